/*
 * Posts the stored id token, the stored shared snonce and the caller's nonce to a token endpoint
 * and keeps the returned token. fetchToken sends the request, then reads the status code and body
 * from the HttpClient. BsTokenTask calls it from doInBackground. Missing local values, I/O errors,
 * bad JSON and non-200 responses each become a BsTokenClientException with a message, and token
 * then stays null.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import net.jalvovia.HttpClient;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import account.storage.AccountStorage;

import org.json.JSONException;
import org.json.JSONObject;

public final class BsTokenClient {

    public final String tokenUrl;
    public final Context appContext;
    public final HttpClient httpClient;
    public final String nonce;
    /**
     * Holds the raw body of the last response, used for both success and error parsing.
     */
    public String responseBody = null;
    /**
     * Set only after a 200 response whose body holds a token string.
     */
    public String token = null;

    public BsTokenClient(Context context, String nonce) {
        this.appContext = context.getApplicationContext();
        this.nonce = nonce;
        this.httpClient = new HttpClient();
        this.tokenUrl = "https://auth.login.example/browsersync/v1/token";
    }

    /**
     * Fetches the browser sync token for the stored id token and snonce.
     * On Errors a {@link BsTokenClientException} is thrown.
     */
    public void fetchToken() throws BsTokenClientException {

        HttpParameters parameters = new HttpParameters();
        HttpHeaders headers = new HttpHeaders();

        /* 1.Check id_tokenとsnonce */
        String idToken;
        String sharedSnonce;
        // The id token is looked up for the current user. Both values must be non-empty before any
        // request is sent, and the id token is checked first.
        idToken = AccountStorage.getInstance().getIdTokenString(appContext, YJLoginManager.getCurrentUserId(appContext));
        sharedSnonce = AccountStorage.getInstance().getSharedSnonce(appContext);
        if (TextUtils.isEmpty(idToken)) {
            throw new BsTokenClientException("Id Token is null. Please Login.");
        } else if (TextUtils.isEmpty(sharedSnonce)) {
            throw new BsTokenClientException("Snonce is null.");
        }
        parameters.put("id_token", idToken);
        parameters.put("nonce", nonce);
        parameters.put("snonce", sharedSnonce);

        // Request
        try {
            // Only IOException is translated here; the headers are sent empty.
            httpClient.sendPost(tokenUrl, parameters, headers);
        } catch (IOException e) {
            throw new BsTokenClientException("Network IO Exception.");
        }

        // Status codes are checked as exactly 200, then 500 and up, then 400 to 499. Any other
        // code, for example 204 or 302, lands in the unknown branch.
        int statusCode = httpClient.statusCode;
        responseBody = httpClient.responseBody;

        // Response処理
        if(statusCode == 200) {
            //レスポンス正常
            try{
                // getString throws JSONException when the key is missing or null, and that becomes
                // a format error.
                token = new JSONObject(responseBody).getString("token");

            } catch (JSONException e) {
                throw new BsTokenClientException("JSON Format Error.");
            }

        } else if(statusCode >= 500){
            // Errorレスポンス
            throw new BsTokenClientException("Server Error.");

        } else if(statusCode >= 400) {
            try{
                // エラーコード取得
                JSONObject errorObject = new JSONObject(responseBody);
                String code = errorObject.getJSONObject("error").getString("code");
                // This exception is not a JSONException, so it passes the catch below with the
                // server's code. For example, a 400 body whose error.code holds a value puts that
                // value at the end of the message.
                throw new BsTokenClientException("Status code error. error code is " + code);

            } catch (JSONException e){
                throw new BsTokenClientException("Client Error. JSON Format Error.");
            }

        } else {
            // unknown error.
            throw new BsTokenClientException("Unknown Error.");
        }
    }
}
