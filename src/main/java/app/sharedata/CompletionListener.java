/*
 * Callback that SharedDataSaver invokes when a save run ends.
 */
package app.sharedata;

public interface CompletionListener {
    public void onComplete();
}
