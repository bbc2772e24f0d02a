package app.image;

import com.bumptech.glide.load.model.Headers;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.model.GlideUrl;

public final class ImageUrl extends GlideUrl {
    public ImageUrl(String url) {
        super(url);
    }

    public ImageUrl(String url, Headers headers) {
        super(url, headers);
    }

    /**
     * Returns the string url up to its first "?", or the whole url without one. The headers play no part in the result.
     */
    @Override
    public final String getCacheKey() {
        String url = toStringUrl();
        Intrinsics.checkNotNullExpressionValue(url, "toStringUrl()");
        return StringsKt.substringBefore(url, "?", url);
    }
}
