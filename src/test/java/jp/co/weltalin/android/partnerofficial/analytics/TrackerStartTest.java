package jp.co.weltalin.android.partnerofficial.analytics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.tracker.AnalyticsTracker;
import app.analytics.tracker.TrackerHolder;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/**
 * The Application makes the process's user-action tracker (app.analytics.tracker), so its lifecycle
 * callbacks follow the screens: the search tab the app opens for a signed-in member gets a session with the 100 ms
 * tick and an impression tracker over its content view; when the screen stops, the session's scheduler ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerStartTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void trackerFollowsTheScreenTheAppOpens() throws Exception {
        AnalyticsTracker tracker = TrackerHolder.instance;
        assertNotNull("the Application made no tracker", tracker);
        Activity screen = Screens.open(RoutingManager.Key.SEARCH_TAB, null);
        assertTrue("no impression tracker was built for the screen", Screens.until(() -> tracker.viewReady));
        assertSame(screen.findViewById(android.R.id.content), tracker.impressionTracker.viewRef.get());
        assertTrue(!tracker.sessionId.isEmpty() && tracker.impressionTracker.applicationSession.equals(tracker.sessionId));
        assertNotNull(tracker.scheduler);

        Screens.lastController.pause().stop();
        assertNull("the session's scheduler outlived the last screen", tracker.scheduler);
        assertNull(tracker.impressionTracker);
    }
}
