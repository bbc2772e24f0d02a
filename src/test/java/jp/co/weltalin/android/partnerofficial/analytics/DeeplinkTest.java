/*
 * Follows a link in a notice from the info list to the screen it names. setUp starts a signed-in
 * session and a deep-link resolver server and routes their hosts. The test adds a notice whose
 * HTML body links to a web page, opens the info screen and taps the first row. In the detail
 * WebView, a yj-partner URL must start an ACTION_VIEW intent at once. The web URL must first reach
 * the resolver, whose mapped yj-partner intent opens GlobalNavActivity on the exchange tab.
 */
package jp.co.weltalin.android.partnerofficial.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bestmatch.InformationFragment;
import app.ui.profile.GlobalNavPagerAdapter;
import app.ui.adapter.InformationAdapter;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;
import stubs.deeplink.DeeplinkResolver;

/** A link in a notice opens the app's screen, a yj-partner link at once, a web link through the deep-link resolver. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {
    private SignedIn s;
    private DeeplinkResolver resolver;
    private FixedHosts hosts;

    @Before
    public void setUp() throws Exception {
        Screens.clearStaticCaches();
        s = SignedIn.start();
        resolver = new DeeplinkResolver();
        resolver.start();
        // The position of each server in route sets the host it answers: the session's idp goes
        // first and the resolver fifth, with the places between left null.
        hosts = FixedHosts.route(s.idp, null, null, null, resolver);
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in the reverse order of setUp, so the hosts stop being routed before their
        // servers stop.
        hosts.close();
        resolver.stop();
        s.stop();
    }

    @Test
    public void noticeLinkOpensTheScreenTheResolverMapsItTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://service.example/talk/list";
        resolver.rule("service.example", "^/talk/", "yj-partner://message", app.getPackageName(),
                "market://details?id=" + app.getPackageName());
        JsonObject notice = new JsonObject();
        notice.addProperty("is_all", "1");
        notice.addProperty("id", "3");
        // The date is the current time, written in the Store's own format.
        notice.addProperty("date", Store.time(System.currentTimeMillis()));
        notice.addProperty("title", "New messages");
        // The link sits inside an anchor, so the test can later check that the detail page's HTML
        // still contains it.
        notice.addProperty("body", "<p><a href=\"" + link + "\">Read them</a></p>");
        s.api.store().informations.add(notice);

        InfoActivity a = Screens.open(RoutingManager.Key.INFO, null);
        RecyclerView list = a.binding.recyclerView;
        // The row is tapped only after the holder for position 0 has been bound.
        assertTrue(Screens.until(() -> list.findViewHolderForAdapterPosition(0) instanceof InformationAdapter.InformationHolder));
        ((InformationAdapter.InformationHolder) list.findViewHolderForAdapterPosition(0)).binding.container.performClick();
        assertTrue(Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("info_detail") != null));
        InformationFragment detail = (InformationFragment) a.getSupportFragmentManager().findFragmentByTag("info_detail");
        WebView body = (WebView) detail.binding.webView;
        // The detail page is loaded as data with a base URL, so its HTML is read back from the
        // WebView shadow.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(link));

        // A yj-partner link in the page opens the app's screen for it at once.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "yj-partner://search"));
        // Every started intent is drained and the last ACTION_VIEW one is kept; if there is none,
        // direct stays null and the next line fails.
        Intent direct = null;
        for (Intent next; (next = Screens.nextStarted()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) direct = next;
        }
        assertEquals("yj-partner://search", direct.getDataString());
        assertEquals(GlobalNavActivity.class.getName(), app.getPackageManager().resolveActivity(direct, 0).activityInfo.name);

        // The tap on the link reaches the page's client, which asks the resolver and opens the link it maps to.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link));
        // A one-element array lets the lambda hand its result back out.
        Intent[] opened = new Intent[1];
        assertTrue(Screens.until(() -> {
            for (Intent next; (next = Screens.nextStarted()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) opened[0] = next;
            }
            return opened[0] != null;
        }));
        // The first request to the resolver shows what the app asked: the domains query is the
        // link's host.
        DeeplinkResolver.Request asked = resolver.requests.get(0);
        assertEquals("/v2/map/android", asked.path);
        assertEquals("service.example", asked.query.get("domains"));
        assertEquals("YOUR_APP_ID", asked.query.get("appid"));
        assertEquals("yj-partner", opened[0].getData().getScheme());
        assertEquals("message", opened[0].getData().getHost());
        // The mapped intent carries the original link as "src" in the JSON of its "mdl" query
        // parameter.
        assertEquals(link, new org.json.JSONObject(opened[0].getData().getQueryParameter("mdl")).getString("src"));

        ResolveInfo target = app.getPackageManager().resolveActivity(opened[0], 0);
        assertNotNull(target);
        // The class is set explicitly so that Screens.start launches the activity the package
        // manager resolved.
        GlobalNavActivity nav = (GlobalNavActivity) Screens.start(opened[0].setClassName(app, target.activityInfo.name));
        assertEquals(GlobalNavPagerAdapter.tabIndexOf(RoutingManager.Key.EXCHANGE_TAB), nav.currentTab);
        // Tab 1 in the "BUNDLE" extra is the value the intent carries for the exchange tab checked
        // above.
        assertEquals(1, opened[0].getBundleExtra("BUNDLE").getInt("tab"));
    }
}
