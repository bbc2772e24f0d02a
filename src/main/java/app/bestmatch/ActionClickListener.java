/*
 * Handles a click on one of the profile photo fragment's action views, using the index it was
 * built with. Index 0 logs a "setphoto" click. It then opens the face photo dialog while the
 * "is_show_face_photo_dialog" preference is true, which is also the default when unset, and
 * otherwise opens a list picker of photo sources. Any other index opens the app details settings
 * screen.
 */
package app.bestmatch;

import android.view.View;

import androidx.activity.PartnerUtils;
import app.classification.AppPrefs2;
import app.dialog.ActionDialogFragment;
import app.dialog.ListPickerDialogFragment;
import app.photo.PhotoSelectHelper;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class ActionClickListener implements View.OnClickListener {
    public final ProfilePhotoFragment fragment;
    /**
     * Chooses the branch in onClick: only 0 has its own case, so every other value falls to the
     * settings screen.
     */
    public final int index;

    public ActionClickListener(ProfilePhotoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                fragment.logClick("setphoto");
                if (AppPrefs2.getPreferences().getBoolean("is_show_face_photo_dialog", true)) {
                    new ActionDialogFragment().show(fragment.getChildFragmentManager(), null);
                } else {
                    ListPickerDialogFragment.newInstance(0, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getPhotoSelectItems())
                            .show(fragment.getChildFragmentManager(), "dialog");
                }
                break;
            default:
                fragment.startActivity(RoutingManager.appDetailsSettingsIntent());
                break;

        }
    }
}
