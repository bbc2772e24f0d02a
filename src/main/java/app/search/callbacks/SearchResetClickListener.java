package app.search.callbacks;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

/**
 * Kind 0 restores every search condition to its default. Other kinds forward to the activity's
 * onClick.
 */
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
                // With no loaded profile, nothing is reset.
                if (activity.profile != null) {
                    // Defaults: age 17 to 99, height 79 to 231, "999" for every choice field, an
                    // empty query, all flags false, and sort "recommend".
                    activity.profile.setRMinAge(17);
                    activity.profile.setRMaxAge(99);
                    activity.profile.setRMinHeight(79);
                    activity.profile.setRMaxHeight(231);
                    activity.profile.setRLocId("999");
                    activity.profile.setROccupation("999");
                    activity.profile.setRMinIncome("999");
                    activity.profile.setRMaxIncome("999");
                    activity.profile.setREducation("999");
                    activity.profile.setRLiving("999");
                    activity.profile.setRBodyType("999");
                    activity.profile.setRHoliday("999");
                    activity.profile.setRDrinking("999");
                    activity.profile.setRSmoking("999");
                    activity.profile.setRMeetPlan("999");
                    activity.profile.setRWedCommitment("999");
                    activity.profile.setRMaritalStatus("999");
                    activity.profile.setRHasKids("999");
                    activity.profile.setRBirthplace("999");
                    activity.profile.setQuery("");
                    activity.profile.setRHasPhoto(Boolean.FALSE);
                    activity.profile.setRHasDesc(Boolean.FALSE);
                    activity.profile.setRSmsAuth(Boolean.FALSE);
                    activity.profile.setRLatestRegist(Boolean.FALSE);
                    activity.profile.setRBurst(Boolean.FALSE);
                    activity.profile.setRReplyWell(Boolean.FALSE);
                    activity.profile.setRCommonGroup(Boolean.FALSE);
                    activity.profile.setRMaxActivity("999");
                    activity.profile.setSort("recommend");
                    // Views are redrawn from the reset profile before the search state refreshes,
                    // so both show the same values.
                    activity.updateProfileViews(activity.profile);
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
