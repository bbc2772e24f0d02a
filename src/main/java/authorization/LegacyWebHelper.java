package authorization;

/**
 * Holds the callback of a prompt=none authorization; the flow clears it to stop further results.
 */
public final class LegacyWebHelper {
    public WebViewCallback callback;

    public LegacyWebHelper(WebViewCallback callback) {
        this.callback = callback;
    }
}
