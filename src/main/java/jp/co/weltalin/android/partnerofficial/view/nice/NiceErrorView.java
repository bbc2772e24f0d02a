/*
 * Shows an error after a nice. onFinishInflate looks up the icon and three TextViews and passes
 * them, with the int 2, to an ExtraHelper stored in f, throwing with the missing view's resource
 * name if one is absent. The public methods then set the sent text and the error message, fill the
 * profile icon and name, or make two of the views invisible, all through the views held by f. Each
 * may therefore only be called after inflation finishes.
 */
package jp.co.weltalin.android.partnerofficial.view.nice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.photo.ResourceUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

import shared.ExtraHelper;

import app.image.ImageLoader;

import app.crypto2.ViewFinder;

/**
 * いいね時のエラーダイアログ
 */
public class NiceErrorView extends RelativeLayout {
    /**
     * Assigned only in onFinishInflate. Every other method reads its views through it, so it must
     * not be null when they run.
     */
    public ExtraHelper f;

    public NiceErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // 必須のビューが見つからない場合は、そのIDを添えて例外を投げる
        int i = 2131296795;
        // i is set before each of the four lookups, so the first null result reaches the throw
        // with i naming that view.
        CircleImageView iconImage = (CircleImageView) ViewFinder.findChildViewById(this, 2131296795);
        if (iconImage != null) {
            i = 2131297589;
            TextView errorText = (TextView) ViewFinder.findChildViewById(this, 2131297589);
            if (errorText != null) {
                i = 2131297595;
                TextView niceSendText = (TextView) ViewFinder.findChildViewById(this, 2131297595);
                if (niceSendText != null) {
                    i = 2131297596;
                    TextView nameText = (TextView) ViewFinder.findChildViewById(this, 2131297596);
                    if (nameText != null) {
                        f = new ExtraHelper(this, iconImage, errorText, niceSendText, nameText, 2);
                        return;
                    }
                }
            }
        }
        // The numeric ID left in i is turned into its resource name for the exception message.
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * プロフィールのアイコンと名前を非表示にする
     */
    public final void hideProfileViews() {
        ((CircleImageView) f.c).setVisibility(INVISIBLE);
        ((TextView) f.f).setVisibility(INVISIBLE);
    }

    /**
     * ナイスのエラーダイアログに表示する文言
     * @param sendText 表示する文言
     */
    public void setTextNiceSend(String sendText) {
        ((TextView) f.e).setText(sendText);
    }

    /**
     * ナイスのエラーダイアログのエラーメッセージ
     * @param errorText 表示するエラーメッセージ
     */
    public void setErrorText(String errorText) {
        ((TextView) f.d).setText(errorText);
        ((TextView) f.d).setVisibility(VISIBLE);
    }

    /**
     * 指定したプロフィールを設定
     * @param profile プロフィール
     */
    public void setProfileView(Profile profile) {
        // A null profile leaves the icon and name text as they were.
        if (profile == null) {
            return;
        }
        ProfilePhoto profilePhoto = profile.getMainPhoto();
        // The gender-based default icon (requested with 8) is shown directly when there is no
        // photo URL, and as placeholder and error image otherwise.
        int defaultIcon = ResourceUtils.getDefaultIcon(profile.getGender(), 8);
        if (profilePhoto == null || PartnerUtils.isNullOrEmpty(profilePhoto.getUrl())) {
            ((CircleImageView) f.c).setImageDrawable(PartnerUtils.getDrawableRes(defaultIcon));
        } else {
            ImageLoader.withView(this).loadUrl(((CircleImageView) f.c), profilePhoto.getUrl(), defaultIcon, defaultIcon);
        }

        TextJudge nickName = profile.getNickName();
        // A non-empty nickname is formatted with R.string.f_id, and otherwise
        // R.string.nick_name_unregistered is used. The result is then inserted into
        // R.string.nice_user.
        String userName = nickName != null && !PartnerUtils.isNullOrEmpty(nickName.getValue()) ? PartnerUtils.getFormattedString(R.string.f_id, nickName.getValue()) : PartnerUtils.getStringRes(R.string.nick_name_unregistered);
        ((TextView) f.f).setText(PartnerUtils.getFormattedString(R.string.nice_user, userName));
    }
}
