/*
 * Coordinates the confirm-nice dialog. The constructor attaches a NiceViewListener to the view and
 * builds the success and error callbacks. The controller keeps the profile, nicable, own profile
 * and age-verify data that the follow-up dialogs need. It sends the nice request and shows dialogs
 * on the hosting dialog's fragment manager. NiceRelationCallback and NiceErrorCallback each clear
 * requesting and may call dismissListener. Callers must set profile and nicable before
 * startRequest.
 */
package app.nice.confirm;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;

import app.api.request.FavoriteRequest;
import app.classification.AnalyticsTracker;
import app.comment.ui.NiceBaseDialog;
import app.comment.ui.NiceDialog;
import app.common.ui.NiceListFilter;
import app.common.ui.ProfileHelper;
import app.dialog.BaseDialogFragment;
import app.dialog.TextDialogFragment;
import app.tracking.AppUtils;

public final class NiceConfirmController {
    public final AnalyticsTracker analytics;
    public Profile profile;
    public NiceRelationCallback relationCallback;
    public AgeVerify ageVerify;
    public NiceErrorCallback errorCallback;
    public Nicable nicable;
    public String niceSource;
    public MyProfile myProfile;

    public NiceBaseDialog.OnDismissListener dismissListener;
    /**
     * Set to true when a request starts; each callback resets it to false.
     */
    public boolean requesting;
    public final BaseDialogFragment fragment;
    public final ConfirmNiceView view;
    /**
     * Created on the first request and reused for all later ones.
     */
    public FavoriteRequest requester;

    public NiceConfirmController(NiceBaseDialog niceBaseDialog, ConfirmNiceView view) {
        fragment = niceBaseDialog;
        this.view = view;
        view.setOnUserActionListener(new NiceViewListener(this));
        errorCallback = new NiceErrorCallback(this, niceBaseDialog);
        relationCallback = new NiceRelationCallback(this);
        analytics = new AnalyticsTracker();
    }

    /**
     * The callbacks arrive as parameters, so a caller may pass the instances built in the
     * constructor or others. The profile's pid and the nicable's status are sent, and the last two
     * arguments are null.
     */
    public final void startRequest(NiceRelationCallback relationCallback, NiceErrorCallback errorCallback) {
        requesting = true;
        if (this.requester == null) {
            fragment.getActivity();
            this.requester = new FavoriteRequest(BaseActivity.REQUEST_CODE);
        }
        this.requester.postNice(errorCallback, relationCallback, profile.getPid(), nicable.getStatus(), null, null);
    }

    public final void showDialog(BaseDialogFragment baseDialogFragment) {
        baseDialogFragment.show(fragment.getFragmentManager(), "dialog");
    }

    /**
     * Picks the dialog id from the own profile's gender and verify status. With a gender that
     * passes isTwoFlag and status 4 the id is 2008, and with a gender that passes isOne and status
     * 3 it is 2009. Every other case gives 2007, including a missing myProfile or ageVerify.
     */
    public final void showNiceDialog() {
        int dialogId;
        MyProfile myProfile = this.myProfile;
        AgeVerify ageVerify = this.ageVerify;
        if (myProfile != null && ageVerify != null) {
            int verifyStatus = ProfileHelper.getVerifyStatus(myProfile, ageVerify);
            if (AppUtils.isTwoFlag(myProfile.getGender()) && 4 == verifyStatus) {
                dialogId = 2008;
            } else if (AppUtils.isOne(myProfile.getGender()) && 3 == verifyStatus) {
                dialogId = 2009;
            } else {
                dialogId = 2007;
            }
        } else {
            dialogId = 2007;
        }
        showDialog(NiceDialog.newInstance(dialogId, profile, nicable, myProfile, ageVerify, niceSource));
    }

    /**
     * The error code is turned into text through NiceListFilter.getMessage and shown in a text
     * dialog between two string resources, with the third text argument left null.
     */
    public final void showError(String error) {
        showDialog(TextDialogFragment.newInstance(
                DialogId.PRESENTER_CONFIRM_NICE_ERROR,
                androidx.activity.PartnerUtils.getStringRes(2131820889),
                NiceListFilter.getMessage(error),
                null,
                androidx.activity.PartnerUtils.getStringRes(2131820734)));
    }
}
