/*
 * Touch listener on the post screen: when a finger lifts and the post has neither a photo nor any
 * tags, it focuses the text field and sends message 0 to the activity's handler after 100 ms.
 */
package app.timeline.tagui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.Post;

public final class PostTouchListener implements View.OnTouchListener {

    public final TimelinePostActivity activity;

    public PostTouchListener(TimelinePostActivity timelinePostActivity) {
        this.activity = timelinePostActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TimelinePostActivity timelinePostActivity = this.activity;
        // Action 1 is MotionEvent.ACTION_UP, so one tap triggers the action once rather than on
        // every move.
        if (motionEvent.getAction() == 1) {
            if (timelinePostActivity.photoFile != null) {
                return false;
            }
            Post post = timelinePostActivity.post;
            if (post == null || post.getTags() == null || timelinePostActivity.post.getTags().size() == 0) {
                timelinePostActivity.postText.requestFocus();
                Handler handler = timelinePostActivity.handler;
                handler.sendMessageDelayed(handler.obtainMessage(0), 100L);
                return false;
            }
        }
        // Every path returns false, so the touch is never consumed and the view's own handling
        // still runs.
        return false;
    }
}
