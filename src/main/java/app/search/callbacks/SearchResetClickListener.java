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
                if (activity.profile9 != null) {
                    // Defaults: age 17 to 99, height 79 to 231, "999" for every choice field, an
                    // empty query, all flags false, and sort "recommend".
                    activity.profile9.setRMinAge(17);
                    activity.profile9.setRMaxAge(99);
                    activity.profile9.setRMinHeight(79);
                    activity.profile9.setRMaxHeight(231);
                    activity.profile9.setRLocId("999");
                    activity.profile9.setROccupation("999");
                    activity.profile9.setRMinIncome("999");
                    activity.profile9.setRMaxIncome("999");
                    activity.profile9.setREducation("999");
                    activity.profile9.setRLiving("999");
                    activity.profile9.setRBodyType("999");
                    activity.profile9.setRHoliday("999");
                    activity.profile9.setRDrinking("999");
                    activity.profile9.setRSmoking("999");
                    activity.profile9.setRMeetPlan("999");
                    activity.profile9.setRWedCommitment("999");
                    activity.profile9.setRMaritalStatus("999");
                    activity.profile9.setRHasKids("999");
                    activity.profile9.setRBirthplace("999");
                    activity.profile9.setQuery("");
                    activity.profile9.setRHasPhoto(Boolean.FALSE);
                    activity.profile9.setRHasDesc(Boolean.FALSE);
                    activity.profile9.setRSmsAuth(Boolean.FALSE);
                    activity.profile9.setRLatestRegist(Boolean.FALSE);
                    activity.profile9.setRBurst(Boolean.FALSE);
                    activity.profile9.setRReplyWell(Boolean.FALSE);
                    activity.profile9.setRCommonGroup(Boolean.FALSE);
                    activity.profile9.setRMaxActivity("999");
                    activity.profile9.setSort("recommend");
                    // Views are redrawn from the reset profile before the search state refreshes,
                    // so both show the same values.
                    activity.updateProfileViews(activity.profile9);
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
