package app.photo;

import android.util.TypedValue;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;

/**
 * Sizes in dp and the drawables that stand for a profile: the photo placeholder of a gender and
 * kind, and the icons of an activity status and a like status. The drawables are looked up by
 * name; a name the app does not have falls back to the gender's user icon, or to no icon.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** dp in pixels, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dpToPxFloat(dp));
    }

    private static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                PartnerApplication.instance.getResources().getDisplayMetrics());
    }

    /** Offsets of the shake animations, given in dp. */
    public static float shakeDistance(int dp) {
        return dpToPxFloat(dp);
    }

    public static float dpOffset(int dp) {
        return dpToPxFloat(dp);
    }

    public static float getFloatValue(int dp) {
        return dpToPxFloat(dp);
    }

    /**
     * The placeholder drawable shown instead of a photo: img_noimage_{m|f}_KIND, gender "1" being
     * male. KIND is the size or state it is drawn for (1 main photo, 2 thumbnail, 6/7 blocked,
     * 8 list icon).
     */
    public static int getPlaceholderRes(String gender, int kind) {
        boolean male = "1".equals(gender);
        int id = PartnerUtils.getIdentifier("img_noimage_" + (male ? "m" : "f") + "_" + kind, "drawable");
        if (id != 0) {
            return id;
        }
        return male ? R.drawable.crop_image_ic_user_male : R.drawable.crop_image_ic_user_female;
    }

    public static int getDefaultPhotoRes(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getDefaultIcon(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getPhotoSize(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getDefaultImageRes(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getNoPhotoRes(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getNoImageResId(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getGenderPlaceholderRes(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int computeIconSize(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getImageSize(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int getAvatarResId(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static int defaultAvatar(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    public static Integer getGenderCode(String gender, int kind) {
        return getPlaceholderRes(gender, kind);
    }

    private static int iconOrNone(String name) {
        int id = PartnerUtils.getIdentifier(name, "drawable");
        return id != 0 ? id : android.R.color.transparent;
    }

    /** The icon of an activity status code (ic_activity_status_CODE). */
    public static int getActivityStatusIconRes(String status) {
        return iconOrNone("ic_activity_status_" + status);
    }

    public static int getActivityIconRes(String status) {
        return getActivityStatusIconRes(status);
    }

    public static int getStatusIconRes(String status) {
        return getActivityStatusIconRes(status);
    }

    /** The icon of a like status (ic_nice_status_NAME, the constant in lower case). */
    public static int getNiceStatusIconRes(NiceStatus status) {
        return iconOrNone("ic_nice_status_" + (status == null ? "none" : status.name().toLowerCase()));
    }

    public static int getStatusIconRes(NiceStatus status) {
        return getNiceStatusIconRes(status);
    }
}
