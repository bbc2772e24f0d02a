package jp.co.weltalin.android.partnerofficial.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import jp.co.weltalin.android.ads.acookie.YJACookieLibrary;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.acookie.ACookieServer;

/**
 * The Application starts the ad-cookie library (YJACookieLibrary.init); its lifecycle callbacks look the
 * cookie up when the launcher screen resumes, for a signed-in member with the access token, and the app keeps the
 * cookie the service issues.
 * The class gets a sandbox of its own (the extra instrumented package): AcookieClient builds its one HTTP client,
 * with the proxy and trust of that moment, when the Application starts, so the fixed host is routed before that
 * (the Application starts lazily).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "acookie")
@LazyApplication(LazyLoad.ON)
public class ACookieTest {
    private ACookieServer acookie;
    private FixedHosts hosts;
    private SignedIn session;

    /** The Application starts lazily, after the fixed host is routed. */
    @Before
    public void routeTheAdCookieHostAndSignIn() throws Exception {
        acookie = new ACookieServer();
        acookie.start();
        hosts = FixedHosts.route(null, null, null, acookie);
        session = SignedIn.start();
    }

    @After
    public void stop() throws Exception {
        session.stop();
        hosts.close();
        acookie.stop();
    }

    @Test
    public void startLooksTheCookieUpWithTheMembersTokenAndKeepsIt() throws Exception {
        Screens.start(Screens.launchIntent());
        Screens.until(() -> YJACookieLibrary.getValue() != null, 10000);

        Application app = RuntimeEnvironment.getApplication();
        ACookieServer.Lookup lookup = acookie.lookups.get(0);
        assertEquals("/v2/acookie/elookup", lookup.path);
        assertEquals("Bearer " + session.accessToken, lookup.header("Authorization"));
        assertEquals("0", lookup.query.get("type"));
        assertEquals("json", lookup.query.get("output"));
        assertEquals(app.getPackageName(), lookup.header("X-Z-Appname"));
        assertEquals(Objects.toString(PartnerApplication.getVersionName(), ""), lookup.header("X-Z-Appversion"));
        assertEquals("", lookup.header("X-Z-YahooJ-A-Cookie"));
        assertEquals("false", lookup.header("X-Z-Optout"));

        String value = YJACookieLibrary.getValue();
        assertTrue(acookie.issued.contains(value));
        assertEquals(ACookieServer.NAME + "=" + value, YJACookieLibrary.getValueWithName());
    }
}
