/*
 * Glide request listener used by every load in ImageLoader. It forwards success and failure to an
 * optional LoadCallback, and it fades the view in when the image came over the network. When a
 * callback is set, both methods return true, which tells Glide the event is handled. Glide then
 * leaves the view alone, so the callback must show the image or the failure itself.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener<T> implements RequestListener<T> {
    public final ImageView imageView;
    public final String imageUrl;
    public final LoadCallback<T> callback;

    public ImageLoadListener(ImageView imageView, String imageUrl, LoadCallback<T> callback) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public final boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        ImageView imageView = this.imageView;
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onResourceReady(imageView, this.imageUrl, resource);
        }
        // Only network loads fade in, from alpha 0.1 to 1.0 over 300 ms with deceleration; images
        // from other data sources appear at once.
        if (dataSource == DataSource.REMOTE) {
            DecelerateInterpolator decelerator = new DecelerateInterpolator();
            if (imageView != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{0.1f, 1.0f});
                animator.setDuration(300L);
                animator.setStartDelay(0);
                animator.setInterpolator(decelerator);
                animator.start();
            }
        }
        return loadCallback != null;
    }

    /**
     * Unlike onResourceReady, target is the checked parameter here, and model and the exception
     * are not checked.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        LoadCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onLoadFailed(this.imageView);
        }
        return callback != null;
    }
}
