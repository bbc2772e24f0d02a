/*
 * Runnable that makes NiceToMeFragment send its nice-to-me log when run.
 */
package app.bestmatch;

public final class RefreshRunnable implements Runnable {
    public final NiceToMeFragment fragment;

    public RefreshRunnable(NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.sendNiceToMeLog();
    }
}
