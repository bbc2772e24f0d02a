/*
 * Adapter for a list that mixes Profile rows with a trailing progress row. getItemViewType maps
 * Profile to 0 and ProgressData to 1, and those types choose the holder in onCreateViewHolder and
 * the width in getSpanSize, where the progress row takes two spans and other rows one. Only
 * SearchResultViewHolder rows receive data in onBindViewHolder, and showProgress appends the
 * shared marker under the lock.
 */
package o8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;

import grid.SpanSizeProvider;

public final class ProfileListAdapter extends RecyclerView.Adapter implements SpanSizeProvider {
    /**
     * One shared marker instance; showProgress checks the last entry by type, not by identity.
     */
    public static final ProgressData PROGRESS_ITEM = new ProgressData();
    public final Context context;
    public final SearchDataViewHolder.ItemClickListener itemClickListener;
    public final Object lock = new Object();
    public boolean showRatingCount;
    /**
     * Mixed Profile and ProgressData entries; getItemViewType types any other object as 0.
     */
    public final ArrayList items;

    public ProfileListAdapter(Context context, SearchDataViewHolder.ItemClickListener itemClickListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchResultViewHolder) {
            SearchResultViewHolder resultHolder = (SearchResultViewHolder) holder;
            // bindBio runs after bind because bind hides the bio text. The listener is assigned on
            // every bind, so recycled holders always carry this adapter's listener.
            resultHolder.bind((Profile) this.items.get(position), position, this.showRatingCount);
            resultHolder.bindBio();
            resultHolder.clickListener = this.itemClickListener;
        }
    }

    @Override
    public final int getSpanSize(int position) {
        if (getItemViewType(position) == 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.items.isEmpty()) {
            // An empty list yields -1 before any get call.
            return -1;
        }
        Object obj = this.items.get(position);
        if (obj instanceof Profile) {
            return 0;
        }
        if (obj instanceof ProgressData) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_row_search_result, parent, false);
            return new SearchResultViewHolder(view);
        }
        if (viewType != 1) {
            return null;
        }
        View view2 = inflater.inflate(R.layout.list_row_progress, parent, false);
        return new ProgressViewHolder(view2);
    }

    public final void showProgress() {
        if (this.items == null) {
            return;
        }
        int index;
        synchronized (this.lock) {
            index = this.items.size();
            // Skips the add when the last entry is already a progress marker, so repeated calls
            // add at most one. Example: with three profiles the marker goes to index 3.
            if (index >= 1 && this.items.get(index - 1) instanceof ProgressData) {
                return;
            }
            this.items.add(PROGRESS_ITEM);
        }
        // Notifies outside the lock, using the size read before the add.
        notifyItemInserted(index);
    }
}
