/*
 * Feed page with only an id; it puts no parameters, section or targets.
 */
package app.pageview;

public final class PushFeedPage2 extends FeedPage {

    public PushFeedPage2() {
        super("2080446018");
    }
}
