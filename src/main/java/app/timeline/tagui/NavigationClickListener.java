/*
 * Click handler for the post screen's navigation buttons, acting on the activity it was built with
 * according to the fixed type given at construction.
 */
package app.timeline.tagui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;

/**
 * type 0 opens the tag suggestion screen. Any other value goes to the fragment manager branch.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int type;

    public final TimelinePostActivity activity;

    public NavigationClickListener(TimelinePostActivity timelinePostActivity, int type) {
        this.type = type;
        this.activity = timelinePostActivity;
    }

    @Override
    public final void onClick(View view) {
        TimelinePostActivity timelinePostActivity = this.activity;
        switch (this.type) {
            case 0:
                timelinePostActivity.openTagSuggest();
                return;
            default:
                // A fragment on the back stack is popped first, and the screen finishes only once
                // no entries remain; with one entry, the first click pops it and the second click
                // finishes the activity.
                FragmentManager fragmentManager = timelinePostActivity.getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    timelinePostActivity.finish();
                }
        }
    }
}
