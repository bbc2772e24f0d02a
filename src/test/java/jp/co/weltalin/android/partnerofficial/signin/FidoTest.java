/*
 * Exercises passkey registration and sign-in on the authenticator settings screen with the test
 * acting as the device: it reads the options the app hands to the FIDO API, builds the attestation
 * or assertion response itself and returns it as an activity result. Before each test the session
 * starts, the provider's hosts are routed to the local server and web login cookies are issued for
 * the current ID token. authenticate() then plays the browser on the authorization page by
 * following redirects over HTTP until a location is neither absolute nor root-relative, hands that
 * to the WebView client and returns the screen's result to the manage screen. The provider's
 * passkeys map records which key id belongs to which subject.
 */
package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.fido.Fido;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.storage.AccountStorage;
import app.account.ui.SwitchAccount;
import auth.idtoken.IdToken;
import cookie.CookieRequest;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import stubs.gms.PlayServicesFido;

/**
 * Passkeys on the authenticator screen (AccountManagementActivity), signed in with the web login cookies, with
 * Play services' FIDO API and the ID provider's passport endpoints served by stand-ins; the test is the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesFido.Availability.class, PlayServicesFido.Fido2.class})
public class FidoTest {
    private SignedIn session;
    // Routes the provider's hosts; closed after each test, before the session stops.
    private FixedHosts hosts;

    @Before
    public void signInWithLoginCookies() throws Exception {
        session = SignedIn.start();
        hosts = FixedHosts.route(session.idp);
        Application app = RuntimeEnvironment.getApplication();
        YJLoginManager manager = YJLoginManager.getInstance();
        String idToken = AccountStorage.getInstance().getIdTokenString(app, YJLoginManager.getCurrentUserId(app));
        // Issues the login cookies for the current user's ID token with a fresh random request id,
        // using the manager's own scheme and client id.
        SwitchAccount.Companion.issueCookie(app, new CookieRequest(idToken, UUID.randomUUID().toString(), "suggest",
                manager.getCustomUriScheme(), manager.getClientId(), "6.8.2", SSOLoginTypeDetail.SWITCH_ACCOUNT, new IdToken(idToken).getVersion()));
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        session.stop();
    }

    @Test
    public void registersAPasskeyAndSignsInWithIt() throws Exception {
        AccountManagementActivity manage = open();
        // The status text shown before any passkey is registered.
        assertEquals("\u672a\u8a2d\u5b9a", status(manage));

        // keyId is the Base64url form of the random key handle, and the server must map it to the
        // session's subject.
        String keyId = authenticate(manage, true, null);
        assertEquals(session.idp.sub, session.idp.passkeys.get(keyId));
        assertEquals("\u8a2d\u5b9a\u6e08\u307f", status(manage));

        // A fresh screen signs in with the registered key, whose handle comes from the allow list,
        // and still shows it as set.
        AccountManagementActivity again = open();
        assertEquals("\u8a2d\u5b9a\u6e08\u307f", status(again));
    }

    @Test
    public void refusesAResultForAnotherChallenge() throws Exception {
        AccountManagementActivity manage = open();
        // The response answers a challenge the server never issued, so nothing may be stored and
        // an error must show.
        authenticate(manage, true, "another challenge".getBytes(StandardCharsets.UTF_8));
        assertTrue(session.idp.passkeys.isEmpty());
        // The error dialog is tagged with the activity's name.
        ErrorDialogFragment dialog = (ErrorDialogFragment) manage.getSupportFragmentManager().findFragmentByTag("AccountManagementActivity");
        assertNotNull("no error shown", dialog);
        assertEquals("\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f", dialog.errorDialogConfig.getTitle());
    }

    /** Opens the screen; its passkey sign-in runs (signing with the registered passkey if there is one). */
    private AccountManagementActivity open() throws Exception {
        AccountManagementActivity manage = (AccountManagementActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountManagementActivity.class));
        // Without register, only the sign-in the screen starts by itself is handled.
        authenticate(manage, false, null);
        return manage;
    }

    /**
     * Runs the registration (tapping the setting button) or sign-in screen manage started: the device answers the
     * options of the authenticator's screen for challenge (the one received when null), the test plays the browser
     * on the authorization page, and the screen's result goes back to manage. Returns the credential id answered.
     */
    private String authenticate(AccountManagementActivity manage, boolean register, byte[] challenge) throws Exception {
        // Registration starts from the setting button; sign-in needs no tap.
        if (register) manage.findViewById(R.id.appsso_button_setting).performClick();
        // The screen manage started for a result is launched by hand.
        Intent started = shadowOf(manage).getNextStartedActivityForResult().intent;
        Activity screen = Screens.start(started);
        String keyId = null;
        // A one-element array so the polling lambda can keep the intent it pulls.
        Intent[] authenticator = new Intent[1];
        // Polls until the screen finishes on its own or asks for the authenticator; started
        // intents without the options extra are consumed and dropped.
        Screens.until(() -> screen.isFinishing() || (authenticator[0] = Screens.nextStarted()) != null && authenticator[0].hasExtra(PlayServicesFido.OPTIONS_EXTRA));
        if (authenticator[0] != null && authenticator[0].hasExtra(PlayServicesFido.OPTIONS_EXTRA)) {
            byte[] options = authenticator[0].getByteArrayExtra(PlayServicesFido.OPTIONS_EXTRA);
            // A new credential gets a random handle; a sign-in reuses the first id in the allow
            // list, the registered key.
            byte[] keyHandle = register ? UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)
                    : PublicKeyCredentialRequestOptions.deserializeFromBytes(options).getAllowList().get(0).getId();
            // Unless one is given, the challenge is taken from the options, so the response
            // matches what the server sent.
            if (challenge == null) challenge = register ? PublicKeyCredentialCreationOptions.deserializeFromBytes(options).getChallenge()
                    : PublicKeyCredentialRequestOptions.deserializeFromBytes(options).getChallenge();
            // Minimal client data JSON: type webauthn.create or webauthn.get and the challenge in
            // unpadded Base64url.
            byte[] clientData = ("{\"type\":\"webauthn." + (register ? "create" : "get") + "\",\"challenge\":\"" + b64(challenge) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // Registration sends a one-byte attestation object and the internal transport; sign-in
            // sends 37 zero bytes of authenticator data, a 64-byte zero signature and no user
            // handle.
            byte[] response = register
                    ? construct(AuthenticatorAttestationResponse.class, keyHandle, clientData, new byte[] {(byte) 0xa0}, new String[] {"internal"}).serializeToBytes()
                    : construct(AuthenticatorAssertionResponse.class, keyHandle, clientData, new byte[37], new byte[64], null).serializeToBytes();
            // Hands the serialized response to the screen as the authenticator's result under the
            // FIDO2 response extra.
            shadowOf(screen).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra(Fido.FIDO2_KEY_RESPONSE_EXTRA, response));
            keyId = b64(keyHandle);
            WebView[] page = new WebView[1];
            // Waits for the authorization WebView to have loaded a URL, or for the screen to
            // finish.
            Screens.until(() -> screen.isFinishing() || (page[0] = screen.findViewById(R.id.appsso_webview_authorization)) != null
                    && shadowOf(page[0]).getLastLoadedUrl() != null);
            if (page[0] != null) {
                Uri url = Uri.parse(shadowOf(page[0]).getLastLoadedUrl());
                // The loaded page's path and query are replayed against the provider's base URL.
                String location = session.idp.baseUrl() + url.getEncodedPath() + "?" + url.getEncodedQuery();
                // Root-relative locations are joined to the base URL and each hop is fetched
                // without auto-follow; a missing Location fails the assertion.
                while (location.startsWith("http") || location.startsWith("/")) {
                    HttpURLConnection browser = (HttpURLConnection) new URL(location.startsWith("/") ? session.idp.baseUrl() + location : location).openConnection();
                    browser.setInstanceFollowRedirects(false);
                    location = browser.getHeaderField("Location");
                    browser.disconnect();
                    assertNotNull(location);
                }
                // The first location outside HTTP goes to the WebView client as a navigation, as a
                // browser would hand it over.
                shadowOf(page[0]).getWebViewClient().shouldOverrideUrlLoading(page[0], location);
            }
        }
        // Whatever path ran, the screen must finish; its result code and intent then go back to
        // manage as Android would deliver them.
        assertTrue(Screens.until(screen::isFinishing));
        shadowOf(manage).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.idle();
        return keyId;
    }

    private static String status(Activity manage) {
        return ((TextView) manage.findViewById(R.id.appsso_textview_setting_status)).getText().toString();
    }

    // URL-safe, unpadded and unwrapped, the form ids and challenges take in client data and in the
    // server's map.
    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The authenticator's response as Play services builds it (its constructor is the library's own). */
    private static <T> T construct(Class<T> type, Object... args) throws ReflectiveOperationException {
        // Takes the first declared constructor and makes it accessible; args must match its
        // parameters in order or newInstance throws.
        Constructor<T> constructor = (Constructor<T>) type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }
}
