package app.nice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * The badges and error texts of the nice confirmation dialog.
 */
public final class NiceHelper {

    private NiceHelper() {
    }

    /** Sizes the badge to the dimension (a button row holding its label keeps its size) and shows its number where it holds text. */
    public static void setBadge(View badge, int number, int sizeRes) {
        int size = (int) PartnerUtils.getDimenRes(sizeRes);
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        if (params != null && !(badge instanceof ViewGroup)) {
            params.width = size;
            params.height = size;
            badge.setLayoutParams(params);
        }
        if (badge instanceof TextView) {
            ((TextView) badge).setText(String.valueOf(number));
        }
    }

    /** The error text of a reason that stops the nice: blocked, already sent or matched, else unable. */
    public static String errorTextFor(String key) {
        if ("block".equals(key)) {
            return PartnerUtils.getStringRes(R.string.error_nice_blocked);
        } else if ("matched".equals(key) || "appealed".equals(key)) {
            return PartnerUtils.getStringRes(R.string.error_nice_sent);
        } else if ("judge".equals(key) || "not_exists".equals(key)) {
            return PartnerUtils.getStringRes(R.string.error_nice_unable);
        }
        return PartnerUtils.getStringRes(R.string.error_nice_general);
    }
}
