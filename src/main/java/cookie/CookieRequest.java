package cookie;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

import net.jalvovia.HttpClient;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ID provider's slogin endpoint for the web login cookies of an account whose id token
 * the app holds. The answer is JSON: "url" names where the cookies are issued, or "error_code"
 * says why not.
 */
public final class CookieRequest {
    public final String idToken;
    public final String snonce;
    public final String loginType;
    public final String redirectUri;
    public final String clientId;
    public final String sdk;
    public final SSOLoginTypeDetail loginTypeDetail;
    public final int version;

    public CookieRequest(String idToken, String snonce, String loginType, String redirectUri, String clientId,
                         String sdk, SSOLoginTypeDetail loginTypeDetail, int version) {
        this.idToken = idToken;
        this.snonce = snonce;
        this.loginType = loginType;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.sdk = sdk;
        this.loginTypeDetail = loginTypeDetail;
        this.version = version;
    }

    /** Posts the request and returns the response body, whatever the status. */
    public final String getBody() throws IOException {
        HttpParameters parameters = new HttpParameters();
        parameters.put("token", idToken);
        parameters.put("snonce", snonce);
        parameters.put("login_type", loginType);
        parameters.put("redirect_uri", redirectUri);
        parameters.put("client_id", clientId);
        parameters.put("login_type_detail", loginTypeDetail == null ? null : loginTypeDetail.value);
        parameters.put("sdk", sdk);
        parameters.put("version", String.valueOf(version));
        HttpClient client = new HttpClient();
        client.sendPost("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/slogin", parameters, new HttpHeaders());
        return client.responseBody;
    }

    /** True when the body carries an error code, or is no JSON object at all. */
    public static boolean hasErrorCode(String body) {
        try {
            return !TextUtils.isEmpty(new JSONObject(body).optString("error_code"));
        } catch (JSONException e) {
            return true;
        }
    }

    /** The body's error code, or null when there is none. */
    public static String extractErrorCode(String body) {
        try {
            String code = new JSONObject(body).optString("error_code");
            return TextUtils.isEmpty(code) ? null : code;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Opens the body's cookie URL with the app's user agent and returns the Set-Cookie values. */
    public static List<String> fetchCookies(String body, String userAgent) throws IOException {
        String url;
        try {
            url = new JSONObject(body).getString("url");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        try (Response response = new HttpClient().buildClient().newCall(request).execute()) {
            return response.headers("Set-Cookie");
        }
    }
}
