package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Option;

/**
 * Every override casts back to ImageRequestBuilder, so chains in ImageLoader can still reach
 * loadModel and the typed G. ImageRequestManager.i is what creates this type, so the casts in
 * asDrawable rely on it.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    public final ImageRequestBuilder<TranscodeType> a(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder) super.a(options);
    }

    @Override
    public final RequestBuilder A(RequestListener listener) {
        return (ImageRequestBuilder) super.A(listener);
    }

    @Override
    public final RequestBuilder D_2() {
        return (ImageRequestBuilder) super.D_2();
    }

    /**
     * Routes v1.a_2 models through loadModel, so every model goes through the same super.I call.
     */
    @Override
    public final RequestBuilder H(v1.a_2 model) {
        return loadModel(model);
    }

    /**
     * Accepts any model, such as the plain String or ImageUrl returned by ImageLoader.buildModel.
     */
    public final ImageRequestBuilder<TranscodeType> loadModel(Object model) {
        return (ImageRequestBuilder) super.I(model);
    }

    @Override
    public final ImageRequestBuilder G(ImageLoadListener imageLoadListener) {
        return (ImageRequestBuilder) super.G(imageLoadListener);
    }

    /**
     * c_5 and clone both delegate to D_2.
     */
    @Override
    public final BaseRequestOptions c_5() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final BaseRequestOptions d(Class c) {
        return (ImageRequestBuilder) super.d(c);
    }

    @Override
    public final BaseRequestOptions e(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.e(strategy);
    }

    @Override
    public final BaseRequestOptions f(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.f(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions g(int resourceId) {
        return (ImageRequestBuilder) super.g(resourceId);
    }

    @Override
    public final BaseRequestOptions h(int resourceId) {
        return (ImageRequestBuilder) super.h(resourceId);
    }

    /**
     * Only sets y and returns this; super.k is not called.
     */
    @Override
    public final BaseRequestOptions k() {
        this.y = true;
        return this;
    }

    @Override
    public final BaseRequestOptions l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final BaseRequestOptions q(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions r(int placeholderResourceId) {
        return (ImageRequestBuilder) super.r(placeholderResourceId);
    }

    @Override
    public final BaseRequestOptions s(Priority priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    @Override
    public final BaseRequestOptions u(Option option, Object value) {
        return (ImageRequestBuilder) super.u(option, value);
    }

    @Override
    public final BaseRequestOptions v(q2.b_2 transformation) {
        return (ImageRequestBuilder) super.v(transformation);
    }

    /**
     * The argument is ignored and super.w always receives true.
     */
    @Override
    public final BaseRequestOptions w(boolean isCacheable) {
        return (ImageRequestBuilder) super.w(true);
    }

    @Override
    public final BaseRequestOptions z() {
        return (ImageRequestBuilder) super.z();
    }
}
