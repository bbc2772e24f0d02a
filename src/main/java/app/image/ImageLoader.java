/*
 * Loads images into ImageViews through Glide. A static factory binds an ImageLoader to the Glide
 * request manager of a view, fragment or activity. Each load method then picks cache options with
 * buildRequestOptions, turns the url into a request model with buildModel, attaches an
 * ImageLoadListener and starts the request into the view. Urls for which
 * PartnerUtils.isNullOrEmpty holds never reach Glide: they end in an error image or a direct
 * LoadCallback.onLoadFailed. The photo host is the one case that reads account state, adding the
 * current account's bearer token as a request header.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.storage.AccountStorage;

import auth.yconnect.AccessToken;

import com.bumptech.glide.load.model.Headers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.text.StringsKt;

import java.io.File;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.YJLoginManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;

public final class ImageLoader {
    /**
     * Glide request manager tied to the lifecycle the loader was created from; every url load
     * starts from its asDrawable builder.
     */
    public final ImageRequestManager requestManager;

    public ImageLoader(ImageRequestManager requestManager2) {
        this.requestManager = requestManager2;
    }

    /**
     * Cancels and clears any Glide request on the view, using a manager looked up from the view's
     * context rather than this.requestManager; a null view is ignored. The cast needs Glide to
     * hand out an ImageRequestManager, or it throws ClassCastException.
     */
    public static void clear(ImageView imageView) {
        if (imageView != null) {
            Context context = imageView.getContext();
            ImageRequestManager manager = (ImageRequestManager) Glide.with(context);
            manager.clear(imageView);
        }
    }

    // Local files and the app's own image hosts skip the disk cache
    public static RequestOptions buildRequestOptions(String url) {
        // Both branches build identical options except for the strategy: DiskCacheStrategy.NONE when skipping,
        // DiskCacheStrategy.ALL otherwise. A url for which PartnerUtils.isNullOrEmpty holds also takes the skip path.
        boolean skipDiskCache;
        if (!PartnerUtils.isNullOrEmpty(url)) {
            // Example: a url starting with "file" or with either fixed https prefix falls through
            // to the skip path and gets DiskCacheStrategy.NONE; any other url stays here and gets
            // DiskCacheStrategy.ALL. The prefix checks are case-sensitive.
            if (!StringsKt.startsWith(url, "https://static.example/images/member", false) && !StringsKt.startsWith(url, "file", false) && !StringsKt.startsWith(url, "https://photos.example/image/v3/", false)) {
                skipDiskCache = false;
                RequestOptions e = new RequestOptions().diskCacheStrategy(skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
                Intrinsics.checkNotNullExpressionValue(e, "with(RequestOptions()) {\u2026)\n            }\n        }");
                return e;
            }
        }
        skipDiskCache = true;
        RequestOptions e2 = new RequestOptions().diskCacheStrategy(skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
        Intrinsics.checkNotNullExpressionValue(e2, "with(RequestOptions()) {\u2026)\n            }\n        }");
        return e2;
    }

    /**
     * Picks the model handed to the request. Strings that pass PartnerUtils.isNullOrEmpty or the "file" check are
     * returned unchanged. The photo host gets an ImageUrl that carries the current account's
     * token. Every other url gets an ImageUrl with default headers.
     */
    public static Object buildModel(String url) {
        AccessToken token;
        if (PartnerUtils.isNullOrEmpty(url) || StringsKt.startsWith(url, "file", false)) {
            return url;
        }
        // Both the current account id and its token are read while holding the AccountStorage
        // instance's lock. This path needs PartnerApplication.instance to be set before the first
        // photo-host load.
        if (StringsKt.startsWith(url, "https://photos.example/image/v3/", false)) {
            YJLoginManager yJLoginManager = YJLoginManager.getInstance();
            Context context = PartnerApplication.instance;
            yJLoginManager.getClass();
            Context applicationContext = context.getApplicationContext();
            AccountStorage instance = AccountStorage.getInstance();
            synchronized (instance) {
                String accountId = instance.getCurrentAccountId(applicationContext);
                // No current account means no token, so the request goes out with default headers.
                if (TextUtils.isEmpty(accountId)) {
                    token = null;
                } else {
                    token = instance.getToken(applicationContext, accountId);
                }
            }
            String accessToken = token != null ? token.accessToken : null;
            // Without a token the default headers Headers.DEFAULT are kept and no Authorization header is
            // added.
            Headers headers = Headers.DEFAULT;
            if (accessToken != null) {
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                builder.addHeader("Authorization", "Bearer ".concat(accessToken));
                headers = builder.build();
            }
            return new ImageUrl(url, headers);
        }
        // Every other remote url is wrapped without extra headers; its cache key is the url up to
        // the first "?", so urls that differ only in their query can share cache entries.
        return new ImageUrl(url);
    }

    /**
     * Glide.with(view) ties requests to the lifecycle Glide finds for the view; the cast needs
     * Glide to return an ImageRequestManager.
     */
    public static final ImageLoader withView(View view) {
        RequestManager manager;
        Intrinsics.checkNotNullParameter(view, "view");
        manager = Glide.with(view);
        ImageRequestManager requestManager = (ImageRequestManager) manager;
        Intrinsics.checkNotNullExpressionValue(requestManager, "with(view)");
        return new ImageLoader(requestManager);
    }

    /**
     * Same as withView, but requests follow the fragment's lifecycle.
     */
    public static final ImageLoader withFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        ImageRequestManager requestManager = (ImageRequestManager) Glide.with(fragment);
        Intrinsics.checkNotNullExpressionValue(requestManager, "with(fragment)");
        return new ImageLoader(requestManager);
    }

    /**
     * Same as withView, but requests follow the activity's lifecycle.
     */
    public static final ImageLoader withActivity(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        ImageRequestManager requestManager = (ImageRequestManager) Glide.with(fragmentActivity);
        Intrinsics.checkNotNullExpressionValue(requestManager, "with(fragmentActivity)");
        return new ImageLoader(requestManager);
    }

    /**
     * errorRes is passed to both error and fallback. When PartnerUtils.isNullOrEmpty holds for the url, no request is made: the
     * view gets errorRes if one is given and is otherwise left unchanged.
     */
    public final void loadUrl(ImageView imageView, String url, Integer placeHolder, Integer errorRes) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(url, "url");
        // Because there is no callback, the listener returns false and Glide itself puts the
        // drawable, placeholder or error image into the view; the listener only adds the network
        // fade.
        ImageLoadListener<Drawable> callback = new ImageLoadListener<Drawable>(imageView, url, null);
        RequestOptions options = buildRequestOptions(url);
        if (placeHolder != null) {
            options.placeholder(placeHolder.intValue());
        }
        if (errorRes != null) {
            options.error(errorRes.intValue());
            options.fallback(errorRes.intValue());
        }
        if (!PartnerUtils.isNullOrEmpty(url)) {
            this.requestManager.asDrawable().loadModel(buildModel(url)).apply(options).listener(callback).into(imageView);
        } else if (errorRes != null) {
            imageView.setImageResource(errorRes.intValue());
        }
    }

    public final void loadUrlWithPlaceholders(ImageView imageView, String url, Integer placeHolders, Integer errorRes) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(url, "url");
        // Unlike loadUrl, this first clears the view's earlier request through a manager looked up
        // from the view's context, and only then builds the new request.
        clear(imageView);
        ImageLoadListener<Drawable> callback = new ImageLoadListener<Drawable>(imageView, url, null);
        RequestOptions options = buildRequestOptions(url);
        if (placeHolders != null) {
            options.placeholder(placeHolders.intValue());
        }
        if (errorRes != null) {
            options.error(errorRes.intValue());
            options.fallback(errorRes.intValue());
        }
        if (!PartnerUtils.isNullOrEmpty(url)) {
            this.requestManager.asDrawable().loadModel(buildModel(url)).apply(options).listener(callback).into(imageView);
        } else if (errorRes != null) {
            imageView.setImageResource(errorRes.intValue());
        }
    }

    /**
     * When PartnerUtils.isNullOrEmpty holds for the url, the listener is unused and a non-null callback gets
     * onLoadFailed directly.
     */
    public final void loadUrlWithCallback(ImageView imageView, String url, LoadCallback<Drawable> callback) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(url, "url");
        // With a non-null callback the listener returns true, so Glide does not set the drawable;
        // the callback receives it in onResourceReady, along with the view and url, and must
        // display it.
        ImageLoadListener<Drawable> listener = new ImageLoadListener<Drawable>(imageView, url, callback);
        // Example: with an empty url no request starts, and the callback's onLoadFailed gets the
        // view at once on the calling thread.
        if (!PartnerUtils.isNullOrEmpty(url)) {
            this.requestManager.asDrawable().loadModel(buildModel(url)).apply(buildRequestOptions(url)).listener(listener).into(imageView);
        } else if (callback != null) {
            new Exception("Url maybe not empty or null");
            callback.onLoadFailed(imageView);
        }
    }

    /**
     * Runs clear(imageView) first. callback must be non-null when PartnerUtils.isNullOrEmpty holds for the url,
     * because it is called without a check.
     */
    public final void loadUrlWithCallbackAfterClear(ImageView imageView, String url, LoadCallback<Drawable> callback) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(url, "url");
        clear(imageView);
        ImageLoadListener<Drawable> listener = new ImageLoadListener<Drawable>(imageView, url, callback);
        if (!PartnerUtils.isNullOrEmpty(url)) {
            this.requestManager.asDrawable().loadModel(buildModel(url)).apply(buildRequestOptions(url)).listener(listener).into(imageView);
            return;
        }
        new Exception("Url maybe not empty or null");
        callback.onLoadFailed(imageView);
    }

    public final void loadFile(ImageView imageView, File file, LoadCallback<Drawable> callback) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(file, "file");
        String encodedUrl = Uri.fromFile(file).toString();
        Intrinsics.checkNotNullExpressionValue(encodedUrl, "fromFile(file).toString()");
        ImageLoadListener<Drawable> listener = new ImageLoadListener<Drawable>(imageView, encodedUrl, callback);
        if (!PartnerUtils.isNullOrEmpty(encodedUrl)) {
            // Loads the string directly with load instead of loadModel(buildModel), so no ImageUrl
            // wrapping or token is involved.
            ImageRequestBuilder builder = (ImageRequestBuilder) this.requestManager.asDrawable().load(encodedUrl);
            // Uses its own options, skipMemoryCache(true) and strategy DiskCacheStrategy.NONE, in place of buildRequestOptions.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Both the memory and disk caches are skipped, so each call reads the file again and
            // shows any change written to the same path.
            requestOptions.skipMemoryCache(true);
            builder.apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)).listener(listener).into(imageView);
        } else if (callback != null) {
            new Exception("Url maybe not empty or null");
            callback.onLoadFailed(imageView);
        }
    }
}
