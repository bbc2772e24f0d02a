/*
 * Click listener for a like row that branches on clickType. Type 0 opens the like detail with
 * first argument 0 for the row's Like; any other value delegates to the holder, which opens it
 * with first argument 1.
 */
package app.messages;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.entity.Like;

public final class LikeClickListener implements View.OnClickListener {
  public final int clickType;

  public final LikeListAdapter.LikeViewHolder holder;

  public LikeClickListener(LikeListAdapter.LikeViewHolder holder, int clickType) {
    this.clickType = clickType;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    switch (clickType) {
      case 0: {
        LikeListAdapter adapter = holder.getOwner();
        LikeListAdapter.LikeActionListener listener = adapter.listener;
        if (listener != null) {
          // The row's Like is looked up by the holder's adapter position. The adapter listener
          // must be a TimelineLikeActivity because it is cast, and a null listener makes the click
          // do nothing.
          Like like = (Like) adapter.items.get(holder.getAdapterPosition());

          ((TimelineLikeActivity) listener).openLikeDetail(0, like);
        }
        return;
      }
      default:
        holder.onActionClicked();
        return;
    }
  }
}
