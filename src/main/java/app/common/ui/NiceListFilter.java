package app.common.ui;

import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentManager;

import app.comment.ui.NiceBaseDialog;
import app.comment.ui.ProfileArgsFragment;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;

/**
 * Opens the nice dialog for a list row or profile page and keeps the profile it was opened for
 * in step with the nice events; its statics give the icon, log value and error text of a nice.
 */
public final class NiceListFilter {
    public final MyProfile myProfile;
    public final AgeVerify ageVerify;
    public Profile profile;

    public NiceListFilter(MyProfile myProfile, AgeVerify ageVerify) {
        this.myProfile = myProfile;
        this.ageVerify = ageVerify;
    }

    /**
     * Shows the nice dialog for the profile: NiceBaseDialog asks /nicable and offers the like, the
     * thanks or the appeal the answer allows.
     */
    public final void showNiceDialog(BaseActivity activity, FragmentManager fragmentManager, Profile target, String fromPageSpaceId) {
        if (target == null) {
            return;
        }
        this.profile = target;
        NiceBaseDialog dialog = new NiceBaseDialog();
        dialog.setArguments(ProfileArgsFragment.createArguments(fromPageSpaceId, ageVerify, myProfile, null, target));
        dialog.show(fragmentManager, "dialog");
    }

    public final void sendNice(BaseActivity activity, FragmentManager fragmentManager, Profile target, String fromPageSpaceId) {
        showNiceDialog(activity, fragmentManager, target, fromPageSpaceId);
    }

    public final void showNice(BaseActivity activity, String accountId, Profile target, String screenName) {
        showNiceDialog(activity, activity.getSupportFragmentManager(), target, screenName);
    }

    /** Takes the profile of a profile-changed event as the one the dialog is for. */
    public final void setProfile(Profile profile) {
        this.profile = profile;
    }

    public final void onProfileChanged(Profile profile) {
        setProfile(profile);
    }

    public final void applyNiceUpdate(Profile profile) {
        setProfile(profile);
    }

    public final void applyProfile(Profile profile) {
        setProfile(profile);
    }

    /** Copies the nice status of a nice-status event onto the profile the dialog was opened for. */
    public final void refreshProfile(Profile updated) {
        Profile current = this.profile;
        if (current != null && updated != null && current != updated
                && current.getPid() != null && current.getPid().equals(updated.getPid())) {
            current.setNiceStatus(updated.getNiceStatus());
        }
    }

    public final void onNiceStatusChanged(Profile updated) {
        refreshProfile(updated);
    }

    public final void refreshNice(Profile updated) {
        refreshProfile(updated);
    }

    /** The drawable ic_nice_status_NAME of the status, or 0 when there is none. */
    public static int getIconRes(NiceStatus status) {
        if (status == null) {
            return 0;
        }
        return PartnerUtils.getIdentifier("ic_nice_status_" + status.name().toLowerCase(), "drawable");
    }

    public static int getNiceBackgroundRes(NiceStatus status) {
        return getIconRes(status);
    }

    /** Sets the drawable as the view's background, padded by the given dimension. */
    public static void showIcon(View view, int drawableRes, int paddingDimenRes) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(drawableRes);
        int padding = view.getResources().getDimensionPixelSize(paddingDimenRes);
        view.setPadding(padding, padding, padding, padding);
    }

    public static void applyBackground(View view, int drawableRes, int paddingDimenRes) {
        showIcon(view, drawableRes, paddingDimenRes);
    }

    /** Sets the view's top padding to count times the given dimension. */
    public static void applyPadding(View view, int count, int dimenRes) {
        if (view == null) {
            return;
        }
        int top = count * view.getResources().getDimensionPixelSize(dimenRes);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The value logged for the nice button: the status value, or null without a status. */
    public static String toNiceValue(NiceStatus status) {
        return status == null ? null : status.getValue();
    }

    public static String toLabel(NiceStatus status) {
        return toNiceValue(status);
    }

    public static String getNiceButtonValue(NiceStatus status) {
        return toNiceValue(status);
    }

    /** The message of a nice error code (1102 sent, 1200 unable, 1300 blocked, else general). */
    public static String getMessage(String code) {
        if ("1102".equals(code)) {
            return PartnerUtils.getStringRes(R.string.error_nice_sent);
        } else if ("1200".equals(code)) {
            return PartnerUtils.getStringRes(R.string.error_nice_unable);
        } else if ("1300".equals(code)) {
            return PartnerUtils.getStringRes(R.string.error_nice_blocked);
        }
        return PartnerUtils.getStringRes(R.string.error_nice_general);
    }
}
