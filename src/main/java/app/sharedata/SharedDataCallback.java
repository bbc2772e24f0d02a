/*
 * Receives the SharedData result of a SharedDataFetcher run, or null.
 */
package app.sharedata;

import jp.co.weltalin.yconnect.sdk.SharedData;

public interface SharedDataCallback {
    public void onSharedData(SharedData params);
}
