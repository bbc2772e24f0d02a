package token;

/**
 * Hears how the token step of a login ended.
 */
public interface ResultReceiver {
    void onLoginSuccess();

    void onAuthorizationError(String error);
}
