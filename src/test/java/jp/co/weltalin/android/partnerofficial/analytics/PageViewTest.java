package jp.co.weltalin.android.partnerofficial.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import jp.co.weltalin.android.customlog.CommonDataStore;
import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogger;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.customlogpv.YJPvLibrary;
import stubs.beacon.CustomLogBeacon;

/**
 * The Application starts the custom log SDK with its shipped settings, and the search tab the app opens
 * for a signed-in member sends its page view (app.pageview.TileSearchResultPage) to the custom-log beacon.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewTest {
    private static final String[] SETTINGS = {CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION,
            CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS};
    private static CustomLogBeacon beacon;
    private SignedIn session;

    /**
     * Runs before this class's Application starts: the settings point the SDK at the beacon (plain HTTP, sent at
     * once), and the SDK's process-wide state of earlier classes is dropped, as a new process has none. So is the
     * earlier Application: Robolectric makes the manifest's receivers before Application.onCreate, and
     * PartnerPushReceiver's tracker would start the SDK with it.
     */
    @BeforeClass
    public static void pointTheLoggerAtTheBeacon() throws Exception {
        beacon = new CustomLogBeacon();
        beacon.start();
        String[] values = {beacon.host(), "0", "0"};
        for (int i = 0; i < SETTINGS.length; i++) System.setProperty(SETTINGS[i], values[i]);
        PartnerApplication.instance = null;
        CustomLogPrivate.instance = null;
        ReflectionHelpers.setStaticField(CustomLogger.class, "customLogPrivate", null);
        CommonDataStore.commonDataStore = null;
        CommonDataStore.commonData = null;
        CommonDataStore.setSending(false);
        ReflectionHelpers.setStaticField(YJPvLibrary.class, "mInstance", null);
    }

    @AfterClass
    public static void stopBeacon() {
        for (String key : SETTINGS) System.clearProperty(key);
        beacon.stop();
    }

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
        // A device's mobile network, with the type name a device gives it.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void searchTabSendsItsPageViewToTheBeacon() throws Exception {
        Screens.open(RoutingManager.Key.SEARCH_TAB, null);
        CustomLogBeacon.Post[] post = new CustomLogBeacon.Post[1];
        JSONObject[] row = new JSONObject[1];
        Screens.until(() -> {
            for (CustomLogBeacon.Post p : beacon.posts) {
                if ((row[0] = viewOf(p, "2080438855")) != null) {
                    post[0] = p;
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no page view of the search tab reached the beacon: " + beacon.posts.size() + " posts", row[0]);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), post[0].query.get("clAid"));
        assertEquals(3, row[0].getInt("type"));
        JSONObject page = row[0].getJSONObject("pageData");
        assertEquals("result", page.getString("pagetype"));
        assertEquals("srch_tile", page.getString("conttype"));
        assertEquals("on", page.getString("_ol"));
        assertEquals("MOBILE", page.getString("_ct"));
        JSONObject module = row[0].getJSONArray("links").getJSONObject(0);
        assertEquals("srch", module.getString("_cl_module"));
        assertEquals("_", module.getJSONArray("links").getJSONObject(0).getString("name"));
    }

    /** The row of post that logs the view of screen (pageData._sn), or null. */
    private static JSONObject viewOf(CustomLogBeacon.Post post, String screen) {
        try {
            JSONArray rows = new JSONObject(post.body).getJSONArray("rows");
            for (int r = 0; r < rows.length(); r++) {
                if (screen.equals(rows.getJSONObject(r).getJSONObject("pageData").optString("_sn"))) {
                    return rows.getJSONObject(r);
                }
            }
        } catch (JSONException e) {
            // not a batch of log rows
        }
        return null;
    }
}
