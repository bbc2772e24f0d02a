/*
 * Base for feed pages: the two-argument constructor fixes conttype to justpu_top, while the
 * one-argument constructor puts no page parameters. buildFeedParams turns push extras into a new
 * parameter map and does not touch any page.
 */
package app.pageview;

import android.os.Bundle;

import app.core.CollectionWrapper;

import java.util.HashMap;

public abstract class FeedPage extends PageBase {
    public FeedPage(String pageId) {
        super(pageId);
    }

    public FeedPage(String pageId, String pageType) {
        super(pageId, pageType, "justpu_top");
    }

    /**
     * extrasWrapper.value must be a Bundle or the casts throw, and keys missing from it map to
     * null. For example, feed_type managed adds sentenid, while any other feed_type leaves it out.
     */
    public static HashMap buildFeedParams(CollectionWrapper extrasWrapper) {
        HashMap pageparams = new HashMap();
        String feedType = ((Bundle) extrasWrapper.value).getString("feed_type");
        pageparams.put("feedtype", feedType);
        if ("managed".equals(feedType)) {
            pageparams.put("sentenid", ((Bundle) extrasWrapper.value).getString("sentenid"));
        }
        pageparams.put("pushtime", ((Bundle) extrasWrapper.value).getString("date"));
        return pageparams;
    }
}
