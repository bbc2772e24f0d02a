package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides i so that every builder is an ImageRequestBuilder, which the cast in asDrawable needs.
 */
public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder) i(Drawable.class);
    }

    @Override
    public final RequestBuilder i(Class cls) {
        return new ImageRequestBuilder<>(this.f, this, cls, this.g);
    }

    @Override
    public final RequestBuilder j() {
        return (ImageRequestBuilder) super.j();
    }

    /**
     * Options of another type are first copied into a new ImageRequestOptions, so the stored value
     * is always that subclass. The value is stored under this manager's lock.
     */
    @Override
    public final void n(RequestOptions requestOptions) {
        if (!(requestOptions instanceof ImageRequestOptions)) {
            requestOptions = new ImageRequestOptions().a(requestOptions);
        }
        synchronized (this) {
            this.o = requestOptions.c_5().b();
        }
    }
}
