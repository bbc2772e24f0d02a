/*
 * Handles a tap on one thumbnail. If that position is not already selected, it becomes the
 * adapter's selectedPosition and every row is rebound so the indicator moves. The adapter's
 * listener, if set, then receives the position and its URL.
 */
package app.gallery;

import android.view.View;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final ThumbnailAdapter.ThumbnailViewHolder holder;
    public final int position;

    public ThumbnailClickListener(final ThumbnailAdapter.ThumbnailViewHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        ThumbnailAdapter adapter = this.holder.getAdapter();

        if (adapter.selectedPosition != this.position) {
            String url = adapter.items.get(this.position);
            // selectedPosition is set before notifyDataSetChanged, so the rebind draws the
            // indicator on the new item.
            adapter.selectedPosition = this.position;
            adapter.notifyDataSetChanged();
            ThumbnailAdapter.OnThumbnailSelectedListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemSelected(this.position, url);
            }
        }
    }
}
