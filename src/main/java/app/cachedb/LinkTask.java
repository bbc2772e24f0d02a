package app.cachedb;

/**
 * Receives the outcome of a deep-link token fetch.
 */
public interface LinkTask {
    void notifySuccess();

    void dispatchWithTokens(String dlToken, String sNonce);
}
