package app.image;

import com.bumptech.glide.h_2;

import f2.k_2;

import y1.l_2;

/**
 * Every override casts the superclass result back, so chained calls keep this type.
 * ImageRequestManager.n depends on this.
 */
public final class ImageRequestOptions extends n2.g_2 {
    @Override
    public final ImageRequestOptions a(n2.a_2<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final n2.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final n2.a_2 c_5() {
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
    public final n2.a_2 d(Class c) {
        return (ImageRequestOptions) super.d(c);
    }

    @Override
    public final n2.a_2 e(l_2 strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @Override
    public final n2.a_2 f(k_2 downsampleStrategy) {
        return (ImageRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public final n2.a_2 g(int resourceId) {
        return (ImageRequestOptions) super.g(resourceId);
    }

    @Override
    public final n2.a_2 h(int resourceId) {
        return (ImageRequestOptions) super.h(resourceId);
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
        return (ImageRequestOptions) super.l();
    }

    @Override
    public final n2.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final n2.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public final n2.a_2 q(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public final n2.a_2 r(int placeholderResourceId) {
        return (ImageRequestOptions) super.r(placeholderResourceId);
    }

    @Override
    public final n2.a_2 s(h_2 priority) {
        return (ImageRequestOptions) super.s(priority);
    }

    @Override
    public final n2.a_2 u(w1.g_2 option, Object value) {
        return (ImageRequestOptions) super.u(option, value);
    }

    @Override
    public final n2.a_2 v(q2.b_2 transformation) {
        return (ImageRequestOptions) super.v(transformation);
    }

    /**
     * The argument is ignored and super.w always receives true.
     */
    @Override
    public final n2.a_2 w(boolean isCacheable) {
        return (ImageRequestOptions) super.w(true);
    }

    @Override
    public final n2.a_2 z() {
        return (ImageRequestOptions) super.z();
    }
}
