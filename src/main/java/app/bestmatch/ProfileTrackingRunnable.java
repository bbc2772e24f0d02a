/*
 * Builds the click targets for the profile detail page view log, then marks the fragment loaded
 * and sends the page view. It does so only when the fragment's page is a ProfileDetailPage and
 * both its profile and displayType are set; otherwise it returns without logging anything. Targets
 * are added in a fixed order: favourite, menu, main photo, sub photos, tags, nice and photo
 * request in normal display, yellow card, posts, then groups. All of the state it reads belongs to
 * the fragment, so it has to run after the profile and groups are loaded.
 */
package app.bestmatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.ui.NiceListFilter;
import app.error.ErrorParser;
import app.pageview.ClickTarget;
import app.pageview.PageBase;
import app.pageview.ProfileDetailPage;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.profile.ProfileDetailViewState;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public final class ProfileTrackingRunnable implements Runnable {
    public final ProfileDetailFragment fragment;

    public ProfileTrackingRunnable(ProfileDetailFragment profileDetailFragment) {
        this.fragment = profileDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileDetailFragment profileDetailFragment = this.fragment;
        PageBase page = profileDetailFragment.getPage();
        // All three must be present, or no targets are added and no page view is sent.
        if (page != null && (page instanceof ProfileDetailPage) && profileDetailFragment.profile != null && profileDetailFragment.displayType != null) {
            ProfileDetailViewState profileDetailViewState = (ProfileDetailViewState) profileDetailFragment.profileViewModel.viewState.getValue();
            ProfileDetailPage profileDetailPage = (ProfileDetailPage) page;
            // The favourite target needs Idle state: On gives dfav_btn, Off gives fav_btn, and any
            // other state or favourite value adds none.
            if (profileDetailViewState instanceof ProfileDetailViewState.Idle) {
                ProfileDetailViewState.Idle idle = (ProfileDetailViewState.Idle) profileDetailViewState;
                if (idle.getFavoriteState() == ProfileDetailViewState.FavoriteState.On) {
                    profileDetailPage.addTarget(new ClickTarget("rprfphoto", "dfav_btn", "0"));
                } else if (idle.getFavoriteState() == ProfileDetailViewState.FavoriteState.Off) {
                    profileDetailPage.addTarget(new ClickTarget("rprfphoto", "fav_btn", "0"));
                }
            }
            Profile profile = profileDetailFragment.profile;
            ProfileDetailFragment.DisplayType displayType = profileDetailFragment.displayType;
            profileDetailPage.addTarget(new ClickTarget("rprfmenu", "_", "0"));
            profileDetailPage.addTarget(new ClickTarget("rprfphoto", "mainphoto", "0"));
            // One sub-photo target per photo URL found for the profile.
            ArrayList photoUrls = ProfileViewHelper.getPhotoUrls(profile);
            if (!photoUrls.isEmpty()) {
                // Sub-photo positions start at 1 because subPhotoPosition is raised before use. Three photo URLs
                // give positions "1", "2" and "3".
                int subPhotoPosition = 0;
                while (subPhotoPosition < photoUrls.size()) {
                    subPhotoPosition++;
                    profileDetailPage.addTarget(new ClickTarget("rprfphoto", "subphoto", String.valueOf(subPhotoPosition)));
                }
            }
            List<Tag> tags = profile.getTags();
            if (tags != null && !tags.isEmpty()) {
                // Tag positions are one-based list indexes, so a null tag leaves a gap: tags a,
                // null, c give positions 1 and 3.
                for (int tagIndex = 0; tagIndex < tags.size(); tagIndex++) {
                    Tag tag = tags.get(tagIndex);
                    if (tag != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("tagid", tag.getId());
                        profileDetailPage.addTarget(new ClickTarget("recentlylist", "_", String.valueOf(tagIndex + 1), hashMap));
                    }
                }
            }
            // Nice button and photo request targets are only logged in NORMAL display.
            if (ProfileDetailFragment.DisplayType.NORMAL == displayType) {
                // The nice status is logged as a label under the key val.
                String label = NiceListFilter.toLabel(profile.getNiceStatus());
                HashMap hashMap2 = new HashMap();
                hashMap2.put("val", label);
                profileDetailPage.addTarget(new ClickTarget("nice_button", "_", "0", hashMap2));
                // With no main photo, a main photo request target is logged; with one, a sub-photo
                // request target is logged only for at most three sub photos. In both, rqdone=1 is
                // added when a request date is already set.
                if (!AppUtils.hasPhotoUrl(profile.getMainPhoto())) {
                    ClickTarget clickTarget = new ClickTarget("mphotorq", "_", "0");
                    if (!androidx.activity.PartnerUtils.isNullOrEmpty(profile.getPhRequestingMainCreatedAt())) {
                        clickTarget.addParam("rqdone", "1");
                    }
                    profileDetailPage.addTarget(clickTarget);
                } else if (profile.getSubPhotos().size() <= 3) {
                    ClickTarget clickTarget2 = new ClickTarget("sphotorq", "_", "0");
                    if (!androidx.activity.PartnerUtils.isNullOrEmpty(profile.getPhRequestingSubCreatedAt())) {
                        clickTarget2.addParam("rqdone", "1");
                    }
                    profileDetailPage.addTarget(clickTarget2);
                }
            }
            // A yellow profile gets a yellowcard target.
            if (profile.isYellow()) {
                profileDetailPage.addTarget(new ClickTarget("yellowcard", "_", "0"));
            }
            // Posts add one post_all target followed by per-post records.
            if (profile.getPosts() != null && !profile.getPosts().isEmpty()) {
                profileDetailPage.addTarget(new ClickTarget("post", "post_all", "0"));
                AppUtils.writePostRecords(profileDetailPage, profile.getPosts());
            }
            Groups groups = profileDetailFragment.groups;
            if (groups != null) {
                List<Group> groupList = groups.getGroups();
                if (groupList != null && !groupList.isEmpty()) {
                    profileDetailPage.addTarget(new ClickTarget("grplist", "grp_all", "0"));
                    // Group positions are one-based like tags, with grp_all first; null groups
                    // leave gaps.
                    for (int groupIndex = 0; groupIndex < groupList.size(); groupIndex++) {
                        Group group = groupList.get(groupIndex);
                        if (group != null) {
                            HashMap hashMap3 = new HashMap();
                            hashMap3.put("grpid", group.getId());
                            profileDetailPage.addTarget(new ClickTarget("grplist", "grp", String.valueOf(groupIndex + 1), hashMap3));
                        }
                    }
                }
            }
            // Runs only after every target above has been added to the page.
            profileDetailFragment.markLoaded();
            ErrorParser.sendPageView(profileDetailFragment.pageViewLog);
        }
    }
}
