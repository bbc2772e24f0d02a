/*
 * Tests that the app's shared id can be read through its content provider by a caller's package
 * name. install() registers a package and its signing key with Robolectric's package manager and
 * maps the process uid to it. queryAs() sends a query to the provider's transport with an
 * AttributionSource naming the caller. The test installs the app, a sibling with the same key and
 * a stranger with another key, then starts SplashActivity. It polls the provider until the id
 * appears and compares it with the analytics library's stored cookie.
 */
package jp.co.weltalin.android.partnerofficial.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.activity.SplashActivity;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * Once the app has started, another app signed by the same key reads the app's shared analytics id from
 * the content provider of the manifest; an app signed by another key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedIdProviderTest {
    /**
     * The key shared by the app and the sibling package; the stranger gets a different one.
     */
    private static final Signature OURS = new Signature("0102030405");
    private SignedIn session;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
        Screens.forgetAnalyticsStart();
    }

    @After
    public void stop() {
        session.stop();
    }

    private void install(String packageName, Signature signature) {
        // The app's own package is already installed, so its info is edited in place; any other
        // package gets a fresh PackageInfo that is installed below.
        PackageInfo info = packageName.equals(app.getPackageName())
                ? shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName) : new PackageInfo();
        info.packageName = packageName;
        // Both the signatures array and signingInfo are set, so either way of reading the key
        // finds the same one.
        info.signatures = new Signature[]{signature};
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{signature});
        if (!packageName.equals(app.getPackageName())) {
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Each call replaces the uid's package list, so after the three installs the uid lists the
        // app and the stranger.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName(), packageName);
    }

    /** What the binder does for a caller in another app: the query reaches the provider's transport under its name. */
    private Cursor queryAs(String caller) throws Exception {
        Uri uri = Uri.parse("content://" + app.getPackageName() + ".appsharedidprovider/appsharedid");
        // getLocalContentProvider returns the provider object in this process, which gives direct
        // access to its transport.
        ContentProvider provider = app.getContentResolver().acquireContentProviderClient(uri).getLocalContentProvider();
        // The AttributionSource names the caller's package, so the provider sees that package
        // rather than this app as the one asking.
        return provider.getIContentProvider().query(new AttributionSource.Builder(Process.myUid()).setPackageName(caller).build(),
                uri, null, null, null);
    }

    @Test
    public void sameSignerReadsTheAppsSharedId() throws Exception {
        install(app.getPackageName(), OURS);
        install("jp.co.weltalin.sibling", OURS);
        install("com.example.stranger", new Signature("0a0b0c"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        String id = null;
        // Polls at most 200 times with a 20 ms sleep, about four seconds, plus looper idling. The
        // row must be there on every query, and the loop ends once app_shared_id is non-null.
        for (int i = 0; i < 200 && id == null; i++) {
            Screens.idle();
            Thread.sleep(20);
            try (Cursor cursor = queryAs("jp.co.weltalin.sibling")) {
                assertTrue(cursor.moveToFirst());
                id = cursor.getString(cursor.getColumnIndex("app_shared_id"));
            }
        }
        assertNotNull(id);
        assertEquals(YJPvLibrary.getInstance().getBCookieFromPreferences(app), id);
        // The stranger's key differs from the app's, so its query must throw SecurityException.
        assertThrows(SecurityException.class, () -> queryAs("com.example.stranger"));
    }
}
