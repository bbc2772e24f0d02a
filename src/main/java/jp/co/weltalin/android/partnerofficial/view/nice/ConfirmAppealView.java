/*
 * Shows a profile icon and name, an optional banner and an appeal button inside a RelativeLayout
 * inflated from XML. onFinishInflate looks up seven required children, wraps the button view with
 * ProgressDialogHelper, and stores them with this view in a ConfirmAppealBinding, so the public
 * methods may only be called after inflation finishes. setBannerView loads or hides the banner,
 * setOnClickCommentAppeal wires the root of binding.appealBadge, and setProfileViews fills the
 * icon and the name text.
 */
package jp.co.weltalin.android.partnerofficial.view.nice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.photo.ResourceUtils;

import bindings.ProgressDialogHelper;


import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.NiceDialogBanner;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

import app.image.ImageLoader;

import app.crypto2.ViewFinder;

/**
 * いいねアピールのダイアログ
 */
public class ConfirmAppealView extends RelativeLayout {
    public ConfirmAppealBinding binding;

    public ConfirmAppealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        // This runs after XML inflation has added the children, so the lookups happen here and not
        // in the constructor. binding stays null until this completes.
        super.onFinishInflate();

        // 必須のビューが見つからない場合は、そのIDを添えて例外を投げる
        int i = 2131296716;
        // i is set before each lookup, so the first null result falls through to the throw with i
        // naming the missing view.
        ImageView bannerImage = (ImageView) ViewFinder.findChildViewById(this, 2131296716);
        if (bannerImage != null) {
            i = 2131296795;
            CircleImageView iconImage = (CircleImageView) ViewFinder.findChildViewById(this, 2131296795);
            if (iconImage != null) {
                i = 2131296861;
                View buttonView = ViewFinder.findChildViewById(this, 2131296861);
                if (buttonView != null) {
                    // The button view is wrapped by ProgressDialogHelper.bind as soon as it is
                    // found, and that wrapper is what goes into the binding.
                    ProgressDialogHelper buttonBinding = ProgressDialogHelper.bind(buttonView);
                    i = 2131297374;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(this, 2131297374);
                    if (titleText != null) {
                        i = 2131297376;
                        TextView messageText = (TextView) ViewFinder.findChildViewById(this, 2131297376);
                        if (messageText != null) {
                            i = 2131297427;
                            TextView descriptionText = (TextView) ViewFinder.findChildViewById(this, 2131297427);
                            if (descriptionText != null) {
                                i = 2131297596;
                                TextView nameText = (TextView) ViewFinder.findChildViewById(this, 2131297596);
                                if (nameText != null) {
                                    binding = new ConfirmAppealBinding(this, bannerImage, iconImage, buttonBinding, titleText, messageText, descriptionText, nameText);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null nicable or an empty banner list hides the banner at once. Only the first banner is
     * used, and on load BannerLoadCallback makes the image visible or sets it to GONE.
     */
    public void setBannerView(Nicable nicable) {
        // バナー情報が無い場合は表示しない
        if (nicable == null || nicable.getBanners().isEmpty()) {
            ((ImageView) binding.bannerImage).setVisibility(GONE);
            return;
        }

        NiceDialogBanner nDB = (NiceDialogBanner) nicable.getBanners().get(0);
        String bannerUrl = nDB.getUrl();
        if (PartnerUtils.isNullOrEmpty(bannerUrl)) {
            // URLが無い
            ((ImageView) binding.bannerImage).setVisibility(GONE);
        } else {
            ImageLoader.withView(this).loadUrlWithCallback(((ImageView) binding.bannerImage), bannerUrl, new BannerLoadCallback());
        }
    }

    /**
     * コメントアピールのボタン押下を設定する。
     * @param listener リスナー
     */
    public void setOnClickCommentAppeal(OnClickListener listener) {
        // A null listener returns early, leaving any listener set earlier in place.
        if (listener == null) {
            return;
        }
        ((ProgressDialogHelper) binding.appealBadge).getRoot().setOnClickListener(listener);
    }

    /**
     * 指定したプロフィールを設定
     * @param profile プロフィール
     */
    public void setProfileViews(Profile profile) {
        if (profile == null) {
            return;
        }
        ProfilePhoto profilePhoto = profile.getMainPhoto();
        // The gender-based default icon (requested with 8) serves both as the placeholder and the
        // error image, and directly when there is no photo URL.
        int defaultIcon = ResourceUtils.getDefaultIcon(profile.getGender(), 8);
        if (profilePhoto == null || PartnerUtils.isNullOrEmpty(profilePhoto.getUrl())) {
            ((CircleImageView) binding.iconImage).setImageDrawable(PartnerUtils.getDrawableRes(defaultIcon));
        } else {
            ImageLoader.withView(this).loadUrl(((CircleImageView) binding.iconImage), profilePhoto.getUrl(), defaultIcon, defaultIcon);
        }

        TextJudge nickName = profile.getNickName();
        // For example, a non-empty nickname is formatted with R.string.f_id, while a null nickname
        // or empty value gives R.string.nick_name_unregistered. Either result is then inserted
        // into R.string.nice_user.
        String userName = nickName != null && !PartnerUtils.isNullOrEmpty(nickName.getValue()) ? PartnerUtils.getFormattedString(R.string.f_id, nickName.getValue()) : PartnerUtils.getStringRes(R.string.nick_name_unregistered);
        ((TextView) binding.nameText).setText(PartnerUtils.getFormattedString(R.string.nice_user, userName));
    }
}
