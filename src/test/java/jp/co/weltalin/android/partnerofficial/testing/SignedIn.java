package jp.co.weltalin.android.partnerofficial.testing;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

import account.storage.AccountStorage;
import app.classification.AppPrefs2;
import auth.idtoken.IdToken;
import auth.yconnect.AccessToken;
import jp.co.weltalin.yconnect.YJLoginManager;
import stubs.api.ApiServer;
import stubs.api.Store;
import stubs.idp.IdpServer;

/**
 * Brings the app under Robolectric into the signed-in state of a member with a profile: the API
 * stand-in is started and named by the system property api_base_url, the ID provider stand-in
 * issues a code, tokens and a signed id_token for the app's client id and redirect URI (what the
 * browser and token.TokenCallback do), and they are stored as TokenCallback.exchange stores them,
 * plus the login mark PartnerLoginActivity sets for an active member. The access token is the
 * member's (pid) on the API stand-in, whose migration agreement is done (migrate_time set), so the
 * splash routes it to the search tab; a test of the migration screen clears migrate_time.
 *
 * <pre>
 * SignedIn s = SignedIn.start();
 * try { ... s.api.store() ... s.pid ... } finally { s.stop(); }
 * </pre>
 */
public final class SignedIn {
    public final ApiServer api;
    public final IdpServer idp;
    /** The signed-in member on the API stand-in. */
    public final String pid;
    public final String accessToken;

    private SignedIn(ApiServer api, IdpServer idp, String pid, String accessToken) {
        this.api = api;
        this.idp = idp;
        this.pid = pid;
        this.accessToken = accessToken;
    }

    /** Signs in the API stand-in's test member (p0001, active profile). */
    public static SignedIn start() throws Exception {
        ApiServer api = ApiServer.start(0);
        System.setProperty("api_base_url", api.baseUrl());
        IdpServer idp = IdpServer.start(0);
        try {
            String pid = api.store().testPid;
            Context app = RuntimeEnvironment.getApplication();
            newProcess();

            YJLoginManager manager = YJLoginManager.getInstance();
            String clientId = manager.getClientId();
            String redirectUri = manager.getCustomUriScheme();
            String nonce = UUID.randomUUID().toString();
            HttpURLConnection authorization = (HttpURLConnection) new URL(idp.baseUrl() + "/yconnect/v2/authorization?response_type="
                    + enc("code id_token") + "&client_id=" + enc(clientId) + "&redirect_uri=" + enc(redirectUri) + "&nonce=" + enc(nonce)
                    + "&scope=" + enc("openid profile")).openConnection();
            authorization.setInstanceFollowRedirects(false);
            String location = authorization.getHeaderField("Location");
            authorization.disconnect();
            String code = param(location, "code");

            HttpURLConnection token = (HttpURLConnection) new URL(idp.baseUrl() + "/yconnect/v2/token").openConnection();
            token.setRequestMethod("POST");
            token.setDoOutput(true);
            try (OutputStream out = token.getOutputStream()) {
                out.write(("grant_type=authorization_code&code=" + enc(code) + "&redirect_uri=" + enc(redirectUri)
                        + "&client_id=" + enc(clientId)).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject body = JsonParser.parseString(new String(token.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            token.disconnect();
            String idToken = body.get("id_token").getAsString();
            String accessToken = body.get("access_token").getAsString();
            AccessToken stored = new AccessToken(System.currentTimeMillis() / 1000 + body.get("expires_in").getAsLong(), accessToken,
                    body.get("refresh_token").getAsString());

            String userId = new IdToken(idToken).userId;
            AccountStorage storage = AccountStorage.getInstance();
            synchronized (storage) {
                storage.saveIdToken(app, userId, idToken);
                storage.saveToken(app, userId, stored);
                storage.setCurrentAccount(app, userId);
            }
            AppPrefs2.markLoginCompleted();
            api.store().tokens.put(accessToken, pid);
            api.store().member(pid).p.addProperty("migrate_time", Store.time(api.store().member(pid).registered));
            return new SignedIn(api, idp, pid, accessToken);
        } catch (Exception | Error e) {
            api.stop();
            idp.stop();
            throw e;
        }
    }

    /**
     * Drops the app's singletons that cache the previous test's Application and its preferences,
     * and the caches of Screens.clearStaticCaches, as a new process starts (Robolectric keeps static state between tests).
     */
    public static void newProcess() throws ReflectiveOperationException {
        AccountStorage.instance = null;
        AppPrefs2.preferences = null;
        AppPrefs2.ensureInitialized();
        Screens.clearStaticCaches();
    }

    public void stop() {
        api.stop();
        idp.stop();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String param(String url, String name) throws IOException {
        String query = URI.create(url).getRawQuery();
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("no " + name + " in " + url);
    }
}
