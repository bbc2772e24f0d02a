/*
 * RecyclerView adapter for a list of likes that mixes Like rows with other entries such as a
 * ProgressData marker. getItemViewType maps Like entries to type 0 and anything else to type 1,
 * onCreateViewHolder builds a LikeViewHolder or a ProgressViewHolder for those types, and
 * onBindViewHolder fills only LikeViewHolders. Each like row shows the liker's avatar, a status
 * icon, the liked post's image, a styled summary line and the created-at text. Row clicks go
 * through listeners that read this adapter's items and listener and call into the host activity.
 * removeProgress takes the first progress entry out of the list.
 */
package app.messages;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.bestmatch.ClickHandler;
import app.classification.ClassificationFormatter;
import app.crypto2.ViewFinder;
import app.databinding.WebToolbarBinding;
import app.dialog.ViewClickListener;
import app.image.ImageLoader;
import app.photo.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.entity.LikeListData;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

public final class LikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Shared ProgressData instance. Any non-Like entry in items renders as the progress row, and
   * removeProgress drops the first ProgressData it finds.
   */
  public static final ProgressData progressMarker = new ProgressData();

  /**
   * Guards only the removal in removeProgress; other reads of items do not take this lock.
   */
  public final Object lock = new Object();

  public final Context context;

  /**
   * Stored as passed, not copied. Null is tolerated by getItemCount and removeProgress.
   */
  public final List<LikeListData> items;

  /**
   * May be null, and then avatar and image clicks do nothing; otherwise it is cast to
   * TimelineLikeActivity when a click arrives.
   */
  public final LikeActionListener listener;

  public LikeListAdapter(@NonNull Context context, ArrayList<LikeListData> items,
      @Nullable LikeActionListener listener) {
    super();
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressViewHolder(@NonNull View view) {
      super(view);
    }
  }

  // Marker for the host; clicks are delivered by casting it to TimelineLikeActivity
  public interface LikeActionListener {
  }

  /**
   * Holds one like row. Its constructor wires four click targets: the avatar and the post image go
   * through LikeClickListener with types 0 and 1, and the title and content texts go through other
   * handlers with the codes given.
   */
  public final class LikeViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_LIKE = 0;

    public final WebToolbarBinding binding;

    public LikeViewHolder(WebToolbarBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      ((CircleImageView) binding.imageView).setOnClickListener(new LikeClickListener(this, 0));
      binding.titleText.setOnClickListener(new ClickHandler(this, 17));
      ((TextView) binding.contentView).setOnClickListener(new ViewClickListener(this, 13));
      ((ImageView) binding.thirdView).setOnClickListener(new LikeClickListener(this, 1));
    }

    // The adapter owning this holder, for listeners outside this class
    LikeListAdapter getOwner() {
      return LikeListAdapter.this;
    }

    /**
     * Handles clicks on the post image: it looks up the bound Like by adapter position and passes
     * it to the host with first argument 1.
     */
    public final void onActionClicked() {
      LikeListAdapter adapter = LikeListAdapter.this;
      LikeActionListener listener = adapter.listener;
      if (listener != null) {
        Like like = (Like) adapter.items.get(getAdapterPosition());

        ((TimelineLikeActivity) listener).openLikeDetail(1, like);
      }
    }
  }

  @Override
  public final int getItemCount() {
    // Returns zero when items is null, so RecyclerView then never calls the position-based methods
    // below.
    return items != null ? items.size() : 0;
  }

  @Override
  public final int getItemViewType(int index) {
    // Example: the list [Like, Like, ProgressData] gives types 0, 0, 1.
    int mode = 0;

    if (!(items.get(index) instanceof Like)) {
      mode = 1;
    }
    return mode;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    LikeListData anyData = items.get(position);

    // Progress rows need no binding. The Like cast holds because view type 0 is chosen only for
    // Like entries.
    if (holder instanceof LikeViewHolder) {
      LikeViewHolder viewHolder = (LikeViewHolder) holder;
      Like item = (Like) anyData;
      Profile profile = item.getProfile();
      // The same size value sets the requested load size and picks the placeholder drawable used
      // when the profile has no main photo URL.
      int imageSize = ResourceUtils.getImageSize(profile.getGender(), 8);
      if (profile.getMainPhoto() != null && !PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
        ImageLoader.withView((CircleImageView) viewHolder.binding.imageView).loadUrl((CircleImageView) viewHolder.binding.imageView, profile.getMainPhoto().getUrl(), imageSize, imageSize);
      } else {
        ((CircleImageView) viewHolder.binding.imageView).setImageDrawable(PartnerUtils.getDrawableRes(imageSize));
      }
      // A resource id of 0 means no status icon, so the view is hidden rather than left showing a
      // recycled row's icon.
      int statusIconRes = ResourceUtils.getStatusIconRes(profile.getNiceStatus());
      if (statusIconRes != 0) {
        ((ImageView) viewHolder.binding.secondButton).setVisibility(View.VISIBLE);
        ((ImageView) viewHolder.binding.secondButton).setImageResource(statusIconRes);
      } else {
        ((ImageView) viewHolder.binding.secondButton).setVisibility(View.GONE);
      }

      Post post = item.getPost();

      String url = post.getImageUrl();
      // Without an image URL the thumbnail is hidden; otherwise DrawableLoadListener shows it on
      // success and hides it on failure.
      if (PartnerUtils.isNullOrEmpty(url)) {
        ((ImageView) viewHolder.binding.thirdView).setVisibility(View.GONE);
      } else {
        ImageLoader.withView((ImageView) viewHolder.binding.thirdView).loadUrlWithCallbackAfterClear((ImageView) viewHolder.binding.thirdView, url, new DrawableLoadListener());
      }

      String displayName = profile.getNickName().getValue();

      String displayAge = String.valueOf(profile.getAge());

      String displayPlefactur = profile.getLocId();

      String postText = post.getBody();

      String postUrl = post.getImageUrl();

      String createdAt = item.getCreatedAtText();

      String shortName = PartnerUtils.ellipsize(5, displayName, "\u2026");

      // Keeps the body unless it is empty while the post has an image URL, and then uses the
      // message_chat_empty text. Example: an empty body with a URL gives the placeholder; an empty
      // body with no URL stays empty.
      postText = !PartnerUtils.isNullOrEmpty(postText) || PartnerUtils.isNullOrEmpty(postUrl)
          ? postText
          : PartnerUtils.getStringRes(R.string.message_chat_empty);

      // Joins the short name, the age run through age_format, the short location name and the post
      // text into one line.
      String formatted = PartnerUtils.getFormattedString(R.string.message_chat_like_info, shortName, PartnerUtils.getFormattedString(R.string.age_format, displayAge), ClassificationFormatter.format(displayPlefactur, ClassificationName.locid_short), postText);

      SpannableStringBuilder ssb = new SpannableStringBuilder();

      ssb.append(formatted);

      // Styles the first shortName.length() characters, which covers the name only while the
      // message_chat_like_info format puts the name first.
      ssb.setSpan(new TextAppearanceSpan(context, R.style.CharSpanClicked), 0, shortName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      viewHolder.binding.titleText.setText(ssb);

      ((TextView) viewHolder.binding.contentView).setText(createdAt);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = this.context;

    if (viewType == LikeViewHolder.VIEW_TYPE_LIKE) {
      View view = LayoutInflater.from(context).inflate(R.layout.partial_message_item_details_layout, parent, false);

      // resId tracks the id being looked up, so the exception below names the first missing child.
      // Example: if connected_count is absent, the message ends with that resource name.
      int resId = R.id.changes;
      ImageView changeIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.changes);
      if (changeIcon != null) {
        resId = R.id.connected_count;
        ImageView countView = (ImageView) ViewFinder.findChildViewById(view, R.id.connected_count);
        if (countView != null) {
          resId = R.id.currency_label;
          CircleImageView labelView = (CircleImageView) ViewFinder.findChildViewById(view, R.id.currency_label);
          if (labelView != null) {
            // The inflated root must be a RelativeLayout; it is passed twice to the binding.
            RelativeLayout layout = (RelativeLayout) view;
            resId = R.id.revert;
            TextView revertText = (TextView) ViewFinder.findChildViewById(view, R.id.revert);
            if (revertText != null) {
              resId = R.id.service_tag;
              TextView tagText = (TextView) ViewFinder.findChildViewById(view, R.id.service_tag);
              if (tagText != null) {
                WebToolbarBinding binding = new WebToolbarBinding(layout, changeIcon, countView, labelView, layout, revertText, tagText);
                return new LikeViewHolder(binding);
              }
            }
          }
        }
      }
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(resId));
      throw new NullPointerException(message);
    }

    RecyclerView.ViewHolder holder;
    // Type 1 inflates the progress row; any other type gets null.
    if (viewType != 1) {
      holder = null;
    } else {
      View progress = LayoutInflater.from(context).inflate(R.layout.activity_chat, parent, false);
      holder = new ProgressViewHolder(progress);
    }
    return holder;
  }

  /**
   * Removes only the first ProgressData entry and notifies that index. Does nothing when items is
   * null or holds no ProgressData.
   */
  public final void removeProgress() {
    if (items == null) {
      return;
    }

    for (int index = 0; index < items.size(); ++index) {
      LikeListData data = items.get(index);

      if (!(data instanceof ProgressData)) {
        continue;
      }

      synchronized (lock) {
        items.remove(index);
      }
      notifyItemRemoved(index);
      // Returning right after the removal keeps the loop from reading indexes that shifted down by
      // one.
      return;
    }
  }
}
