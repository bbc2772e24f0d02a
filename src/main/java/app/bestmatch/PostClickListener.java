/*
 * Click handler on a ProfileDetailFragment, with the action code fixed at construction. Action 0
 * logs the click and opens a post list. On the user's own profile that is their own posts in
 * preview mode; otherwise it is the shown partner's timeline, keyed by pid. Any other action logs
 * a click and shows a RequestStatusDialog for a sub photo of the shown profile.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.CodeUtils;
import app.dialog.RequestStatusDialog;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePartnerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public final class PostClickListener implements View.OnClickListener
{
    public final int action;
    public final ProfileDetailFragment fragment;
    
    public PostClickListener(final ProfileDetailFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final int default_FLAG2 = ProfileDetailFragment.DEFAULT_FLAG;
                final String s3 = "post_all";
                this.fragment.sendClickLog("post", s3, "0");
                FragmentActivity activity;
                RoutingManager.Key key;
                Bundle bundle;
                if (this.fragment.displayType == ProfileDetailFragment.DisplayType.MY) {
                    activity = this.fragment.getActivity();
                    key = RoutingManager.Key.MY_POST;
                    final int default_PAGE_INDEX = MyPagePostActivity.DEFAULT_PAGE_INDEX;
                    bundle = new Bundle();
                    bundle.putBoolean("is_preview", true);
                }
                else {
                    final Profile profile = this.fragment.profile;
                    // The partner timeline needs the pid, so without a loaded profile the click is
                    // logged but nothing opens.
                    if (profile == null) {
                        return;
                    }
                    final String pid2 = profile.getPid();
                    final int default_POSITION = TimelinePartnerActivity.DEFAULT_POSITION;
                    bundle = CodeUtils.createStringBundle("pid", pid2);
                    activity = this.fragment.getActivity();
                    key = RoutingManager.Key.TIMELINE_PARTNER;
                }
                RoutingManager.startActivity(activity, key, bundle);
                return;
            }
            default: {
                final int default_FLAG = ProfileDetailFragment.DEFAULT_FLAG;
                final String s = "sphotorq";
                this.fragment.sendClickLog(s);
                // Precondition: a profile is loaded, since it is dereferenced here without a
                // check.
                final String pid = this.fragment.profile.getPid();
                final int currentIndex = this.fragment.currentIndex;
                final RequestStatusDialog requestStatusDialog = new RequestStatusDialog();
                // The dialog receives the current index, the pid and the kind sub.
                // ProfilePhotoClickListener builds the same dialog with main.
                requestStatusDialog.setArguments(RequestStatusDialog.createArguments(currentIndex, pid, "sub", "2080438870"));
                requestStatusDialog.show(this.fragment.getChildFragmentManager(), "dialog");
                return;
            }
        }
    }
}
