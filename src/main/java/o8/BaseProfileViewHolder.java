/*
 * Shared binding for profile rows: subclasses supply a span size and call these helpers from their
 * own bind methods after storing item and position, which the helpers read from the inherited
 * fields. bindPhoto chooses among a block-status image, a remote main photo and a gender-based
 * default whose size depends on the span. The other helpers fill an age label and an activity
 * icon, and notifyItemClicked passes a click to the listener the adapter set.
 */
package o8;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.image.ImageLoader;
import app.photo.ResourceUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public abstract class BaseProfileViewHolder extends SearchDataViewHolder<Profile> {
    /**
     * Passed to ResourceUtils.getPhotoSize in bindPhoto, so each subclass's value picks its photo
     * and placeholder size.
     */
    public abstract int getSpanSize();

    public BaseProfileViewHolder(View view) {
        super(view);
    }

    public void notifyItemClicked() {
        // Without a listener the click is dropped; the item type is always reported as 0.
        if (this.clickListener != null) {
            this.clickListener.onItemClick(this.item, 0, this.position);
        }
    }

    public final void bindPhoto(boolean isUnblockNice, SquareImageView imageView) {
        ImageLoader.withView(imageView);
        ImageLoader.clear(imageView);
        int photoResId = ResourceUtils.getPhotoSize(this.item.getGender(), getSpanSize());
        Integer blockResId = ProfileViewHelper.getBlockStatusCode(this.item, isUnblockNice);
        Drawable drawable = null;
        ProfilePhoto photo = this.item.getMainPhoto();
        // A block status takes priority over any photo, so a blocked profile never loads its URL.
        if (blockResId != null) {
            drawable = PartnerUtils.getDrawableRes(blockResId.intValue());
        } else if (photo != null && !PartnerUtils.isNullOrEmpty(photo.getUrl())) {
            String url = photo.getUrl();
            ImageLoader.withView(imageView).loadUrlWithPlaceholders(imageView, url, null, Integer.valueOf(photoResId));
            // Returns early so the setImageDrawable below does not run; photoResId goes to the
            // loader as its second placeholder argument.
            return;
        } else {
            drawable = PartnerUtils.getDrawableRes(photoResId);
        }
        imageView.setImageDrawable(drawable);
    }

    public final void bindFollowerCount(TextView textView) {
        textView.setText(PartnerUtils.getFormattedString(R.string.format_age, Integer.valueOf(this.item.getAge())));
    }

    public final void bindActivityIcon(ImageView imageView) {
        if (ProfileViewHelper.isMatching(this.item)) {
            // 8 is View.GONE and 0 is View.VISIBLE; a matching profile shows no activity icon.
            imageView.setVisibility(8);
            return;
        }
        imageView.setVisibility(0);
        Drawable drawable = PartnerUtils.getDrawableRes(ResourceUtils.getActivityIconRes(this.item.getActivityStatus()));
        imageView.setImageDrawable(drawable);
    }
}
