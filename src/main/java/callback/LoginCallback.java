package callback;

/**
 * Outcome of YJLoginManager.switchUser.
 */
public interface LoginCallback {
    void onSuccess();

    void onFailure();
}
