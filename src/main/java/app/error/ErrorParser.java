package app.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import app.photo.ConstantTables;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network layer's helpers: API URLs, the request queue, error bodies, connectivity.
 */
public final class ErrorParser {

    private static String baseUrl;

    /**
     * The API base URL: the system property api_base_url when set, else api_base_url of the asset
     * api.properties.
     */
    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            String url = System.getProperty("api_base_url");
            if (url == null) {
                Properties properties = new Properties();
                try (InputStream in = PartnerApplication.instance.getAssets().open("api.properties")) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("api.properties cannot be read", e);
                }
                url = properties.getProperty("api_base_url");
            }
            baseUrl = url;
        }
        return baseUrl;
    }

    /** URL of the API path numbered endpoint in ConstantTables.getApiPath. */
    public static String getEndpoint(int endpoint) {
        return getBaseUrl() + ConstantTables.getApiPath(endpoint);
    }

    /** The app's Volley queue, the one PartnerApplication.initApiClient makes. */
    public static RequestQueue getRequestQueue() {
        PartnerApplication.ensureInitialized();
        return PartnerApplication.getRequestQueue();
    }

    /**
     * The ErrorData of a failed request: the HTTP status, and code, message and detail of the body's
     * "error" object. Without a response (no connection, timeout) the status stays 0.
     */
    public static ErrorData parse(VolleyError error) {
        ErrorData errorData = new ErrorData();
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return errorData;
        }
        errorData.setStatusCode(response.statusCode);
        try {
            JSONObject body = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            JSONObject errorObject = body.optJSONObject("error");
            if (errorObject != null) {
                errorData.setCode(errorObject.optString("code", null));
                errorData.setMessage(errorObject.optString("message", null));
                errorData.setDetail(errorObject.optString("detail", null));
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            // a body that is not the JSON error object leaves code, message and detail unset
        }
        return errorData;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
