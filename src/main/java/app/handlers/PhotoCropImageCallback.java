/*
 * When the photo to crop has loaded, hands its bitmap to the zoom-crop view, sizes the screen's
 * top layout and swipe layout to the space above and below the crop frame, and shows the primary
 * button. A failed load, a drawable that is not a BitmapDrawable, or a target that is not a
 * ZoomCropImageView leaves the screen unchanged.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.LoadCallback;
import app.recyclerview.ZoomCropImageView;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;

public final class PhotoCropImageCallback implements LoadCallback<Drawable>{
    public final PhotoCropActivity activity;

    public PhotoCropImageCallback(PhotoCropActivity activity) {
        this.activity = activity;
    }

    @Override // app.image.LoadCallback
    public final void onLoadFailed(View view) {
    }

    @Override // app.image.LoadCallback
    public final void onResourceReady(ImageView imageView, String str, Drawable drawable) {
        // Only a BitmapDrawable yields a bitmap; any other drawable type gives null and skips the
        // whole update.
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable)drawable).getBitmap() : null;
        if (bitmap != null && (imageView instanceof ZoomCropImageView)) {
            ZoomCropImageView zoomCropImageView = (ZoomCropImageView)imageView;
            zoomCropImageView.setBitmap(bitmap);
            RectF cropScopeRectF = zoomCropImageView.getCropScopeRectF();
            // In a 1000px-tall view with the crop rect running from 200.6 to 800.4, the casts
            // truncate to 200 and 800, so the top layout gets 200px and the swipe layout 1000 -
            // 800 = 200px.
            int topHeight = (int)cropScopeRectF.top;
            int height = imageView.getHeight() - ((int)cropScopeRectF.bottom);
            ViewGroup.LayoutParams layoutParams = this.activity.topLayout.getLayoutParams();
            layoutParams.height = topHeight;
            this.activity.topLayout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.activity.swipeLayout.getLayoutParams();
            layoutParams2.height = height;
            this.activity.swipeLayout.setLayoutParams(layoutParams2);
            this.activity.primaryButton.setVisibility(View.VISIBLE);
        }
    }
}
