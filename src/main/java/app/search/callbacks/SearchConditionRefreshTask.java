/*
 * Runnable that updates the search condition screen once myProfile and ageVerify are both set. It
 * takes the secondary and primary option states from ProfileHelper, applies each to its layout and
 * switch, configures the query field from the primary state and hides the progress layout.
 */
package app.search.callbacks;

import app.common.ui.ProfileHelper;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class SearchConditionRefreshTask implements Runnable {
    private final SearchConditionActivity activity;

    public SearchConditionRefreshTask(SearchConditionActivity target) {
        this.activity = target;
    }

    @Override
    public void run() {
        // While the activity is not resumed, the task leaves the views untouched.
        if (!activity.isResumed) {
            return;
        }
        if (activity.myProfile != null && activity.ageVerify != null) {
            ProfileHelper.ButtonState runToSearchButtonState =
                    ProfileHelper.getSecondaryState(activity.myProfile, activity.ageVerify);
            activity.applyOptionState(activity.binding.secondaryOptionLayout, activity.binding.notifyLikeSwitch, runToSearchButtonState);
            ProfileHelper.ButtonState searchButtonState =
                    ProfileHelper.getPrimaryState(activity.myProfile, activity.ageVerify);
            activity.applyOptionState(activity.binding.primaryOptionLayout, activity.binding.burstSwitch, searchButtonState);
            // The query field is hidden, opens the option dialog, or is editable, depending on the state
            int ordinal = searchButtonState.ordinal();
            // Ordinal 0 hides the query layout (8 is View.GONE). Ordinal 1 shows it (0 is
            // View.VISIBLE), makes it non-focusable, sends taps to SearchLaunchClickListener and
            // clears the saved query. Ordinal 2 shows it editable and removes that click listener.
            // Other ordinals leave the field unchanged.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        activity.binding.queryLayout.setVisibility(0);
                        activity.queryEdit.setFocusable(true);
                        activity.queryEdit.setFocusableInTouchMode(true);
                        activity.queryEdit.setOnClickListener(null);
                    }
                } else {
                    activity.binding.queryLayout.setVisibility(0);
                    activity.queryEdit.setFocusable(false);
                    activity.queryEdit.setOnClickListener(new SearchLaunchClickListener(activity));
                    activity.myProfile.setQuery("");
                    activity.queryEdit.setText(activity.myProfile.getQuery());
                }
            } else {
                activity.binding.queryLayout.setVisibility(8);
            }
            // The progress layout is hidden only inside this block, so it stays visible while
            // either value is null.
            activity.progressLayout.setVisibility(8);
        }
    }
}
