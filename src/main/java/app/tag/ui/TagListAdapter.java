/*
 * Shows a list of headers and tags and lets updateTags hide the tags the caller already has.
 * updateTags points the shared TagFilter at filteredItems, installs a callback, and filters by the
 * given tag names. The callback then replaces the displayed list with the filter's result. The
 * adapter renders items, which is the list passed to the constructor, so the callback changes that
 * caller-owned list in place.
 */
package app.tag.ui;

import android.view.ViewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.MediaControls;
import app.crypto2.ViewFinder;
import app.databinding.TitleSubtitleBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TagHeaderData;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;

public final class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public final Context context;
	public final TagFilter filter;
	/**
	 * Source list that the filter reads from; items holds what is on screen.
	 */
	public List<TagListData> filteredItems;
	public final List<TagListData> items;
	public final TagListListener listener;
	/**
	 * Guards the clear and addAll on items inside the filter callback.
	 */
	public final Object lock = new Object();

	public interface TagListListener {
	}

	public final class TagItemViewHolder extends RecyclerView.ViewHolder
	{
		public final MediaControls binding;
		/**
		 * Set on each bind, so the holder refers to the tag its row currently shows.
		 */
		public Tag tag;

		public TagItemViewHolder(MediaControls binding) {
			super(binding.getRoot());
			this.binding = binding;
			((LinearLayout) binding.containerView).setOnClickListener(new app.dialog.ViewClickListener(this, 22));
		}
	}
	public TagListAdapter(Context context, ArrayList<TagListData> list, TagListListener tagListListener)
	{
		this.context = context;
		this.items = list;
		this.listener = tagListListener;
		this.filteredItems = new ArrayList();
		this.filter = new TagFilter();
	}

	@Override
	public final int getItemCount() {
		List<TagListData> list = this.items;
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public final int getItemViewType(int position) {
		// Tag entries get view type 1 (tag row) and everything else, such as TagHeaderData, gets 0
		// (header); onCreateViewHolder must agree with these numbers.
		return this.items.get(position) instanceof Tag ? 1 : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		TagListData tagListData = this.items.get(position);
		// Both the holder type and the data type are checked, so a mismatched pair leaves the row
		// unbound instead of throwing.
		if (viewHolder instanceof TagItemViewHolder) {
			TagItemViewHolder tagItemViewHolder = (TagItemViewHolder) viewHolder;
			if (tagListData instanceof Tag) {
				Tag tag = (Tag) tagListData;
				tagItemViewHolder.tag = tag;
				((TextView) tagItemViewHolder.binding.textView).setText(tag.getName());
			}
		} else if ((viewHolder instanceof HeaderViewHolder)) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
			if (tagListData instanceof TagHeaderData) {
				headerViewHolder.binding.subtitleView.setText(((TagHeaderData) tagListData).getTitle());
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
		Context context = this.context;
		if (viewType != 0) {
			if (viewType != 1) {
				return null;
			}
			View view = LayoutInflater.from(context).inflate(R.layout.tag_list_tag, recyclerView, false);
			// missingId follows the lookup in progress, so the exception names whichever child
			// view was missing first.
			int missingId = 2131296806;
			ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131296806);
			if (imageView != null) {
				LinearLayout layout = (LinearLayout) view;
				missingId = 2131297708;
				TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131297708);
				if (textView != null) {
					return new TagItemViewHolder(new MediaControls(layout, imageView, layout, textView, 12));
				}
			}
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		}
		View view = LayoutInflater.from(context).inflate(R.layout.tag_list_topic_header, recyclerView, false);
		if (view == null) {
			throw new NullPointerException("rootView");
		}
		// The header layout's root is itself the TextView, so it fills both binding slots.
		TextView textView = (TextView) view;
		HeaderViewHolder headerViewHolder = new HeaderViewHolder(new TitleSubtitleBinding(textView, textView, 1));
		return headerViewHolder;
	}

	public final void updateTags(List<Tag> list)
	{
		TagFilter tagFilter = this.filter;
		tagFilter.items = this.filteredItems;
		tagFilter.callback = new TagFilter.FilterCallback()
		{
			// replaces the shown items with the filter's results
			@Override
			public void onFiltered(List values)
			{
				// Removal is reported before insertion: with 3 old items and 2 results, this sends
				// removed(0, 3) and then inserted(0, 2); start is 0 because the list was just
				// cleared.
				if (items.size() > 0) {
					int size = items.size();
					synchronized (lock) {
						items.clear();
					}
					TagListAdapter.this.notifyItemRangeRemoved(0, size);
				}
				int start;
				int count;
				synchronized (lock) {
					start = items.size();
					count = values.size();
					items.addAll(values);
				}
				TagListAdapter.this.notifyItemRangeInserted(start, count);
			}
		};
		// A null or empty list gives an empty query, which makes the filter copy every source
		// item; otherwise each name is followed by a newline, for example "a\nb\n".
		String str = "";
		if (list != null && list.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (Tag tag : list) {
				sb.append(tag.getName());
				sb.append("\n");
			}
			str = sb.toString();
		}
		tagFilter.filter(str);
	}

	public final class HeaderViewHolder extends RecyclerView.ViewHolder {

		public final TitleSubtitleBinding binding;

		public HeaderViewHolder(TitleSubtitleBinding titleSubtitleBinding) {
			super(titleSubtitleBinding.titleView);
			this.binding = titleSubtitleBinding;
		}
	}
}
