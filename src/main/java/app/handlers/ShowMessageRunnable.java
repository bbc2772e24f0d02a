/*
 * Holds a message id so it can be posted as a task and later shown through
 * ViewFinder.getInstance() together with a fixed id.
 */
package app.handlers;

import app.crypto2.ViewFinder;

public final class ShowMessageRunnable implements Runnable {

    public final int messageId;

    public ShowMessageRunnable(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        ViewFinder.getInstance().show(2131361804, messageId);
    }
}
