package app.image;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Option;

/**
 * Every override casts the superclass result back, so chained calls keep this type.
 * ImageRequestManager.n depends on this.
 */
public final class ImageRequestOptions extends RequestOptions {
    @Override
    public final ImageRequestOptions a(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions c_5() {
        return (ImageRequestOptions) super.c_5();
    }

    /**
     * Delegates to c_5 like c_5() itself, not to Object.clone.
     */
    @Override
    public final Object clone() {
        return (ImageRequestOptions) super.c_5();
    }

    @Override
    public final BaseRequestOptions d(Class c) {
        return (ImageRequestOptions) super.d(c);
    }

    @Override
    public final BaseRequestOptions e(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @Override
    public final BaseRequestOptions f(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions g(int resourceId) {
        return (ImageRequestOptions) super.g(resourceId);
    }

    @Override
    public final BaseRequestOptions h(int resourceId) {
        return (ImageRequestOptions) super.h(resourceId);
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
        return (ImageRequestOptions) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public final BaseRequestOptions q(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions r(int placeholderResourceId) {
        return (ImageRequestOptions) super.r(placeholderResourceId);
    }

    @Override
    public final BaseRequestOptions s(Priority priority) {
        return (ImageRequestOptions) super.s(priority);
    }

    @Override
    public final BaseRequestOptions u(Option option, Object value) {
        return (ImageRequestOptions) super.u(option, value);
    }

    @Override
    public final BaseRequestOptions v(q2.b_2 transformation) {
        return (ImageRequestOptions) super.v(transformation);
    }

    /**
     * The argument is ignored and super.w always receives true.
     */
    @Override
    public final BaseRequestOptions w(boolean isCacheable) {
        return (ImageRequestOptions) super.w(true);
    }

    @Override
    public final BaseRequestOptions z() {
        return (ImageRequestOptions) super.z();
    }
}
