/*
 * Tracks outstanding work as a list of Token objects: acquire adds a new token, and release
 * removes one and runs onEmpty when that removal leaves the list empty.
 */
package app.classification;

import java.util.ArrayList;

public final class CompletionTracker {

    public final ArrayList tokens = new ArrayList();
    // Runs once the last acquired token has been released.
    public Runnable onEmpty;

    public final Token acquire() {
        Token token = new Token();
        tokens.add(token);
        return token;
    }

    public final void release(Token token) {
        ArrayList list = tokens;

        // Releasing on an empty list returns early, so onEmpty cannot fire a second time until
        // another token has been acquired.
        if (list.isEmpty()) {
            return;
        }
        else {
            list.remove(token);
            if (list.size() > 0) {
                return;
            }
            else {
                Runnable listener = onEmpty;
                if (listener != null) {
                    listener.run();
                }
            }
        }
    }

    public final class Token {}
}
