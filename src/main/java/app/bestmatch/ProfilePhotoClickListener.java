/*
 * Click handler on a ProfileDetailFragment. Action 0 logs the click and opens the full-screen
 * photo viewer: the main photo URL comes first, then the sub-photo URLs, starting at the selected
 * thumbnail. Any other action logs a click and shows a RequestStatusDialog for the main photo.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.View;

import app.dialog.RequestStatusDialog;
import app.gallery.ThumbnailAdapter;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPhotoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;

public final class ProfilePhotoClickListener implements View.OnClickListener
{
    public final int action;
    public final ProfileDetailFragment fragment;
    
    public ProfilePhotoClickListener(final ProfileDetailFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final int default_FLAG2 = ProfileDetailFragment.DEFAULT_FLAG;
                final String s3 = "mainphoto";
                this.fragment.sendClickLog("rprfphoto", s3, "0");
                // Precondition: a profile is loaded, since it is used here without a null check.
                final Profile profile = this.fragment.profile;
                final ArrayList<String> list = new ArrayList<String>();
                final List<ProfilePhoto> subPhotos = profile.getSubPhotos();
                if (subPhotos != null && !subPhotos.isEmpty()) {
                    for (final ProfilePhoto profilePhoto : subPhotos) {
                        list.add(profilePhoto.getUrl());
                    }
                }
                final ProfilePhoto mainPhoto = profile.getMainPhoto();
                // The main photo URL goes first whenever any photo exists, so sub photos always
                // start at index 1. For example, no main photo with sub photos A and B gives "",
                // A, B.
                if (!list.isEmpty() || (mainPhoto != null && !PartnerUtils.isNullOrEmpty(mainPhoto.getUrl()))) {
                    String url;
                    if (mainPhoto != null && !PartnerUtils.isNullOrEmpty(mainPhoto.getUrl())) {
                        url = mainPhoto.getUrl();
                    }
                    else {
                        url = "";
                    }
                    list.add(0, url);
                }
                // With no photos at all the click is logged but nothing opens.
                if (!list.isEmpty()) {
                    int mSelectedPosition;
                    // A single entry always opens at 0; otherwise the thumbnail adapter's
                    // selectedPosition is passed as is.
                    if (list.size() == 1) {
                        mSelectedPosition = 0;
                    }
                    else {
                        mSelectedPosition = ((ThumbnailAdapter)this.fragment.profileListRecycler.getAdapter()).selectedPosition;
                    }
                    final Bundle arg1 = new Bundle();
                    arg1.putStringArrayList("photo_list", list);
                    arg1.putInt("position", mSelectedPosition);
                    RoutingManager.startActivity(this.fragment.getActivity(), RoutingManager.Key.PROFILE_PHOTO, arg1);
                }
                return;
            }
            default: {
                final int default_FLAG = ProfileDetailFragment.DEFAULT_FLAG;
                final String s = "mphotorq";
                this.fragment.sendClickLog(s);
                final String pid = this.fragment.profile.getPid();
                final int currentIndex = this.fragment.currentIndex;
                final RequestStatusDialog requestStatusDialog = new RequestStatusDialog();
                // Same dialog as the sub-photo request in PostClickListener, but with main.
                requestStatusDialog.setArguments(RequestStatusDialog.createArguments(currentIndex, pid, "main", "2080438870"));
                requestStatusDialog.show(this.fragment.getChildFragmentManager(), "dialog");
                return;
            }
        }
    }
}
