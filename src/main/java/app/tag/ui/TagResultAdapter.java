/*
 * Shows tag search results, with a placeholder row for any entry that is not a tag. The adapter
 * displays the caller's list directly. Tapping a tag opens the tag-filter timeline through
 * RoutingManager, which needs the listener to be a TimelineTagSearchResultActivity.
 */
package app.tag.ui;

import android.view.ViewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.license.LicenseBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;

public final class TagResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<TagListData> items;
    /**
     * May be null, in which case taps on tags do nothing.
     */
    public final ResultListener listener;

    public TagResultAdapter(Context context, ArrayList<TagListData> list, ResultListener resultListener) {
        this.context = context;
        this.items = list;
        this.listener = resultListener;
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
        // Tag entries map to view type 0 and everything else to the placeholder type 1, matching
        // the two branches of onCreateViewHolder.
        return this.items.get(position) instanceof Tag ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TagListData tagListData = this.items.get(position);
        if (viewHolder instanceof TagItemViewHolder) {
            // Only the tag holder is bound here; the placeholder row has no content to fill.
            Tag tag = (Tag) tagListData;
            TagItemViewHolder tagItemViewHolder = (TagItemViewHolder) viewHolder;
            ((TextView) tagItemViewHolder.binding.textView).setText(tag.getName());
            // A new listener is set on every bind and captures the entry at this position, so a
            // recycled row opens the tag it currently shows.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultListener resultListener = TagResultAdapter.this.listener;
                    if (resultListener != null) {
                        Tag tag = (Tag) tagListData;
                        // This cast throws ClassCastException for any other ResultListener
                        // implementation.
                        TimelineTagSearchResultActivity timelineTagSearchResultActivity = (TimelineTagSearchResultActivity) resultListener;
                        RoutingManager.startActivity(timelineTagSearchResultActivity, RoutingManager.Key.TIMELINE_TAG_FILTER, TimelineTagFilterActivity.createArguments(tag));
                    }
                }
            };
            tagItemViewHolder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Context context = this.context;
        if (viewType == 0) {
            return new TagItemViewHolder(LicenseBinding.inflate(LayoutInflater.from(context), recyclerView));
        }
        if (viewType != 1) {
            // getItemViewType only returns 0 or 1, so this null return is never reached from it.
            return null;
        }
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_empty_avatar, recyclerView, false));
    }

    public interface ResultListener {
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public static final class TagItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that bind can reach the row's text view.
         */
        public final LicenseBinding binding;

        public TagItemViewHolder(LicenseBinding licenseBinding) {
            super(licenseBinding.getRoot());
            this.binding = licenseBinding;
        }
    }
}
