package app.image;

import com.bumptech.glide.load.model.LazyHeaders;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.model.GlideUrl;

public final class ImageUrl extends GlideUrl {
    public ImageUrl(String url) {
        super(url);
    }

    public ImageUrl(String url, LazyHeaders headers) {
        super(url, headers);
    }

    /**
     * Returns StringsKt.substringBefore applied to the string url and "?". The headers play no part in the result.
     */
    @Override
    public final String c() {
        String url = d();
        Intrinsics.checkNotNullExpressionValue(url, "toStringUrl()");
        return StringsKt.substringBefore(url, "?");
    }
}
