package app.chrome.tabs;

/** Hears whether the browser's Custom Tabs service could be bound before a tab is launched. */
public interface ConnectionCallback {
    void onConnected();

    void onUnavailable();
}
