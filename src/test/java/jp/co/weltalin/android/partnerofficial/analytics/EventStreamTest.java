/*
 * Checks that analytics events reach an event-stream server through the YAS SDK. Before and after
 * each test, forgetAnalyticsSdk clears the SDK's and the logger registry's static state, so every
 * test starts them afresh. Each test also signs in, starts the stream and routes its host, and
 * sets up two content providers. The first test opens a hot tag's page and polls the uploads for
 * its screen-view record. The second tracks three user actions with an unwritable one in the
 * middle, flushes twice, and counts each content_id that reached the stream.
 */
package jp.co.weltalin.android.partnerofficial.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import app.analytics.tracker.EventSender;
import app.analytics.tracker.TrackerHolder;
import app.exchange.fragments.GroupListFragment;
import app.feed.TimelineFragment2;
import app.tracking.AuthHelper;
import app.tracking.TrackerRegistry;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.yas.core.LogStore;
import jp.co.weltalin.android.yas.core.YASInitContentProvider;
import jp.co.weltalin.android.yas.core.YASManager;
import jp.co.weltalin.android.yas.yaplugin.YAContentProvider;
import stubs.stream.EventStream;

/**
 * A signed-in member opens a hot tag's page on the timeline tab; its screen view (app.feed.TimelineFragment2,
 * with the logger id of the asset app.tracking.TrackerRegistry reads) goes through the YAS SDK to the event stream
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStreamTest {
    private SignedIn session;
    private EventStream stream;
    private FixedHosts hosts;

    /** The SDK and the logger registry start once a process: what an earlier test class started is dropped. */
    private static void forgetAnalyticsSdk() {
        // The earlier logger's scheduler is stopped before the logger is dropped, so none of its
        // queued uploads run during this test.
        if (YASManager.logger != null) YASManager.logger.executor.scheduler.shutdownNow();
        YASManager.logger = null;
        YASManager.instance = null;
        new LogStore(null).close();
        // The auth helper and its key store are cleared together, so the next use sets both up
        // again.
        AuthHelper.instance = null;
        AuthHelper.keyStore = null;
        // The logger-id map is emptied so the asset is read again.
        TrackerRegistry.loggingIdMap.clear();
    }

    @Before
    public void start() throws Exception {
        forgetAnalyticsSdk();
        session = SignedIn.start();
        stream = EventStream.start(0);
        // The idp is routed first and the stream third; the second place is left null.
        hosts = FixedHosts.route(session.idp, null, stream);
        // The host creates the manifest's providers before the app runs; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(YASInitContentProvider.class, "jp.co.weltalin.android.partnerofficial.yasinitprovider");
        Robolectric.setupContentProvider(YAContentProvider.class, "jp.co.weltalin.android.partnerofficial.yacontentprovider");
    }

    @After
    public void stop() throws Exception {
        // Clearing again in @After keeps this class's SDK state out of later test classes.
        forgetAnalyticsSdk();
        // Teardown runs in the reverse order of setup.
        hosts.close();
        stream.stop();
        session.stop();
    }

    @Test
    public void tagPageViewReachesTheStream() throws Exception {
        FragmentActivity screen = Screens.open(RoutingManager.Key.TIMELINE_TAB, null);
        assertTrue(Screens.until(() -> Screens.find(screen.getSupportFragmentManager(), GroupListFragment.class) != null));
        GroupListFragment timeline = Screens.find(screen.getSupportFragmentManager(), GroupListFragment.class);
        // More than two tabs means at least one hot tag tab exists, and the second tab must hold a
        // Tag.
        assertTrue("no hot tag tab", Screens.until(() -> timeline.tabLayout.getTabCount() > 2));
        assertTrue(timeline.tabLayout.getTabAt(1).getTag() instanceof Tag);
        timeline.tabLayout.getTabAt(1).view.performClick();
        assertTrue(Screens.until(() -> Screens.find(timeline.getChildFragmentManager(), TimelineFragment2.class) != null));

        // Arrays let the polling lambda return both the record and its upload.
        JSONObject[] record = new JSONObject[1];
        EventStream.Upload[] upload = new EventStream.Upload[1];
        // The result of until is not asserted here; assertNotNull below fails with the upload
        // count if no record arrived within 20000 ms.
        Screens.until(() -> {
            for (EventStream.Upload u : stream.uploads) {
                // record[0] is overwritten for each upload, so it ends null when no upload holds a
                // screen view.
                if ((record[0] = screenView(u)) != null) {
                    upload[0] = u;
                    return true;
                }
            }
            return false;
        }, 20000);
        assertNotNull("no screen view reached the stream: " + stream.uploads.size() + " uploads", record[0]);
        assertEquals("YOUR_ANALYTICS_TOKEN", record[0].getString("tk"));
        assertEquals("ya", record[0].getString("p"));
        JSONObject data = record[0].getJSONObject("data");
        // The screen number must match exactly the one registered for the tag page.
        assertEquals("2080449350", data.getString("sn"));
        assertFalse(data.getBoolean("ini"));
        assertEquals("YOUR_ANALYTICS_APP_ID", data.getString("lid"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), data.getString("ai"));
        // Only the presence of these timing fields is checked, since their values depend on when
        // the view was sent.
        assertTrue(data.has("cht") && data.has("cex_cqt"));
        assertTrue(new JSONObject(upload[0].body).getJSONObject("bp").has("cex_cst"));
        // The upload is authorized with the signed-in member's access token.
        assertEquals("Bearer " + session.accessToken, upload[0].headers.get("Authorization").get(0));
    }

    @Test
    public void userActionAfterOneThatCannotBeWrittenIsSentAndEarlierOnesOnce() throws Exception {
        // A device's mobile network, with the type name a device gives it.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so it is written into the field
        // directly.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        EventSender sender = TrackerHolder.instance.eventSender;
        Map<String, Object> bad = new HashMap<>();
        // NaN has no JSON form, so this map is the event that cannot be written.
        bad.put("view_rate", Double.NaN);
        sender.track(new HashMap<>(Map.of("content_id", "first")));
        sender.track(bad);
        sender.track(new HashMap<>(Map.of("content_id", "last")));
        // The second flush checks that events already sent are not sent again; "first" must be
        // counted exactly once.
        sender.flush();
        sender.flush();
        // Polling stops once "last" arrives; the counts are then read from every upload collected
        // so far.
        Screens.until(() -> userActions(stream, "last") > 0, 20000);
        assertEquals(1, userActions(stream, "last"));
        assertEquals(1, userActions(stream, "first"));
    }

    /** How many user-action records with this content_id reached the stream. */
    private static int userActions(EventStream stream, String contentId) {
        // Counts across all uploads. A body without an "r" array throws, and that upload is
        // skipped. A record without "data" ends the scan of its upload but keeps the counts made
        // before it.
        int n = 0;
        for (EventStream.Upload upload : stream.uploads) {
            try {
                JSONArray records = new JSONObject(upload.body).getJSONArray("r");
                for (int i = 0; i < records.length(); i++) {
                    JSONObject r = records.getJSONObject(i);
                    if ("yas_useractionpool".equals(r.optString("p")) && contentId.equals(r.getJSONObject("data").optString("content_id"))) {
                        n++;
                    }
                }
            } catch (JSONException e) {
                // not a batch of records
            }
        }
        return n;
    }

    /** The screen-view record of the upload (logger YOUR_ANALYTICS_APP_ID), or null. */
    private static JSONObject screenView(EventStream.Upload upload) {
        // Returns the first record logged by this logger whose data type is "screenview". Bodies
        // that are not record batches give null.
        try {
            JSONArray records = new JSONObject(upload.body).getJSONArray("r");
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.getJSONObject(i);
                if ("YOUR_ANALYTICS_APP_ID".equals(r.optString("d")) && "screenview".equals(r.getJSONObject("data").optString("ht"))) {
                    return r;
                }
            }
        } catch (JSONException e) {
            // not a batch of records
        }
        return null;
    }
}
