/*
 * Feed page that holds only its id, with no page parameters, section or targets.
 */
package app.pageview;

public final class PushFeedPage1 extends FeedPage {

    public PushFeedPage1() {
        super("2080446017");
    }
}
