/*
 * Load callback for the main photo: on success it shows the drawable and stores the URL in the
 * view's tag, which setMainPhotoView compares to skip reloading; on failure it shows the fallback
 * drawable.
 */
package jp.co.weltalin.android.partnerofficial.view.exchange.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;

import app.image.LoadCallback;

public final class PlaceholderImageCallback implements LoadCallback<Drawable> {
    /**
     * Drawable resource shown when a load fails; for the main photo it is the gender default.
     */
    public final int drawableRes;

    public PlaceholderImageCallback(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public final void onResourceReady(ImageView view, String url, Drawable resource) {
        Drawable drawable = resource;
        if (view instanceof ImageView) {
            view.setTag(url);
            view.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(PartnerUtils.getDrawableRes(this.drawableRes));
        }
    }
}
