/*
 * Feed page that carries just its id, and no parameters, section or targets.
 */
package app.pageview;

public final class PushFeedPage3 extends FeedPage {

    public PushFeedPage3() {
        super("2080446019");
    }
}
