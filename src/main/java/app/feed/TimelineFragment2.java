/*
 * Shows a tag timeline for the Tag passed as the "tag" argument, with posts in TIMELINE display
 * mode. onShown registers a StaticPage and, when the analytics page and the tracker lookup both
 * succeed, sends a screen view named after the page id. showPostCount opens the timeline post
 * route for a result, with a bundle built from the rest count and the tags.
 */
package app.feed;

import java.util.List;

import androidx.activity.PartnerUtils;

import app.classification.AnalyticsTracker;
import app.pageview.StaticPage;
import app.tracking.AnalyticsLogger;
import app.tracking.AuthHelper;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

/**
 * 引数:tag
 */
public class TimelineFragment2 extends BaseTagTimelineFragment {

    public static final int typeCode = 0;

    @Override
    public final void onShown() {

        shown = true;
        setPage(new StaticPage( 8));

        AnalyticsTracker tracker = this.tracker;

        // A screen view is sent only when the tracker, its page and a page view name that passes
        // PartnerUtils.isNullOrEmpty are all present.
        if (tracker != null && tracker.page != null) {
            String pageViewName = tracker.page.pageId;
            if (!PartnerUtils.isNullOrEmpty(pageViewName)) {
                // Stays null if the app id check fails or getTracker throws. Errors from
                // getTracker are swallowed, which simply skips the screen view.
                AnalyticsLogger analyticsLogger = null;
                if (!PartnerUtils.isNullOrEmpty("YOUR_ANALYTICS_APP_ID")) {
                    AuthHelper authHelper = AuthHelper.getInstance(PartnerApplication.instance);
                    authHelper.getClass();
                    try {
                        analyticsLogger = AuthHelper.keyStore.getTracker("YOUR_ANALYTICS_APP_ID");
                    } catch (Throwable unused) {
                    }
                }
                if (analyticsLogger != null) {
                    // The page id becomes the logger's service name before sending, so the screen
                    // view is reported under it.
                    analyticsLogger.serviceName = pageViewName;
                    analyticsLogger.sendScreenView(null);
                }
            }
        }
    }

    @Override
    public final PostItemView.DisplayMode createPostListener() {
        return PostItemView.DisplayMode.TIMELINE;
    }

    @Override
    public final Tag createDefaultTag() {
        // Returns null when no "tag" argument was stored.
        return (Tag) getArguments().getParcelable("tag");
    }

    @Override
    public final void showPostCount(List<Tag> list, PostCount postCount) {
        // postCount must be non-null here, because its rest count is read and passed into the post
        // bundle.
        RoutingManager.startFragmentForResult(this, getActivity(), RoutingManager.Key.TIMELINE_POST, TimelinePostActivity.createPostBundle(postCount.getRestCount(), list));
    }
}
