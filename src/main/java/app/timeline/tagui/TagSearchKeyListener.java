/*
 * Moves focus to the activity's focus holder when Enter goes down on the attached view and
 * consumes that event. Key-up and all other keys return false and continue to their default
 * handling.
 */
package app.timeline.tagui;

import android.view.KeyEvent;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity;

public final class TagSearchKeyListener implements View.OnKeyListener {
    public final TimelineTagSearchResultActivity activity;

    public TagSearchKeyListener(TimelineTagSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.focusHolder.requestFocus();
            return true;
        }
        return false;
    }
}
