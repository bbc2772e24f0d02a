/*
 * Renders a tag search screen made of sections; each section is a header, its tags, and a footer
 * that expands or collapses it. Binding a header records its position in static fields. A later
 * footer click uses those positions to trim the section back to five tags and scroll to its
 * header. Expanding inserts the tags past the first five, taken from the tags field, ahead of the
 * footer. Both actions edit the items list of the fragment's adapter in place and then redraw with
 * notifyDataSetChanged.
 */
package app.tag.ui;

import android.view.ViewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import binding.MediaControls;
import app.crypto2.ViewFinder;
import app.databinding.TextPairBinding;
import app.feed.TagSearchFragment;
import app.license.LicenseBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;
import jp.co.weltalin.android.partnerofficial.entity.TagSearchFooter;
import jp.co.weltalin.android.partnerofficial.entity.TagSearchHeader;

public final class TagSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * These are shared by every instance and set only when a header is bound. They hold the last
	 * bound positions and start at 0.
	 */
	public static int topHeaderPosition;
	public static int favoriteHeaderPosition;
	public static int searchHeaderPosition;
	public final Context context;
	public final List<TagListData> items;
	public final TagSearchListener listener;
	/**
	 * Full tag list for list type 0; expanding reads it from index 5 onward.
	 */
	public List<Tag> tags;

	public TagSearchAdapter(FragmentActivity fragment, ArrayList<TagListData> list, TagSearchFragment searchFragment)
	{
		this.context = fragment;
		this.items = list;
		this.listener = searchFragment;
	}

	@Override
	public final int getItemCount()
	{
		List<TagListData> list = this.items;
		if(list == null)
		{
			return 0;
		}
		return list.size();
	}

	@Override
	public final int getItemViewType(int position)
	{
		TagListData tagListData = this.items.get(position);
		if(tagListData instanceof TagSearchHeader)
		{
			return 0;
		}
		// Any entry that is neither a header nor a tag is treated as a footer (type 2);
		// onBindViewHolder casts such entries to TagSearchFooter.
		return tagListData instanceof Tag ? 1 : 2;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position)
	{
		final TagListData tagListData = this.items.get(position);
		if(viewHolder instanceof HeaderViewHolder)
		{
			TagSearchHeader tagSearchHeader = (TagSearchHeader) tagListData;
			((HeaderViewHolder) viewHolder).binding.subtitleView.setText(tagSearchHeader.getTagHeaderName());
			// remember where each list's header sits, the footer scrolls back to it
			int listType = tagSearchHeader.getListType();
			if(listType == 0)
			{
				topHeaderPosition = position;
			}
			else if(listType == 1)
			{
				favoriteHeaderPosition = position;
			}
			else if(listType == 2)
			{
				searchHeaderPosition = position;
			}
		}
		else if((viewHolder instanceof TagViewHolder))
		{
			Tag tag = (Tag) tagListData;
			TagViewHolder holder = (TagViewHolder) viewHolder;
			((TextView) holder.binding.textView).setText(tag.getName());
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(View view)
				{
					TagSearchListener tagSearchListener = TagSearchAdapter.this.listener;
					if(tagSearchListener != null)
					{
						Tag tag = (Tag) tagListData;
						TagSearchFragment tagSearchFragment = (TagSearchFragment) tagSearchListener;
						// Uses the fragment's activity to open the tag-filter timeline for the
						// tapped tag, so the listener must be a TagSearchFragment.
						RoutingManager.startActivity(tagSearchFragment.getActivity(), RoutingManager.Key.TIMELINE_TAG_FILTER, TimelineTagFilterActivity.createArguments(tag));
					}
				}
			});
		}
		else if((viewHolder instanceof FooterViewHolder))
		{
			FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
			TagSearchFooter tagSearchFooter = (TagSearchFooter) tagListData;
			// Type 0 shows the more label with a down arrow and type 1 the close label with an up
			// arrow; any other type keeps the recycled row's text and icon.
			if(tagSearchFooter.getFooterType() == 0)
			{
				((TextView) footerViewHolder.binding.textView).setText(PartnerUtils.getStringRes(R.string.button_more));
				((ImageView) footerViewHolder.binding.imageView).setImageResource(R.drawable.ic_keyboard_arrow_down_24dp);
			}
			else if(tagSearchFooter.getFooterType() == 1)
			{
				((TextView) footerViewHolder.binding.textView).setText(PartnerUtils.getStringRes(R.string.button_close));
				((ImageView) footerViewHolder.binding.imageView).setImageResource(R.drawable.ic_keyboard_arrow_up_24dp);
			}
			View.OnClickListener footerClickListener = new View.OnClickListener()
			{
				@Override
				public final void onClick(View view)
				{
					TagSearchListener tagSearchListener = TagSearchAdapter.this.listener;
					if(tagSearchListener != null)
					{
						final TagSearchFooter tagSearchFooter = (TagSearchFooter) tagListData;
						int footerType = tagSearchFooter.getFooterType();
						final int listType = tagSearchFooter.getListType();
						// Read at click time rather than bind time, because earlier expands and
						// collapses shift the footer.
						final int footerPosition = viewHolder.getAdapterPosition();
						final TagSearchFragment tagSearchFragment = (TagSearchFragment) tagSearchListener;
						if(footerType != 0)
						{
							// collapse the list back to the first five tags below its header
							if(footerType == 1 && tagSearchFragment.tagAdapter != null)
							{
								List<TagListData> list = tagSearchFragment.tagAdapter.items;
								// Only a footer entry at that index has its type reset to 0.
								if(!(list == null || !(list.get(footerPosition) instanceof TagSearchFooter)))
								{
									((TagSearchFooter) list.get(footerPosition)).setFooterType(0);
								}
								List<TagListData> currentItems = tagSearchFragment.tagAdapter.items;
								// A listType outside 0 to 2 skips the trim, but still redraws and
								// scrolls to position 0.
								if(currentItems != null && listType >= 0 && listType <= 2)
								{
									// Example: with the header at 3 and the footer at 20, lastKept
									// is 8, so indices 19 down to 9 are removed. Tags 4 to 8 stay
									// and the footer moves to 9; removing from the end keeps lower
									// indices stable during the loop.
									int lastKept = (listType == 0 ? TagSearchAdapter.topHeaderPosition : listType == 1 ? TagSearchAdapter.favoriteHeaderPosition : TagSearchAdapter.searchHeaderPosition) + 5;
									for(int index = footerPosition - 1; index > lastKept; index--)
									{
										currentItems.remove(index);
									}
								}
								tagSearchFragment.tagAdapter.notifyDataSetChanged();
								final RecyclerView recyclerView = tagSearchFragment.recyclerView;
								int headerPosition = listType == 0 ? TagSearchAdapter.topHeaderPosition : listType == 1 ? TagSearchAdapter.favoriteHeaderPosition : listType == 2 ? TagSearchAdapter.searchHeaderPosition : 0;
								recyclerView.scrollToPosition(headerPosition);
							}
						}
						else
						{
							// expand the list with the tags beyond the first five
							ArrayList arrayList = new ArrayList();
							TagSearchAdapter tagSearchAdapter = tagSearchFragment.tagAdapter;
							// Only list type 0 has extra tags to add; for other types the footer
							// just flips to type 1. subList(5, size) expects tags to hold at least
							// five entries.
							List<Tag> moreTags = listType == 0 ? (tagSearchAdapter.tags != null ? tagSearchAdapter.tags.subList(5, tagSearchAdapter.tags.size()) : null) : null;
							if(moreTags != null)
							{
								arrayList.addAll(moreTags);
							}
							List<TagListData> currentItems = tagSearchFragment.tagAdapter.items;
							if (currentItems != null && currentItems.get(footerPosition) instanceof TagSearchFooter) {
								((TagSearchFooter) currentItems.get(footerPosition)).setFooterType(1);
							}
							TagSearchAdapter adapter = tagSearchFragment.tagAdapter;
							if (adapter != null) {
								if (adapter.items != null) {
									// Inserting at the footer's index puts the extra tags just
									// before it and pushes the footer after them.
									adapter.items.addAll(footerPosition, arrayList);
								}
								tagSearchFragment.tagAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			};
			((FooterViewHolder) viewHolder).itemView.setOnClickListener(footerClickListener);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType)
	{
		RecyclerView.ViewHolder holder = null;
		Context context = this.context;
		// View types are 0 header, 1 tag, and 2 footer; any other value falls through and returns
		// null.
		if(viewType != 0)
		{
			if(viewType != 1)
			{
				if(viewType == 2)
				{
					View view = LayoutInflater.from(context).inflate(R.layout.tag_search_more_footer, recyclerView, false);
					int missingId = 2131296804;
					ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131296804);
					if(imageView != null)
					{
						RelativeLayout layout = (RelativeLayout) view;
						missingId = 2131297710;
						TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131297710);
						if(textView != null)
						{
							return new FooterViewHolder(new MediaControls(layout, imageView, layout, textView, 10));
						}
					}
					// missingId names the first of the two footer child views that was not found.
					throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
				}
			}
			else
			{
				return new TagViewHolder(LicenseBinding.inflate(LayoutInflater.from(context), recyclerView));
			}
		}
		else
		{
			// The header layout's root is itself the TextView, so it fills both binding slots.
			View view = LayoutInflater.from(context).inflate(R.layout.tag_search_list_top_header_footer, recyclerView, false);
			if(view == null)
			{
				throw new NullPointerException("rootView");
			}
			TextView textView = (TextView) view;
			holder = new HeaderViewHolder(new TextPairBinding(textView, textView, 2));
		}
		return holder;
	}
	public interface TagSearchListener
	{
	}
	public static final class FooterViewHolder extends RecyclerView.ViewHolder
	{
		public final MediaControls binding;

		public FooterViewHolder(MediaControls mediaControls)
		{
			super((RelativeLayout) mediaControls.root);
			this.binding = mediaControls;
		}
	}
	public static final class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public final TextPairBinding binding;

		public HeaderViewHolder(TextPairBinding textPairBinding)
		{
			super(textPairBinding.titleView);
			this.binding = textPairBinding;
		}
	}
	public static final class TagViewHolder extends RecyclerView.ViewHolder
	{
		public final LicenseBinding binding;

		public TagViewHolder(LicenseBinding licenseBinding)
		{
			super(licenseBinding.getRoot());
			this.binding = licenseBinding;
		}
	}
}
