package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.h_2;

import f2.k_2;

import y1.l_2;

/**
 * Every override casts back to ImageRequestBuilder, so chains in ImageLoader can still reach
 * loadModel and the typed G. ImageRequestManager.i is what creates this type, so the casts in
 * asDrawable rely on it.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    public final ImageRequestBuilder<TranscodeType> a(n2.a_2<?> options) {
        return (ImageRequestBuilder) super.a(options);
    }

    @Override
    public final RequestBuilder A(n2.f_2 listener) {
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
    public final n2.a_2 c_5() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final n2.a_2 d(Class c) {
        return (ImageRequestBuilder) super.d(c);
    }

    @Override
    public final n2.a_2 e(l_2 strategy) {
        return (ImageRequestBuilder) super.e(strategy);
    }

    @Override
    public final n2.a_2 f(k_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.f(downsampleStrategy);
    }

    @Override
    public final n2.a_2 g(int resourceId) {
        return (ImageRequestBuilder) super.g(resourceId);
    }

    @Override
    public final n2.a_2 h(int resourceId) {
        return (ImageRequestBuilder) super.h(resourceId);
    }

    /**
     * Only sets y and returns this; super.k is not called.
     */
    @Override
    public final n2.a_2 k() {
        this.y = true;
        return this;
    }

    @Override
    public final n2.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final n2.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final n2.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final n2.a_2 q(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public final n2.a_2 r(int placeholderResourceId) {
        return (ImageRequestBuilder) super.r(placeholderResourceId);
    }

    @Override
    public final n2.a_2 s(h_2 priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    @Override
    public final n2.a_2 u(w1.g_2 option, Object value) {
        return (ImageRequestBuilder) super.u(option, value);
    }

    @Override
    public final n2.a_2 v(q2.b_2 transformation) {
        return (ImageRequestBuilder) super.v(transformation);
    }

    /**
     * The argument is ignored and super.w always receives true.
     */
    @Override
    public final n2.a_2 w(boolean isCacheable) {
        return (ImageRequestBuilder) super.w(true);
    }

    @Override
    public final n2.a_2 z() {
        return (ImageRequestBuilder) super.z();
    }
}
