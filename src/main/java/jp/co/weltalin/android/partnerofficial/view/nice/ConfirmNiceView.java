/*
 * Shows a nice confirmation with a banner, profile icon, name, status text, progress bar and three
 * button views in a RelativeLayout inflated from XML. onFinishInflate looks up eight required
 * children, wraps each button view with ProgressDialogHelper, builds a ConfirmNiceBinding and
 * attaches three click listeners, throwing if a child is absent. setBannerView loads or hides the
 * banner, setProfileView fills the icon, name and status, and setOnUserActionListener stores a
 * listener in f. All but the last read binding, so they need inflation to have finished.
 */
package jp.co.weltalin.android.partnerofficial.view.nice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.photo.ResourceUtils;

import bindings.ProgressDialogHelper;


import app.bestmatch.MultiActionClickListener;
import app.bestmatch.ClickHandler;
import app.dialog.ViewClickListener;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.NiceDialogBanner;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

import app.image.ImageLoader;

import app.crypto2.ViewFinder;

/**
 * いいね時のダイアログ
 */
public class ConfirmNiceView extends RelativeLayout {
    /**
     * Assigned only by setOnUserActionListener and null until then.
     */
    public UserActionListener f;
    public ConfirmNiceBinding binding;

    /**
     * ユーザーアクション
     */
    public interface UserActionListener {}

    public ConfirmNiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        // This runs after the XML children are attached, so the lookups work here. binding is null
        // before this completes.
        super.onFinishInflate();

        // 必須のビューが見つからない場合は、そのIDを添えて例外を投げる
        int i = 2131296772;
        // i is set before each lookup, so when one returns null the throw below names that view's
        // resource.
        ImageView bannerImage = (ImageView) ViewFinder.findChildViewById(this, 2131296772);
        if (bannerImage != null) {
            i = 2131296795;
            CircleImageView iconImage = (CircleImageView) ViewFinder.findChildViewById(this, 2131296795);
            if (iconImage != null) {
                i = 2131296862;
                View firstButtonView = ViewFinder.findChildViewById(this, 2131296862);
                if (firstButtonView != null) {
                    // Each button view is wrapped with ProgressDialogHelper.bind right after its
                    // own lookup, before the next ID is checked.
                    ProgressDialogHelper firstButton = ProgressDialogHelper.bind(firstButtonView);
                    i = 2131296945;
                    View secondButtonView = ViewFinder.findChildViewById(this, 2131296945);
                    if (secondButtonView != null) {
                        ProgressDialogHelper secondButton = ProgressDialogHelper.bind(secondButtonView);
                        i = 2131297012;
                        View thirdButtonView = ViewFinder.findChildViewById(this, 2131297012);
                        if (thirdButtonView != null) {
                            ProgressDialogHelper thirdButton = ProgressDialogHelper.bind(thirdButtonView);
                            i = 2131297174;
                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(this, 2131297174);
                            if (progressBar != null) {
                                i = 2131297595;
                                TextView statusText = (TextView) ViewFinder.findChildViewById(this, 2131297595);
                                if (statusText != null) {
                                    i = 2131297596;
                                    TextView nameText = (TextView) ViewFinder.findChildViewById(this, 2131297596);
                                    if (nameText != null) {
                                        // The binding is built only when all eight lookups
                                        // succeed, and listeners are attached after it so its
                                        // fields can be used.
                                        binding = new ConfirmNiceBinding(this, bannerImage, iconImage, firstButton, secondButton, thirdButton, progressBar, statusText, nameText);

                                        // The third button's root gets a MultiActionClickListener
                                        // built with this view and 26. The roots of
                                        // binding.niceBadge and binding.niceSubBadge get a
                                        // ClickHandler with 23 and a ViewClickListener with 18.
                                        MultiActionClickListener headerTitle = new MultiActionClickListener(this, 26);
                                        thirdButton.getRoot().setOnClickListener(headerTitle);

                                        ClickHandler dontNice = new ClickHandler(this, 23);
                                        ((ProgressDialogHelper) binding.niceBadge).getRoot().setOnClickListener(dontNice);

                                        ViewClickListener nice = new ViewClickListener(this, 18);
                                        ((ProgressDialogHelper) binding.niceSubBadge).getRoot().setOnClickListener(nice);
                                        return;
                                    }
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
     * A null nicable, a null banner list or an empty list each hide the banner. Otherwise only the
     * first banner's URL is considered.
     */
    public void setBannerView(Nicable nicable) {
        // バナー情報が無い場合は表示しない
        if (nicable == null || nicable.getBanners() == null || nicable.getBanners().isEmpty()) {
            ((ImageView) binding.bannerImage).setVisibility(GONE);
            return;
        }

        NiceDialogBanner nDB = (NiceDialogBanner) nicable.getBanners().get(0);
        String bannerUrl = nDB.getUrl();

        if (PartnerUtils.isNullOrEmpty(bannerUrl)) {
            ((ImageView) binding.bannerImage).setVisibility(GONE);
        } else {
            // BannerLoadCallback shows the image on success and sets the view to GONE on failure.
            ImageLoader.withView(this).loadUrlWithCallback(((ImageView) binding.bannerImage), bannerUrl, new BannerLoadCallback());
        }
    }

    /**
     * ユーザーアクションのリスナーを設定
     * @param listener リスナー
     */
    public void setOnUserActionListener(UserActionListener listener) {
        // This replaces any earlier listener; null is stored as is.
        this.f = listener;
    }

    /**
     * 指定したプロフィールを設定
     * @param profile プロフィール
     */
    public void setProfileView(Profile profile) {
        if (profile == null) {
            return;
        }
        ProfilePhoto profilePhoto = profile.getMainPhoto();
        // The gender-based default icon (requested with 8) is used when there is no photo URL, and
        // as both placeholder and error image when there is one.
        int defaultIcon = ResourceUtils.getDefaultIcon(profile.getGender(), 8);
        if (profilePhoto == null || PartnerUtils.isNullOrEmpty(profilePhoto.getUrl())) {
            ((CircleImageView) binding.iconImage).setImageDrawable(PartnerUtils.getDrawableRes(defaultIcon));
        } else {
            ImageLoader.withView(this).loadUrl(((CircleImageView) binding.iconImage), profilePhoto.getUrl(), defaultIcon, defaultIcon);
        }

        TextJudge nickName = profile.getNickName();
        // A non-empty nickname is formatted with R.string.f_id, and otherwise
        // R.string.nick_name_unregistered is used. The result goes into R.string.nice_user.
        String userName = nickName != null && !PartnerUtils.isNullOrEmpty(nickName.getValue()) ? PartnerUtils.getFormattedString(R.string.f_id, nickName.getValue()) : PartnerUtils.getStringRes(R.string.nick_name_unregistered);
        ((TextView) binding.nameText).setText(PartnerUtils.getFormattedString(R.string.nice_user, userName));
        // The constant is on the left of equals, so a null status is safe and yields
        // R.string.liked. Only NICE_TO_ME gives R.string.nice_to_me, and the chosen text is then
        // inserted into R.string.nice_status.
        int status = NiceStatus.NICE_TO_ME.equals(profile.getNiceStatus()) ? R.string.nice_to_me : R.string.liked;
        binding.statusText.setText(PartnerUtils.getFormattedString(R.string.nice_status, PartnerUtils.getStringRes(status)));
    }
}
