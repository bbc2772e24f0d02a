/*
 * Shows a login-bonus image chosen by the reward's login-day count. Days 1, 2 and 3 each map to
 * their own drawable, while a null reward or any other count leaves the current image as it is.
 * setCloseListener stores a CloseListener in closeListener.
 */
package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.AppCompatImageView;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Reward;

public class LoginBonusImageView extends AppCompatImageView {

    public interface CloseListener {
        void onLoginBonusClosed(View view);
    }

    public static final int DEFAULT_BONUS_TYPE = 0;

    public CloseListener closeListener;

    public LoginBonusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setImageLoginBonus(Reward reward) {
        // A null reward is ignored, so whatever image was shown before stays.
        if (reward == null) return;

        Drawable drawable = null;
        switch (reward.getLoginDays()) {
            case 1: {
                drawable = PartnerUtils.getDrawableRes(R.drawable.login_bonus_1);
                break;
            }
            case 2: {
                drawable = PartnerUtils.getDrawableRes(R.drawable.login_bonus_2);
                break;
            }
            case 3: {
                drawable = PartnerUtils.getDrawableRes(R.drawable.login_bonus_3);
                break;
            }
        }
        // The image is replaced only when a drawable was found; with 4 login days, for example,
        // the previous image stays.
        if (drawable != null) {
            setImageDrawable(drawable);
        }
    }
}
