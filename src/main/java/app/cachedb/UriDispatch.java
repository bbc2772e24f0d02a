/*
 * Carries one deeplink result across the token request started in DeeplinkRouter.tryOpenApp and
 * delivers it to the listener with the AppParams built there. notifySuccess reports the URI
 * unchanged. dispatchWithTokens first appends dltoken and snonce query parameters when both are
 * non-null.
 */
package app.cachedb;

import android.net.Uri;

import app.databinding.DirectionInfo;
import app.routing.params.DefaultParams;
import app.routing.params.UrlRule;

public final class UriDispatch implements LinkTask {
    public final UrlRule request;
    public final Uri uri;
    public final DeeplinkListener callback;
    public final DefaultParams params;

    public UriDispatch(DeeplinkRouter router, Uri destUri, UrlRule request, DeeplinkListener callback, AppParams params) {
        this.uri = destUri;
        this.request = request;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void notifySuccess() {
        callback.onSuccess(new DirectionInfo(this.request, this.uri, this.uri.toString()), this.params);
    }

    @Override
    public final void dispatchWithTokens(String dlToken, String sNonce) {
        Uri dispatchUri = this.uri;
        if (dlToken != null && sNonce != null) {
            dispatchUri = dispatchUri.buildUpon()
                    .appendQueryParameter("dltoken", dlToken)
                    .appendQueryParameter("snonce", sNonce)
                    .build();
        }
        callback.onSuccess(new DirectionInfo(this.request, dispatchUri, dispatchUri.toString()), this.params);
    }
}
