/*
 * Runs as the timeline tracker's onEmpty runnable. It builds the descriptor for static page 9,
 * hands it to the fragment through setPage and initPage, and sends a timeline page-view log. A
 * click target is added only when a profile is cached, and its name depends on whether that
 * profile has an unset status.
 */
package app.feed;

import app.common.ui.ProfileHelper;
import app.pageview.ClickTarget;
import app.pageview.PageBase;
import app.pageview.StaticPage;
import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;

public final class TimelinePageViewLogger implements Runnable {
    public final TimelineFragment fragment;

    public TimelinePageViewLogger(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PageBase targetPage = new StaticPage(9);
        final TimelineFragment target = this.fragment;
        MyProfile myProfile = target.profile;
        if (myProfile != null) {
            String clickTarget;
            if (ProfileHelper.hasUnsetStatus(myProfile)) {
                clickTarget = "srch_set";
            } else {
                clickTarget = "srch";
            }
            targetPage.addTarget(new ClickTarget(clickTarget, "_", "0"));
        }

        target.setPage(targetPage);
        target.initPage();
        ErrorParser.sendPageView(new NormalPageViewLog("timeline", "YOUR_SPACE_ID"));
    }
}
