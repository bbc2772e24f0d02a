package app.sharedata;

/**
 * Called once the shared data of every service has been cleared or the wait timed out.
 */
public interface ClearCallback {
    void onCleared();
}
