/*
 * Handles a tap on a tag view inside ProfileDetailFragment's tagFlow. It logs the click with the
 * tag's one-based position, then, if the view carries a Tag object, opens one of three screens
 * through RoutingManager: group detail, a timeline article, or the timeline filtered by that tag.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import app.core.CodeUtils;

public final class TagClickListener implements View.OnClickListener {
    public final ProfileDetailFragment fragment;

    public TagClickListener(ProfileDetailFragment profileDetailFragment) {
        this.fragment = profileDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileDetailFragment profileDetailFragment = this.fragment;
        // indexOfChild returns -1 when the view is not a direct child of tagFlow, so the logged
        // position is then "0"; the first child logs "1".
        profileDetailFragment.sendClickLog("recentlylist", "_", String.valueOf(profileDetailFragment.tagFlow.indexOfChild(view) + 1));
        Object tag = view.getTag();
        // A view whose tag is not a Tag is still logged but opens nothing.
        if (tag != null && (tag instanceof Tag)) {
            Tag tag2 = (Tag) tag;
            Bundle bundle;
            FragmentActivity activity;
            RoutingManager.Key key;
            // This check runs first, so a tag passing PartnerUtils.isGroupTag opens group detail even when its type
            // is "3".
            if (PartnerUtils.isGroupTag(tag2)) {
                String groupId = tag2.getGroupId();
                String groupName = tag2.getName();
                bundle = new Bundle();
                bundle.putString("bundle_key_group_id", groupId);
                bundle.putString("bundle_key_group_name", groupName);
                activity = profileDetailFragment.getActivity();
                key = RoutingManager.Key.GROUP_DETAIL;
            } else if ("3".equals(tag2.getType())) {
                // The article route is given only the article id.
                bundle = CodeUtils.createStringBundle("article_id", tag2.getArticleId());
                activity = profileDetailFragment.getActivity();
                key = RoutingManager.Key.TIMELINE_ARTICLE;
            } else {
                // Every other tag type falls through to here, with arguments built from the whole
                // Tag by TimelineTagFilterActivity.
                bundle = TimelineTagFilterActivity.createArguments(tag2);
                activity = profileDetailFragment.getActivity();
                key = RoutingManager.Key.TIMELINE_TAG_FILTER;
            }
            RoutingManager.startActivity(activity, key, bundle);
        }
    }
}
