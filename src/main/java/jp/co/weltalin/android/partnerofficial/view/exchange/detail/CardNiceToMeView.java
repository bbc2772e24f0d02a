/*
 * Fills a scrollable profile card from a Pid: the main photo, a count, status, name, age, area,
 * flag icons, the received message, the first appeal comment, a preview of the first post, a row
 * of photo thumbnails, two photo-request buttons, short profile rows and the self-introduction.
 * onFinishInflate must run first, since it creates the view binding, copies the most used views
 * into fields and attaches the click and scroll listeners. updateProfile then stores the profile,
 * message and appeal list in fields and pushes each part into the views. A later tap on a
 * thumbnail reads the stored profile to swap the main photo and recheck the request button.
 */
package jp.co.weltalin.android.partnerofficial.view.exchange.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bestmatch.MultiActionClickListener;
import app.classification.ClassificationFormatter;
import app.databinding.ExchangeDetailBinding;
import app.dialog.ViewClickListener;
import app.gallery.ThumbnailAdapter;
import holder.NiceToMeClickListener;
import app.image.ImageLoader;
import app.photo.ResourceUtils;
import app.tracking.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.AppealMessage;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

/**
 * いいかも！カードの項目を表示するView
 */
public class CardNiceToMeView extends NestedScrollView {

    /**
     * Data from the last updateProfile call; the thumbnail click handler reads profile from here
     * after that call has returned, so it always uses the most recent profile.
     */
    public Profile profile;
    public String niceToMeMessage;
    public List<AppealMessage> appealMessages;
    /**
     * Shortcuts to views of the binding, assigned in onFinishInflate and null until then.
     */
    public SquareImageView mainPhotoView;
    public ImageView contentPhotoView;
    public TextView titleView;
    public TextView subtitleView;
    public Button subPhotoRequestButton;
    public Button selfRequestButton;
    public ImageView niceToMeIconView;
    public ExchangeDetailBinding binding;
    public UserActionListener userActionListener;

    public interface UserActionListener {
    }

    /**
     * Passed with the next button's id by ScrollVisibilityListener to show or hide that button.
     */
    public enum ButtonVisibility {
        HIDE,
        SHOW
    }

    public CardNiceToMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Binding needs the inflated children, so it is done here rather than in the constructor;
        // every later method reaches its views through it.
        binding = ExchangeDetailBinding.bind(this);

        // Thumbnails scroll horizontally; the adapter itself is attached later by setSubPhotoView.
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Shows or hides the next button as the card is scrolled near its bottom.
        setOnScrollChangeListener(new ScrollVisibilityListener(this));

        mainPhotoView = binding.photo;
        contentPhotoView = binding.iconRight;
        titleView = binding.nameText;
        subtitleView = binding.emailText;
        subPhotoRequestButton = binding.thirdButton;
        selfRequestButton = binding.secondButton;
        niceToMeIconView = binding.badge;

        // Each click listener receives this view and an integer that picks its action; the request
        // button and the main photo share NiceToMeClickListener with codes 0 and 1.
        selfRequestButton.setOnClickListener(new NiceToMeClickListener(this, 0));
        binding.thirdButton.setOnClickListener(new ViewClickListener(this, 15));
        binding.firstButton.setOnClickListener(new MultiActionClickListener(this, 23));

        binding.photo.setOnClickListener(new NiceToMeClickListener(this, 1));
    }

    public void setOnUserActionListener(UserActionListener userActionListener) {
        this.userActionListener = userActionListener;
    }

    /**
     * Requires onFinishInflate to have run. The parts driven by visibility set both VISIBLE and
     * GONE, so views hidden for one profile come back for the next when its data is present.
     */
    public final void updateProfile(Pid pid, boolean hasLike) {
        profile = pid.getProfile();
        niceToMeMessage = pid.getMessage();
        appealMessages = pid.getAppealComments();

        // メイン写真
        setMainPhotoView(profile);
        // リクエストボタン
        updateSelfRequestButton(profile, false);
        // スコア
        {
            // With hasLike false a fixed string replaces the count. With hasLike true, counts
            // below 5 show a formatted string built with 5 instead of the number, so a count of 3
            // is not shown, while a count of 12 shows "12".
            int score = profile.getNiceCount();
            String text;
            if (hasLike) {
                if (score < 5) {
                    text = PartnerUtils.getFormattedString(2131821001, 5);
                } else {
                    text = String.valueOf(score);
                }
            } else {
                text = PartnerUtils.getStringRes(2131821664);
            }
            binding.countText.setText(text);
        }

        // Each setter writes one value of the profile into one text or image view.
        setAffinityView(profile.getAffinity());
        setStatusView(profile.getActivityStatus());
        setNickNameView(profile.getNickName().getValue());
        setAgeView(profile.getAge());
        setCityView(profile.getLocId());

        // オプションアイコン
        setVisibilityOf(binding.iconLeft, profile.isNew());
        // Each flag row is VISIBLE when its profile flag is true and GONE otherwise.
        setVisibilityOf(binding.rowOne, profile.isBurst());
        setVisibilityOf(binding.rowFour, profile.isReplyWell());
        setVisibilityOf(binding.rowFive, profile.isSmsAuth());
        setVisibilityOf(binding.rowTwo, profile.isEkycConfirmed());

        setNiceToMeCommentView(niceToMeMessage);
        setAppealCommentView(appealMessages);

        List<Post> posts = profile.getPosts();
        // Only the first post is previewed; a null or empty post list gives null, which hides the
        // preview below.
        Post post = posts != null && !posts.isEmpty() ? posts.get(0) : null;

        // クリエイターズ投稿情報
        if (!PartnerUtils.isNullOrEmpty(niceToMeMessage)) {
            // The badge follows the message here, but is forced to GONE below when there is no
            // post or the post has neither thumbnail nor text.
            niceToMeIconView.setVisibility(View.VISIBLE);
        } else {
            niceToMeIconView.setVisibility(View.GONE);
        }
        if (post != null) {
            String caption = PartnerUtils.toSingleLine(post.getBody());
            String dateText = post.getTimeText();
            String url = post.getThumbUrl();

            // With neither thumbnail nor caption the whole preview is hidden, including the badge
            // and the overlay.
            if (PartnerUtils.isNullOrEmpty(url) && PartnerUtils.isNullOrEmpty(caption)) {
                niceToMeIconView.setVisibility(View.GONE);
                contentPhotoView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                binding.overlay.setVisibility(View.GONE);
            } else {
                // 本文が空のときは既定のキャプションと別の色を使う
                int colorRes = 2131100327;
                // Caption without thumbnail: the photo is hidden and the caption keeps the default
                // color. Thumbnail without caption: a fixed caption string and the second color
                // are used. Both present: the image is loaded and the caption keeps the default
                // color.
                if (PartnerUtils.isNullOrEmpty(url)) {
                    contentPhotoView.setVisibility(View.GONE);
                } else {
                    if (PartnerUtils.isNullOrEmpty(caption)) {
                        caption = PartnerUtils.getStringRes(2131821542);
                        colorRes = 2131100328;
                    }
                    contentPhotoView.setVisibility(View.VISIBLE);
                    // The same drawable serves as both placeholder arguments while the thumbnail
                    // loads.
                    ImageLoader.withView(this).loadUrlWithPlaceholders(contentPhotoView, url, 2131231121, 2131231121);
                }
                // タイトルとテキストのセット
                titleView.setText(caption);
                titleView.setVisibility(View.VISIBLE);
                titleView.setTextColor(PartnerUtils.getColorRes(colorRes));
                // The date line is shown whenever the preview is shown, even if its time text is
                // empty.
                subtitleView.setText(dateText);
                subtitleView.setVisibility(View.VISIBLE);
                binding.overlay.setVisibility(View.VISIBLE);
            }
        } else {
            niceToMeIconView.setVisibility(View.GONE);
            contentPhotoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            binding.overlay.setVisibility(View.GONE);
        }

        // These run last and read the same profile stored at the top of the method.
        setSubPhotoView(profile);
        setSubPhotoRequestButton(profile);
        setShortProfile(ProfileViewHelper.buildDetailRows(profile));
        setSelfIntroductionView(profile.getMyDesc());
    }

    private void setStatusView(String status) {
        // The status string picks both the icon and the formatted label.
        binding.avatar.setImageDrawable(PartnerUtils.getDrawableRes(ResourceUtils.getStatusIconRes(status)));
        binding.titleText.setText(ClassificationFormatter.format(status, ClassificationName.activity_status));
    }

    private void setNickNameView(String nickname) {
        binding.timeText.setText(nickname);
    }

    private void setAgeView(int age) {
        // The age is inserted into a formatted string resource.
        binding.bodyText.setText(PartnerUtils.getFormattedString(2131820978, age));
    }

    private void setCityView(String locId) {
        // The area id is turned into a short label through the classification formatter.
        binding.priceText.setText(ClassificationFormatter.format(locId, ClassificationName.locid_short));
    }

    private void setAffinityView(int affinityCount) {
        binding.subtitleText.setText(String.valueOf(affinityCount));
    }

    /**
     * いいかも！のコメントを表示
     *
     * @param niceToMeComment いいかも！もらったときのメッセージ
     */
    private void setNiceToMeCommentView(String niceToMeComment) {
        // Text and divider are shown or hidden together; the text is written only when shown, so a
        // hidden view keeps its previous text.
        boolean isVisible = !PartnerUtils.isNullOrEmpty(niceToMeComment);
        setVisibilityOf(binding.statusText, isVisible);
        setVisibilityOf(binding.dividerOne, isVisible);
        if (isVisible) {
            binding.statusText.setText(niceToMeComment);
        }
    }

    /**
     * アピールコメントを表示
     *
     * @param appealMessage アピールメッセージ一覧
     */
    private void setAppealCommentView(List<AppealMessage> appealMessage) {
        // Only the first appeal message is used; a null list, an empty list, a null first entry or
        // an empty detail all hide the container.
        String appealComment = null;
        boolean isVisible;
        if (appealMessage != null && !appealMessage.isEmpty()) {
            AppealMessage appeal = appealMessage.get(0);
            if (appeal != null) {
                appealComment = appealMessage.get(0).getDetail();
                isVisible = !PartnerUtils.isNullOrEmpty(appealComment);
            } else {
                isVisible = false;
            }
        } else {
            isVisible = false;
        }

        boolean finalIsVisible = isVisible;
        setVisibilityOf(binding.container, finalIsVisible);
        if (finalIsVisible) {
            binding.dateText.setText(appealComment);
        }
    }

    /**
     * A null view is ignored, so a layout without one of these rows does not throw.
     */
    public static void setVisibilityOf(View view, boolean isVisible) {
        if (view == null) {
            return;
        }
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setSelfIntroductionView(TextJudge description) {
        // Header and divider share one visibility; a null description or an empty value hides
        // both.
        boolean isVisible = description != null && !PartnerUtils.isNullOrEmpty(description.getValue());
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        binding.header.setVisibility(visibility);
        binding.dividerTwo.setVisibility(visibility);
        if (isVisible) {
            binding.captionText.setText(description.getValue());
        }
    }

    private void setMainPhotoView(Profile profile) {
        // The gender and the class value 1 select the fallback drawable used when there is no
        // photo or its load fails.
        String gender = profile.getGender();
        int photoClass = 1;
        int defaultPhotoRes = ResourceUtils.getDefaultPhotoRes(gender, photoClass);

        // A non-null code from the block-status helper wins over any photo: its drawable is shown
        // and no URL is loaded.
        Integer mainResId = ProfileViewHelper.getBlockStatusCode(profile, false);
        if (mainResId != null) {
            mainPhotoView.setImageDrawable(PartnerUtils.getDrawableRes(mainResId));
        } else if (profile.getMainPhoto() != null && !PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
            String mainPhotoUrl = profile.getMainPhoto().getUrl();
            // The tag holds the URL last shown, which PlaceholderImageCallback sets on success, so
            // the same URL is not loaded again; a failed load does not set the tag, so it is tried
            // again on the next update.
            if (mainPhotoUrl.equals(mainPhotoView.getTag())) return;

            // PlaceholderImageCallback shows the gender fallback drawable if this load fails.
            ImageLoader
                    .withView(this)
                    .loadUrlWithCallbackAfterClear(mainPhotoView, mainPhotoUrl, new PlaceholderImageCallback(defaultPhotoRes));
        } else {
            mainPhotoView.setImageDrawable(PartnerUtils.getDrawableRes(defaultPhotoRes));
        }

    }

    private void setSubPhotoView(Profile profile) {
        ArrayList<String> photoUrls = ProfileViewHelper.getPhotoUrls(profile);
        // With no photo URLs the spacer and the thumbnail row are hidden and no new adapter is
        // set.
        if (photoUrls.isEmpty()) {
            binding.spacer.setVisibility(View.GONE);
            binding.rowSix.setVisibility(View.GONE);
            return;
        }
        binding.spacer.setVisibility(View.VISIBLE);
        binding.rowSix.setVisibility(View.VISIBLE);

        ThumbnailAdapter adapter = new ThumbnailAdapter(getContext(), photoUrls, profile);

        binding.list.setAdapter(adapter);
        // Tapping a thumbnail loads its URL into the main photo. Position 0 counts as the main
        // image: its fallback is the gender default, the request button is checked as usual and
        // the footer shows if it has text. Any other position uses a fixed fallback and hides both
        // the request button and the footer; tapping position 2, for example, hides both.
        adapter.listener = (pos, url) -> {
            boolean isMainImage = pos == 0;
            int defaultRes =
                    isMainImage ?
                            ResourceUtils.getDefaultPhotoRes(this.profile.getGender(), 1) :
                            2131231113;
            ImageLoader
                    .withView(mainPhotoView)
                    .loadUrl(mainPhotoView, url, null, defaultRes);
            updateSelfRequestButton(this.profile, !isMainImage);
            int regularPos = 0;
            // With regularPos at 0, the footer shows only for position 0 and only when its text is
            // not empty.
            int visibility = isMainImage && binding.footerText.getText().length() > regularPos ? View.VISIBLE : View.GONE;
            binding.footerText.setVisibility(visibility);
        };
    }

    /**
     * When hidden is true or the main photo has a URL, the button is hidden. Otherwise it is
     * shown: enabled with one label when the main-photo request timestamp is null or empty, and
     * disabled with another label when that timestamp is set.
     */
    public final void updateSelfRequestButton(Profile profile, boolean hidden) {
        if (hidden || AppUtils.hasPhotoUrl(profile.getMainPhoto())) {
            selfRequestButton.setVisibility(View.GONE);
        } else {
            selfRequestButton.setVisibility(View.VISIBLE);

            boolean isEnabled;
            int stringId;
            // hasRequestedAt is true when the timestamp is absent, which is the case that enables
            // the button.
            boolean hasRequestedAt = PartnerUtils.isNullOrEmpty(profile.getPhRequestingMainCreatedAt());
            if (hasRequestedAt) {
                isEnabled = true;
                stringId = 2131821520;
            } else {
                isEnabled = false;
                stringId = 2131821524;
            }
            selfRequestButton.setEnabled(isEnabled);
            selfRequestButton.setText(PartnerUtils.getStringRes(stringId));
        }
    }

    public void setSubPhotoRequestButton(Profile profile) {
        boolean hasMainPhoto = AppUtils.hasPhotoUrl(profile.getMainPhoto());
        // Example: with a main photo and 3 sub photos the button shows; with 4 sub photos, or with
        // no main photo, it is hidden.
        boolean requestable = hasMainPhoto && profile.getSubPhotos().size() <= 3;

        if (requestable) {
            subPhotoRequestButton.setVisibility(View.VISIBLE);
            // As with the main-photo button, a null or empty timestamp enables the button and a
            // set one disables it with a different label.
            boolean hasRequestDate = PartnerUtils.isNullOrEmpty(profile.getPhRequestingSubCreatedAt());

            boolean isEnabled;
            int stringId;
            if (hasRequestDate) {
                isEnabled = true;
                stringId = 2131821528;
            } else {
                isEnabled = false;
                stringId = 2131821529;
            }

            subPhotoRequestButton.setEnabled(isEnabled);
            subPhotoRequestButton.setText(PartnerUtils.getStringRes(stringId));
        } else {
            subPhotoRequestButton.setVisibility(View.GONE);
        }
    }

    /**
     * 簡易プロフィールの表示
     */
    private void setShortProfile(List<Pair<String, String>> rows) {
        // An empty row list hides the grid and its shadow; otherwise the rows are handed to the
        // grid unchanged.
        if (rows.isEmpty()) {
            binding.shadow.setVisibility(View.GONE);
            binding.rowThree.setVisibility(View.GONE);
            return;
        }

        binding.shadow.setVisibility(View.VISIBLE);
        binding.rowThree.setVisibility(View.VISIBLE);
        binding.infoGrid.setData(rows);

    }
}
