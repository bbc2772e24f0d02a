/*
 * Grid-cell holder that fills a card from a Profile, with span size 1 setting the photo size used
 * by bindPhoto. The constructor resolves each view once and keeps the content layout's starting
 * background. For a non-null item, bind then sets, shows or hides each part explicitly: text,
 * badges, the first post or self description, tags, detail rows and a background chosen from the
 * nice status. This way a recycled holder shows nothing from its previous profile.
 */
package o8;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.cardview.widget.CardView;

import app.bestmatch.MultiActionClickListener;
import app.classification.ClassificationFormatter;
import app.common.ui.NiceListFilter;
import app.dialog.ViewClickListener;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.profile.search.ProfileInfoGridView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public class ProfileViewHolder extends BaseProfileViewHolder {
    public static final int VIEW_TYPE_PROFILE = 0;
    public TextView ageText;
    public ImageView photoThumb;
    public ImageView activityIcon;
    public LinearLayout badgeLayout;
    public CardView cardView;
    public LinearLayout contentLayout;
    public LinearLayout emptyGridLayout;
    public TextView followerCountText;
    public TextView judgeText;
    public LinearLayout liveLayout;
    public TextView locationText;
    public LinearLayout newLayout;
    public ProfileInfoGridView photoGrid;
    public TextView photoCountText;
    public SquareImageView photoView;
    public TextView postText;
    public TextView ratingCountText;
    public LinearLayout rankLayout;
    public TextView statusText;
    public RelativeLayout tagSection;
    public LinearLayout tagContainer;
    public TextView timeText;
    public ImageView verifiedBadge;
    /**
     * Captured in the constructor before any bind can replace it, so a profile with no nice
     * background gets the layout's original background back.
     */
    private final Drawable defaultContentBackground;

    public ProfileViewHolder(View view) {
        super(view);
        this.photoView = (SquareImageView) view.findViewById(R.id.photo_image_view);
        this.verifiedBadge = (ImageView) view.findViewById(R.id.verified_badge);
        this.followerCountText = (TextView) view.findViewById(R.id.follower_count_text);
        this.ratingCountText = (TextView) view.findViewById(R.id.rating_count_text);
        LinearLayout layout = (LinearLayout) view.findViewById(2131296946);
        this.activityIcon = (ImageView) view.findViewById(R.id.activity_icon);
        this.ageText = (TextView) view.findViewById(R.id.age_text);
        this.locationText = (TextView) view.findViewById(R.id.location_text);
        this.photoThumb = (ImageView) view.findViewById(R.id.photo_thumb_view);
        this.postText = (TextView) view.findViewById(R.id.post_text);
        this.liveLayout = (LinearLayout) view.findViewById(R.id.live_layout);
        this.newLayout = (LinearLayout) view.findViewById(R.id.new_layout);
        this.rankLayout = (LinearLayout) view.findViewById(R.id.rank_layout);
        this.statusText = (TextView) view.findViewById(R.id.activity_status_text);
        this.judgeText = (TextView) view.findViewById(R.id.judge_text);
        this.photoCountText = (TextView) view.findViewById(R.id.photo_count_text);
        this.timeText = (TextView) view.findViewById(R.id.time_text);
        this.tagSection = (RelativeLayout) view.findViewById(R.id.tag_section);
        this.tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
        this.emptyGridLayout = (LinearLayout) view.findViewById(R.id.empty_grid_layout);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        this.defaultContentBackground = this.contentLayout.getBackground();
        this.photoGrid = (ProfileInfoGridView) view.findViewById(R.id.photo_grid_view);
        this.cardView = (CardView) view.findViewById(R.id.card_view);
        this.badgeLayout = (LinearLayout) view.findViewById(R.id.badge_layout);
        // Clicks on the content layout and on the card go to separate listeners built around this
        // holder.
        this.contentLayout.setOnClickListener(new ViewClickListener(this, 19));
        this.cardView.setOnClickListener(new MultiActionClickListener(this, 28));
    }

    @Override // o8.BaseProfileViewHolder
    public final int getSpanSize() {
        // Passed to ResourceUtils.getPhotoSize by bindPhoto; SearchResultViewHolder uses 2.
        return 1;
    }

    public final void bind(Profile item, int position, boolean isRating) {
        this.item = item;
        this.position = position;
        // Item and position are stored even when null; a null item leaves every view as the
        // previous bind left it.
        if (this.item == null) {
            return;
        }
        // false is the isUnblockNice flag for the block-status lookup; SearchResultViewHolder
        // passes true.
        bindPhoto(false, this.photoView);
        // 0 is View.VISIBLE and 8 is View.GONE here and below; the verified badge follows isNew.
        this.verifiedBadge.setVisibility(this.item.isNew() ? 0 : 8);
        bindActivityIcon(this.activityIcon);
        // Matching profiles hide both the activity icon, in bindActivityIcon, and this status
        // text.
        if (ProfileViewHelper.isMatching(this.item)) {
            this.statusText.setVisibility(8);
        } else {
            this.statusText.setVisibility(0);
            this.statusText.setText(ClassificationFormatter.format(this.item.getActivityStatus(), ClassificationName.activity_status));
        }
        // Writes the formatted age into ageText.
        bindFollowerCount(this.ageText);
        this.locationText.setText(ClassificationFormatter.format(this.item.getLocId(), ClassificationName.locid_short));
        String ratingCount = "";
        // With ratings on, counts below 5 show the unpublished text formatted with 5, so 3 shows
        // that text and 12 shows "12", with no upper cap as in SearchResultViewHolder. With
        // ratings off, a fixed fallback string is shown.
        if (isRating) {
            int count = this.item.getRatingCount();
            if (count < 5) {
                ratingCount = PartnerUtils.getFormattedString(R.string.format_review_unpublished, 5);
            } else {
                ratingCount = String.valueOf(count);
            }
        } else {
            ratingCount = PartnerUtils.getStringRes(R.string.check_hidden_one_sided_love);
        }
        this.ratingCountText.setText(ratingCount);
        // followerCountText shows the affinity value as a plain number.
        this.followerCountText.setText(String.valueOf(this.item.getAffinity()));
        List<Post> posts = this.item.getPosts();
        // Only the first post is used; a null or empty list counts as no post.
        Post post = (posts == null || posts.isEmpty()) ? null : posts.get(0);
        // Main text colour unless the photo caption replaces an empty body.
        int textColor = R.color.text_main;
        // Hidden up front and shown only when the post has a thumbnail URL, so a recycled holder
        // never keeps an older thumbnail.
        this.photoThumb.setVisibility(8);
        // With a post, its body replaces this default even when there is no thumbnail. The photo
        // caption and caption colour are used only when there is a thumbnail and PartnerUtils.isNullOrEmpty holds for
        // the body.
        String postValue = PartnerUtils.getStringRes(R.string.notification_forecast_post);
        if (post != null) {
            postValue = post.getBody();
            String thumbUrl = post.getThumbUrl();
            if (!PartnerUtils.isNullOrEmpty(thumbUrl)) {
                if (PartnerUtils.isNullOrEmpty(postValue)) {
                    postValue = PartnerUtils.getStringRes(R.string.free_description_photo);
                    textColor = R.color.text_caption;
                }
                this.photoThumb.setVisibility(0);
                ImageLoader.withView(this.photoThumb).loadUrlWithPlaceholders(this.photoThumb, thumbUrl, Integer.valueOf(R.drawable.icon_camera_myview), Integer.valueOf(R.drawable.icon_camera_myview));
            }
        } else if (!PartnerUtils.isNullOrEmpty(this.item.getMyDesc().getValue())) {
            // Reached only when there is no post and the self description is not empty.
            postValue = this.item.getMyDesc().getValue();
        }
        // toSingleLine flattens the chosen text; the colour is set every time so a caption colour
        // does not carry over to the next profile.
        this.postText.setText(PartnerUtils.toSingleLine(postValue));
        this.postText.setTextColor(PartnerUtils.getColorRes(textColor));
        // The post time appears only with a post.
        if (post != null) {
            this.timeText.setVisibility(0);
            this.timeText.setText(post.getTimeText());
        } else {
            this.timeText.setVisibility(8);
        }
        // Each flag drives one layout: isBurst the live layout, isReplyWell the new layout,
        // isSmsAuth the rank layout, isEkycConfirmed the badge layout.
        this.liveLayout.setVisibility(this.item.isBurst() ? 0 : 8);
        this.newLayout.setVisibility(this.item.isReplyWell() ? 0 : 8);
        this.rankLayout.setVisibility(this.item.isSmsAuth() ? 0 : 8);
        this.badgeLayout.setVisibility(this.item.isEkycConfirmed() ? 0 : 8);
        TextJudge nickName = this.item.getNickName();
        // An absent or empty nickname clears the text so the previous row's nickname is not left
        // behind.
        if (nickName != null && !PartnerUtils.isNullOrEmpty(nickName.getValue())) {
            this.judgeText.setText(nickName.getValue());
        } else {
            this.judgeText.setText("");
        }
        List<ProfilePhoto> photos = this.item.getSubPhotos();
        int size = 0;
        // A null sub-photo list counts as 0, which is still written out, whereas
        // SearchResultViewHolder blanks the count.
        if (photos != null) {
            size = photos.size();
        }
        this.photoCountText.setText(String.valueOf(size));
        // Tags from an earlier bind are removed first; otherwise a recycled holder would stack old
        // and new tag views.
        if (this.tagContainer.getChildCount() > 0) {
            this.tagContainer.removeAllViews();
        }
        List<Tag> tags = this.item.getTags();
        if (tags == null || tags.isEmpty()) {
            this.tagSection.setVisibility(8);
        } else {
            this.tagSection.setVisibility(0);
            int margin = (int) PartnerUtils.getDimenRes(R.dimen.size_search_result_tag_margin);
            // At most six tags are shown
            for (int i = 0; i < tags.size() && i < 6; i++) {
                // Common tags get the text_for_color_bg colour and the bg_device_tag_same
                // background, the others text_caption and bg_device_tag_other.
                View tagView = PartnerUtils.createTagView(itemView.getContext(), tags.get(i), R.dimen.size_search_result_tag_min_width, R.dimen.size_basic_2, tags.get(i).isCommon() ? R.color.text_for_color_bg : R.color.text_caption, tags.get(i).isCommon() ? R.drawable.bg_device_tag_same : R.drawable.bg_device_tag_other, null);
                // -2 is LayoutParams.WRAP_CONTENT for width and height; each tag gets only a right
                // margin of size_search_result_tag_margin, so with seven tags six views are added,
                // each followed by that gap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMargins(0, 0, margin, 0);
                tagView.setLayoutParams(params);
                this.tagContainer.addView(tagView);
            }
        }
        ArrayList rows = ProfileViewHelper.buildDetailRows(this.item);
        // With no detail rows the surrounding layout is hidden and setData is not called.
        if (rows.isEmpty()) {
            this.emptyGridLayout.setVisibility(8);
        } else {
            this.photoGrid.setData(rows);
            this.emptyGridLayout.setVisibility(0);
        }
        // A result of 0 means the layout's original background is restored.
        int niceBg = NiceListFilter.getNiceBackgroundRes(item.getNiceStatus());
        if (niceBg != 0) {
            NiceListFilter.applyBackground(this.contentLayout, niceBg, R.dimen.size_listfilter_margin_large);
        } else {
            this.contentLayout.setBackground(this.defaultContentBackground);
        }
    }
}
