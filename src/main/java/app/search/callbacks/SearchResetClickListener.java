/*
 * Click listener on the search condition screen whose constructor kind picks the action. Kind 0
 * resets the search conditions held on myProfile to fixed values, then redraws the profile views
 * and refreshes the search state. Kind 1 and any other kind pass the click to the activity's
 * onClick.
 */
package app.search.callbacks;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class SearchResetClickListener implements View.OnClickListener {
    private final int index;
    private final SearchConditionActivity activity;

    public SearchResetClickListener(SearchConditionActivity target, int kind) {
        this.index = kind;
        this.activity = target;
    }

    public void onClick(View view) {
        switch (index) {
            case 0:
                // With no profile loaded, the reset does nothing.
                if (activity.myProfile != null) {
                    // Ranges are set to the bounds written here: age 17 to 99 and height 79 to
                    // 231. The choice fields, including max activity, all get the string "999".
                    // The boolean filters all get FALSE, the query becomes empty and the sort
                    // becomes "recommend".
                    activity.myProfile.setRMinAge(17);
                    activity.myProfile.setRMaxAge(99);
                    activity.myProfile.setRMinHeight(79);
                    activity.myProfile.setRMaxHeight(231);
                    activity.myProfile.setRLocId("999");
                    activity.myProfile.setROccupation("999");
                    activity.myProfile.setRMinIncome("999");
                    activity.myProfile.setRMaxIncome("999");
                    activity.myProfile.setREducation("999");
                    activity.myProfile.setRLiving("999");
                    activity.myProfile.setRBodyType("999");
                    activity.myProfile.setRHoliday("999");
                    activity.myProfile.setRDrinking("999");
                    activity.myProfile.setRSmoking("999");
                    activity.myProfile.setRMeetPlan("999");
                    activity.myProfile.setRWedCommitment("999");
                    activity.myProfile.setRMaritalStatus("999");
                    activity.myProfile.setRHasKids("999");
                    activity.myProfile.setRBirthplace("999");
                    activity.myProfile.setQuery("");
                    activity.myProfile.setRHasPhoto(Boolean.FALSE);
                    activity.myProfile.setRHasDesc(Boolean.FALSE);
                    activity.myProfile.setRSmsAuth(Boolean.FALSE);
                    activity.myProfile.setRLatestRegist(Boolean.FALSE);
                    activity.myProfile.setRBurst(Boolean.FALSE);
                    activity.myProfile.setRReplyWell(Boolean.FALSE);
                    activity.myProfile.setRCommonGroup(Boolean.FALSE);
                    activity.myProfile.setRMaxActivity("999");
                    activity.myProfile.setSort("recommend");
                    // updateProfileViews runs only after every setter, so it receives the complete
                    // reset profile, and refreshSearchState follows it.
                    activity.updateProfileViews(activity.myProfile);
                    activity.refreshSearchState();
                    return;
                }
                return;
            case 1:
                activity.onClick(view);
                return;
            default:
                activity.onClick(view);
                return;
        }
    }
}
