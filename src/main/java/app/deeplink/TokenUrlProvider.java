/*
 * Supplies the fixed token endpoint URL used by TokenFetchTask. getTokenUrl ignores its argument
 * and the stored executor, and returns the same https URL on every call.
 */
package app.deeplink;

import java.util.concurrent.ExecutorService;

public final class TokenUrlProvider {
    public ExecutorService executor = null;

    public TokenUrlProvider(ExecutorService executor) {
        this.executor = executor;
    }

    public static String getTokenUrl(TokenUrlProvider tokenUrlProvider) {
        String hostname = "auth.login.weltalin.co.jp";
        String url = "https://" + hostname + "/deeplink/v1/token";
        return url;
    }
}
