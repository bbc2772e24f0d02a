/*
 * Records the click targets now present on My Page into the activity's sessionTimer page object,
 * then flushes them with sendPendingLogs. It adds a numbered target for each sub photo and one for
 * each group carrying the group id. Post records are written through AppUtils.writePostRecords,
 * and photo request targets are added for whichever of settingsSection and faceSection are
 * visible. A null profile, group list or post search simply contributes nothing.
 */
package app.activity.callback;

import java.util.List;

import app.common.ui.ProfileHelper;
import app.pageview.ClickTarget;
import app.pageview.MiscPage;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;

public final class MyPageRefreshTask implements Runnable {

    public final MyPageActivity myPageActivity;

    public MyPageRefreshTask(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void run() {
        List list;
        MyPageActivity activity = this.myPageActivity;
        // photoPage, groupPage, postPage and the later page variables all read the same
        // sessionTimer field.
        MiscPage photoPage = activity.sessionTimer;
        Profile profile = activity.myProfile;
        List posts = null;
        if (profile == null) {
            list = null;
        } else {
            list = profile.getSubPhotos();
        }
        if (list != null) {
            int i = 0;
            // i is incremented before use, so target positions are 1-based while list.get(i - 1)
            // reads the matching element; three photos give positions "1", "2" and "3".
            while (i < list.size()) {
                i++;
                ClickTarget photoTarget = new ClickTarget("sphoto", "_", String.valueOf(i));
                // A photo whose state ProfileHelper.isSpecialInterest accepts gets an extra
                // review=1 parameter.
                if (ProfileHelper.isSpecialInterest(((ProfilePhoto) list.get(i - 1)).getState())) {
                    photoTarget.addParam("review", "1");
                }
                photoPage.addTarget(photoTarget);
            }
        }
        MiscPage groupPage = this.myPageActivity.sessionTimer;
        Groups groups = this.myPageActivity.groups;
        if (groups == null) {
            // list is reused for groups and is reassigned in both branches, so the photo list is
            // never walked a second time.
            list = null;
        } else {
            list = groups.getGroups();
        }
        if (list != null) {
            int i = 0;
            while (i < list.size()) {
                i++;
                ClickTarget groupTarget = new ClickTarget("grplist", "grp", String.valueOf(i));
                groupTarget.addParam("grpid", ((Group) list.get(i - 1)).getId());
                groupPage.addTarget(groupTarget);
            }
        }
        MiscPage postPage = this.myPageActivity.sessionTimer;
        SearchPosts searchPosts = this.myPageActivity.searchPosts;
        if (searchPosts != null) {
            posts = searchPosts.getPosts();
        }
        if (posts != null) {
            AppUtils.writePostRecords(postPage, posts);
        }
        // Visibility 0 is View.VISIBLE; a target is added only for a visible section, with
        // summaryText or rewardText choosing between the 1 and 2 variants.
        if (this.myPageActivity.settingsSection.getVisibility() == 0) {
            MiscPage mainPhotoPage = this.myPageActivity.sessionTimer;
            boolean summaryVisible = this.myPageActivity.summaryText.getVisibility() == 0;
            mainPhotoPage.addTarget(new ClickTarget(summaryVisible ? "mphotorq1" : "mphotorq2", "_", "0"));
        }
        if (this.myPageActivity.faceSection.getVisibility() == 0) {
            MiscPage subPhotoPage = this.myPageActivity.sessionTimer;
            boolean rewardVisible = this.myPageActivity.rewardText.getVisibility() == 0;
            subPhotoPage.addTarget(new ClickTarget(rewardVisible ? "sphotorq1" : "sphotorq2", "_", "0"));
            subPhotoPage.addTarget(new ClickTarget("sphotorq3", "_", "0"));
        }
        // Runs last so the flush includes every target added above.
        this.myPageActivity.sendPendingLogs();
    }
}
