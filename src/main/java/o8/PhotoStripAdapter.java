/*
 * Adapter for a strip of round profile thumbnails built from the photos list of Profile objects.
 * getItemCount reports the real size for one to four profiles and Integer.MAX_VALUE from five on.
 * onBindViewHolder maps each adapter position back onto the list by remainder, so positions past
 * the list end reuse the profiles in order.
 */
package o8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.image.ImageLoader;
import app.photo.ResourceUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

public final class PhotoStripAdapter extends RecyclerView.Adapter {
    /**
     * Raw list that onBindViewHolder reads as Profile; its size alone decides getItemCount.
     */
    public final ArrayList photos = new ArrayList();

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final CircleImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.photoView = (CircleImageView) itemView.findViewById(2131297164);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_match_photo_strip, (ViewGroup) null);
        return new PhotoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Wraps the position onto the list: with 7 profiles, position 10 gives index 3. Below five
        // profiles the count equals the size, so the remainder leaves the position unchanged.
        Profile item = (Profile) this.photos.get(position % this.photos.size());
        ProfilePhoto photo = item.getMainPhoto();
        // Span value 8 picks the placeholder size, which serves as both placeholders for the
        // thumbnail load and as the only image when there is no thumbnail.
        int resourceId = ResourceUtils.getPhotoSize(item.getGender(), 8);
        ImageView photoView = viewHolder.photoView;
        if (photo != null && !PartnerUtils.isNullOrEmpty(photo.getThmb())) {
            ImageLoader.withView(photoView).loadUrl(viewHolder.photoView, photo.getThmb(), Integer.valueOf(resourceId), Integer.valueOf(resourceId));
        } else {
            viewHolder.photoView.setImageDrawable(PartnerUtils.getDrawableRes(resourceId));
        }
    }

    @Override
    public final int getItemCount() {
        if (this.photos.size() > 0 && this.photos.size() < 5) {
            return this.photos.size();
        }
        // Five or more profiles let the strip scroll endlessly
        if (this.photos.size() >= 5) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }
}
