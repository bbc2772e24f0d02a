/*
 * Checks that the shared login data service refuses a caller whose package signature differs from
 * the app's. The test resets process state and replaces the app package's signatures with one
 * made-up signature. It maps the calling uid to that package and binds the service through its
 * AIDL stub. It then asserts that a save stores no snonce and that a load returns null.
 */
package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.storage.AccountStorage;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;

/** The shared login data service serves only callers signed with the trusted key. */
@RunWith(RobolectricTestRunner.class)
public class SharedDataServiceTest {

    @Test
    public void refusesCallerWithOtherSignature() throws Exception {
        // Starts from fresh process state, so a snonce saved by another test cannot decide the
        // null check below.
        SignedIn.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
        // One signature unlike the app's own replaces the real ones in the reinstalled package
        // info.
        info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x01, 0x02})};
        shadowOf(app.getPackageManager()).installPackage(info);
        // The service sees the test's own calling uid, so mapping that uid to the re-signed
        // package makes the service judge this caller by the fake signature.
        shadowOf(app.getPackageManager()).setPackagesForUid(Binder.getCallingUid(), app.getPackageName());
        // onBind on the created service returns its binder, and asInterface wraps it so calls go
        // through the same interface a client process would use.
        ISharedDataService service = ISharedDataService.Stub.asInterface(
                Robolectric.buildService(SharedDataService.class).create().get().onBind(new Intent()));

        service.saveSharedData(new SharedData("cookie", "snonce-1", "token-1", ""));
        assertNull(AccountStorage.getInstance().getSharedSnonce(app));
        assertNull(service.loadSharedData());
    }
}
