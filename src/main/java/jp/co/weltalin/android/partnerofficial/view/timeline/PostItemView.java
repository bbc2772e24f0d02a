/*
 * Shows one timeline post inside a RelativeLayout: the author's photo, status icons, nickname, age
 * and location, the time, body, image, tags and like count. Each constructor stores the context
 * and calls initViews, which looks up every child view, builds the binding and installs the click
 * handlers. After that, bind fills the views from a Post for a DisplayMode and can be called again
 * on the same instance. Click handlers read the post, mode and listener fields when tapped, so
 * they report what was bound last. Most taps go out through OnPostActionListener; a tag tap starts
 * an activity through RoutingManager.
 */
package jp.co.weltalin.android.partnerofficial.view.timeline;

import app.core.CodeUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.p_2;
import androidx.activity.PartnerUtils;

import app.photo.ResourceUtils;

import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;

import databinding.ViewPostItemBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

import app.image.ImageLoader;

import app.crypto2.ViewFinder;

import app.tracking.AppUtils;
import app.tracking.AuthHelper;

import app.callback.ErrorCallback;

/**
 * タイムライン投稿欄
 */
public class PostItemView extends RelativeLayout implements PopupMenu.OnMenuItemClickListener {

    /**
     * A like count equal to this value shows the post_like_not_exists string instead of a number,
     * except on the user's own posts.
     */
    public static final int DEFAULT_VALUE = 0;

    // context が設定される前に生成されるため、渡される値は null
    public final ErrorCallback helper = new ErrorCallback((BaseActivity) this.context);
    /**
     * Set by both constructors after super returns. TagClickListener uses it to start activities.
     */
    public Context context;
    public ViewPostItemBinding binding;
    /**
     * Null until setListener receives a non-null value, so every tap handler checks for null
     * first.
     */
    public OnPostActionListener listener;
    /**
     * Set by bind. isOwnProfile reads it, so the menu button relies on bind having run.
     */
    public Post post;
    public DisplayMode mode;
    /**
     * The same TextView as binding.extraText, aliased in initViews; bind writes the like count
     * into it.
     */
    public TextView countText;
    /**
     * Created on the first menu tap and reused for every later tap on this view, across rebinds.
     */
    public PopupMenu popupMenu;

    public PostItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Every visibility is set both ways on each call, because the same view is rebound to other
     * posts; a branch that only showed a view would leave stale content visible. The post and its
     * profile must be non-null.
     */
    public final void bind(Post post, DisplayMode mode) {

        this.post = post;
        this.mode = mode;

        // setProfile reads the profile without a null check; PostListAdapter fills in a missing
        // profile before calling bind.
        setProfile(this.post.getProfile());

        binding.timeText.setText(this.post.getTimeText());
        // The body text is hidden when PartnerUtils.isNullOrEmpty holds for the body and shown with the text
        // otherwise.
        if (PartnerUtils.isNullOrEmpty(this.post.getBody())) {
            binding.bodyText.setVisibility(View.GONE);
        } else {
            binding.bodyText.setText(this.post.getBody());
            binding.bodyText.setVisibility(View.VISIBLE);
        }
        if (PartnerUtils.isNullOrEmpty(this.post.getImageUrl())) {
            binding.thumbnail.setVisibility(View.GONE);
        } else {
            binding.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.withView(this).loadUrlWithCallbackAfterClear(binding.thumbnail, this.post.getImageUrl(), new AuthHelper());
        }
        // Tags are hidden first and shown again only when tags exist and the mode is not ARTICLE,
        // so a reused view drops the previous post's tags.
        binding.tagLayout.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);

        if (mode != DisplayMode.ARTICLE) {
            List<Tag> tags = this.post.getTags();
            if (tags != null && !tags.isEmpty()) {
                ArrayList<View> viewItems = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++) {
                    Tag tag = tags.get(i);
                    final View item;
                    // The two view kinds depend on PartnerUtils.isGroupTag, the same check TagClickListener uses to
                    // route a tap to group detail.
                    if (PartnerUtils.isGroupTag(tag)) {
                        item = PartnerUtils.createGroupTagView(getContext(), tag);
                    } else {
                        item = PartnerUtils.createTagView(getContext(), tag);
                    }
                    item.setOnClickListener(new TagClickListener());
                    // Each tag view gets an id looked up by name: the first tag gets "view_tag1",
                    // the second "view_tag2", and so on.
                    item.setId(PartnerUtils.getIdentifier("view_tag" + (i + 1), "id"));
                    viewItems.add(item);
                }
                binding.tagLayout.setChildViews(viewItems);
                binding.tagLayout.setVisibility(View.VISIBLE);
                binding.tagContainer.setVisibility(View.VISIBLE);
            }
        }

        // The icon and count style follow post.isLike. The count text itself is chosen separately
        // below.
        if (post.isLike()) {
            binding.likeIcon.setImageDrawable(PartnerUtils.getDrawableRes(R.drawable.btn_post_like_on));
            countText.setTextAppearance(R.style.PostStyle_ButtonOn);
        } else {
            binding.likeIcon.setImageDrawable(PartnerUtils.getDrawableRes(R.drawable.btn_post_like_off));
            countText.setTextAppearance(R.style.PostStyle_ButtonOff);
        }

        // Example: 0 likes on someone else's post shows the post_like_not_exists string in bold. 0
        // likes on the user's own post goes to buildCountText and shows the number with its
        // suffix.
        if (post.getLikeCount() == DEFAULT_VALUE && !isOwnProfile()) {
            countText.setTypeface(Typeface.DEFAULT_BOLD);
            countText.setText(PartnerUtils.getStringRes(R.string.post_like_not_exists));
        } else {
            countText.setText(buildCountText(post.getLikeCount()));
        }

        binding.actionLayout.setVisibility(GONE);
    }

    /**
     * Requires a non-null profile and nickname. The default image is used when there is no main
     * photo or PartnerUtils.isNullOrEmpty holds for its URL, and it is passed twice as the loader's placeholders.
     */
    private void setProfile(Profile profile) {

        int defaultResId = ResourceUtils.getDefaultImageRes(profile.getGender(), 8);
        if (profile.getMainPhoto() != null && !PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
            ImageLoader.withView(this).loadUrlWithPlaceholders(binding.profileImage, profile.getMainPhoto().getUrl(), defaultResId, defaultResId);
        } else {
            binding.profileImage.setImageDrawable(PartnerUtils.getDrawableRes(defaultResId));
        }

        // Matched profiles show no activity status icon.
        if (ProfileViewHelper.isMatching(profile)) {
            binding.activityStatusIcon.setVisibility(GONE);
        } else {
            // The user's own profile always passes "0" instead of its stored activity status.
            String activityStatus = isOwnProfile() ? "0" : profile.getActivityStatus();
            binding.activityStatusIcon.setVisibility(VISIBLE);
            binding.activityStatusIcon.setImageDrawable(PartnerUtils.getDrawableRes(ResourceUtils.getStatusIconRes(activityStatus)));
        }

        String nickname = profile.getNickName().getValue();
        if (PartnerUtils.isNullOrEmpty(nickname)) {
            binding.nickNameText.setVisibility(View.GONE);
        } else {
            binding.nickNameText.setVisibility(View.VISIBLE);
            binding.nickNameText.setText(nickname);
        }
        binding.ageText.setText(AppUtils.formatAge(profile.getAge()));
        binding.locationText.setText(ClassificationFormatter.format(profile.getLocId(), ClassificationName.locid_short));
        // A result of 0 is not a valid resource id and hides the icon.
        int niceRes = ResourceUtils.getNiceStatusIconRes(profile.getNiceStatus());
        if (niceRes == 0) {
            binding.niceStatusIcon.setVisibility(GONE);
        } else {
            binding.niceStatusIcon.setVisibility(VISIBLE);
            binding.niceStatusIcon.setImageResource(niceRes);
        }
    }

    /**
     * A null argument is ignored and the current listener stays, so this method cannot detach a
     * listener.
     */
    public void setListener(OnPostActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Runs once from each constructor. If a required child is missing, a NullPointerException
     * naming its resource fails construction before any binding exists. bind depends on the
     * binding and countText set here.
     */
    public final void initViews() {

        // Inflating with this view as root attaches the layout's children to it and returns this
        // view, so the lookups below search this view's own tree.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_post_item, this);
        final int bid_menu_button = R.id.menu_button;
        final int bid_activity_status_icon = R.id.activity_status_icon;
        final int bid_like_icon = R.id.like_icon;
        final int bid_nice_status_icon = R.id.nice_status_icon;
        final int bid_thumbnail = R.id.thumbnail;
        final int bid_profile_image = R.id.profile_image;
        final int bid_action_layout = R.id.action_layout;
        final int bid_like_layout = R.id.like_layout;
        final int bid_menu_layout = R.id.menu_layout;
        final int bid_tag_layout = R.id.tag_layout;
        final int bid_tag_container = R.id.tag_container;
        final int bid_age_text = R.id.age_text;
        final int bid_location_text = R.id.location_text;
        final int bid_nick_name_text = R.id.nick_name_text;
        final int bid_body_text = R.id.body_text;
        final int bid_time_text = R.id.time_text;
        final int bid_extra_text = R.id.extra_text;
        final View b_menu_button = ViewFinder.findChildView(view, bid_menu_button);
        if (b_menu_button == null) {
            View root = view;
            final int missingId = bid_menu_button;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_activity_status_icon = ViewFinder.findChildView(view, bid_activity_status_icon);
        if (b_activity_status_icon == null) {
            View root = view;
            final int missingId = bid_activity_status_icon;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_like_icon = ViewFinder.findChildView(view, bid_like_icon);
        if (b_like_icon == null) {
            View root = view;
            final int missingId = bid_like_icon;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_nice_status_icon = ViewFinder.findChildView(view, bid_nice_status_icon);
        if (b_nice_status_icon == null) {
            View root = view;
            final int missingId = bid_nice_status_icon;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_thumbnail = ViewFinder.findChildView(view, bid_thumbnail);
        if (b_thumbnail == null) {
            View root = view;
            final int missingId = bid_thumbnail;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_profile_image = ViewFinder.findChildView(view, bid_profile_image);
        if (b_profile_image == null) {
            View root = view;
            final int missingId = bid_profile_image;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_action_layout = ViewFinder.findChildView(view, bid_action_layout);
        if (b_action_layout == null) {
            View root = view;
            final int missingId = bid_action_layout;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_like_layout = ViewFinder.findChildView(view, bid_like_layout);
        if (b_like_layout == null) {
            View root = view;
            final int missingId = bid_like_layout;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_menu_layout = ViewFinder.findChildView(view, bid_menu_layout);
        if (b_menu_layout == null) {
            View root = view;
            final int missingId = bid_menu_layout;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_tag_layout = ViewFinder.findChildView(view, bid_tag_layout);
        if (b_tag_layout == null) {
            View root = view;
            final int missingId = bid_tag_layout;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_tag_container = ViewFinder.findChildView(view, bid_tag_container);
        if (b_tag_container == null) {
            View root = view;
            final int missingId = bid_tag_container;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_age_text = ViewFinder.findChildView(view, bid_age_text);
        if (b_age_text == null) {
            View root = view;
            final int missingId = bid_age_text;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_location_text = ViewFinder.findChildView(view, bid_location_text);
        if (b_location_text == null) {
            View root = view;
            final int missingId = bid_location_text;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_nick_name_text = ViewFinder.findChildView(view, bid_nick_name_text);
        if (b_nick_name_text == null) {
            View root = view;
            final int missingId = bid_nick_name_text;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_body_text = ViewFinder.findChildView(view, bid_body_text);
        if (b_body_text == null) {
            View root = view;
            final int missingId = bid_body_text;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_time_text = ViewFinder.findChildView(view, bid_time_text);
        if (b_time_text == null) {
            View root = view;
            final int missingId = bid_time_text;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final View b_extra_text = ViewFinder.findChildView(view, bid_extra_text);
        if (b_extra_text == null) {
            View root = view;
            final int missingId = bid_extra_text;
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The constructor takes sixteen views in a fixed order. A cast fails with
        // ClassCastException if the layout declares a different widget type for that id.
        binding = new ViewPostItemBinding(
                (ImageButton) b_menu_button,
                (ImageView) b_activity_status_icon,
                (ImageView) b_like_icon,
                (ImageView) b_nice_status_icon,
                (RoundRectImageView) b_thumbnail,
                (CircleImageView) b_profile_image,
                (LinearLayout) b_action_layout,
                (LinearLayout) b_menu_layout,
                (FlowLayout) b_tag_layout,
                (RelativeLayout) b_tag_container,
                (TextView) b_age_text,
                (TextView) b_location_text,
                (TextView) b_nick_name_text,
                (TextView) b_body_text,
                (TextView) b_time_text,
                (TextView) b_extra_text);

        countText = binding.extraText;

        binding.thumbnail.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onPostAction(R.id.action_post_image, post);
            }
        });

        // A tap on the menu area sends the reply action. The menu button inside this area opens
        // the popup below instead.
        binding.menuLayout.setOnClickListener(view12 -> {
            if (listener != null) {
                listener.onPostAction(R.id.action_post_reply, post);
            }
        });

        binding.actionLayout.setOnClickListener(view13 -> {
            if (listener != null) {
                listener.onPostAction(R.id.action_post_like, post);
            }
        });

        // Three menus are possible: previews use menu_post_preview, the user's own posts
        // menu_own_post, and other users' posts menu_partner_post. The chosen item is passed to
        // onMenuItemClick.
        binding.menuButton.setOnClickListener(view14 -> {

            // プレビュー表示時のメニュー
            if(isProfilePreview()){
                MenuInflater inflater = new MenuInflater(getContext());
                // The popup is created once per view. Its menu is inflated here only on the first
                // tap, so later preview taps reuse the menu inflated last.
                if (popupMenu == null) {
                    popupMenu = new PopupMenu(getContext(), binding.menuButton);
                    popupMenu.setOnMenuItemClickListener(this);
                    inflater.inflate(R.menu.menu_post_preview, popupMenu.getMenu());
                }
                popupMenu.show();
                return;
            }

            if(!isProfilePreview()){
                // isOwnProfile reads the bound post here, so a tap before the first bind would
                // fail on the null post.
                if (isOwnProfile()) {
                    MenuInflater inflater = new MenuInflater(getContext());
                    if (popupMenu == null) {
                        popupMenu = new PopupMenu(getContext(), binding.menuButton);
                        popupMenu.setOnMenuItemClickListener(this);
                    }
                    // Clearing before inflating removes the previous menu's items, because the
                    // same PopupMenu is reused when the view is rebound to another kind of post.
                    popupMenu.getMenu().clear();
                    inflater.inflate(R.menu.menu_own_post, popupMenu.getMenu());
                    popupMenu.show();
                } else {
                    MenuInflater inflater = new MenuInflater(getContext());
                    if (popupMenu == null) {
                        popupMenu = new PopupMenu(getContext(), binding.menuButton);
                        popupMenu.setOnMenuItemClickListener(this);
                    }
                    popupMenu.getMenu().clear();
                    inflater.inflate(R.menu.menu_partner_post, popupMenu.getMenu());
                    popupMenu.show();
                }
            }
        });

        // A tap on the tag area outside a tag sends action_post_diary_detail. Each tag view has
        // its own click listener, which opens that tag's screen.
        binding.tagContainer.setOnClickListener(view15 -> {
            if (listener != null) {
                listener.onPostAction(R.id.action_post_diary_detail, post);
            }
        });
    }

    /**
     * Passes the chosen item's id on unchanged with the current post. This listener is attached
     * only where popupMenu is created, so popupMenu is set when this runs.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (listener != null) {
            listener.onPostAction(item.getItemId(), post);
        }
        popupMenu.dismiss();
        return false;
    }

    /**
     * プレビュー表示（自分のプロフィールのプレビュー・相手の参照）かどうか
     *
     * @return true: プレビュー表示 false: それ以外
     */
    public final boolean isProfilePreview() {
        // TIMELINE, MY_PROFILE, PARTNER and ARTICLE are not previews.
        return DisplayMode.MY_PROFILE_PREVIEW == mode || DisplayMode.PARTNER_REFER_TO == mode;
    }

    /**
     * True for MY_PROFILE without looking at the post. Otherwise it compares the post's pid with a
     * string stored in AppPrefs2.preferences. A missing entry returns null, equals(null) is false,
     * and the post then counts as someone else's. getPid must be non-null here.
     */
    public final boolean isOwnProfile() {
        return mode == DisplayMode.MY_PROFILE || post.getPid().equals(AppPrefs2.preferences.getString("E411F5C208942F771D8AF25A6EDEB75F0676CB55", null));
    }

    /**
     * Example: 12 gives "12" in bold, followed by the reply_suffix_times string at 85% size.
     */
    public static SpannableString buildCountText(int count) {
        String countText = Integer.toString(count);
        String mergedText = p_2.f(countText)
                .append(PartnerUtils.getStringRes(R.string.reply_suffix_times))
                .toString();
        // The spans treat the first countTextLength characters of mergedText as the count digits.
        // The bold span covers them and the size span covers the rest.
        final int countTextLength = countText.length();
        final int mergedTextLength = mergedText.length();
        SpannableString result = new SpannableString(mergedText);
        // The INCLUSIVE_INCLUSIVE flag makes the bold span grow over text inserted at either end
        // of the digits. The size span uses flags 0.
        result.setSpan(new StyleSpan(Typeface.BOLD), 0, countTextLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        result.setSpan(new RelativeSizeSpan(0.85f), countTextLength, mergedTextLength, 0);
        return result;
    }

    /**
     * id is either one of the R.id action constants sent by the handlers in initViews or the id of
     * a chosen popup menu item.
     */
    public interface OnPostActionListener {
        void onPostAction(int id, Post post);
    }

    /**
     * In this class, only ARTICLE, MY_PROFILE, MY_PROFILE_PREVIEW and PARTNER_REFER_TO change
     * behavior. TIMELINE and PARTNER get the default handling.
     */
    public enum DisplayMode {
        TIMELINE,
        MY_PROFILE,
        MY_PROFILE_PREVIEW,
        PARTNER,
        PARTNER_REFER_TO,
        ARTICLE;
    }

    /**
     * An inner class, so it reads the bound post and the context when tapped. Group and article
     * targets take their ids from the post, not from the tag.
     */
    public final class TagClickListener implements OnClickListener {

        @Override
        public final void onClick(View view) {
            // Expects the tapped view's tag to be the Tag it shows. The cast fails for any other
            // type.
            Tag tag = (Tag) view.getTag();
            boolean isGroupTag = PartnerUtils.isGroupTag(tag);
            final RoutingManager.Key key;
            Bundle bundle;
            if (isGroupTag) {
                key = RoutingManager.Key.GROUP_DETAIL;
                bundle = new Bundle();
                bundle.putString("bundle_key_group_id", post.getGroupId());
                bundle.putString("bundle_key_group_name", post.getGroupName());
            } else if ("3".equals(tag.getType())) {
                key = RoutingManager.Key.TIMELINE_ARTICLE;
                bundle = CodeUtils.createStringBundle("article_id", post.getArticleId());
            } else {
                key = RoutingManager.Key.TIMELINE_TAG_FILTER;
                bundle = TimelineTagFilterActivity.createArguments(tag);
            }
            RoutingManager.startActivity(context, key, bundle);
        }

    }

}
