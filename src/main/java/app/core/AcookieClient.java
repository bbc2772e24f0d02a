/*
 * Sends a lookup request carrying the given cookie, IDs and opt-out flag, and reports the outcome
 * to an ACookieCallback. lookupAcookie creates an AcookieRequest. That request picks the host,
 * path and query from the flags, adds identity and device headers, and runs a blocking GET on the
 * shared httpClient. The body is then parsed field by field into an ACookieResponse, and any
 * missing or malformed field is left null. The HTTP code and the response_code field then decide
 * which callback runs.
 */
package app.core;

import acookie.ACookieCallback;
import acookie.ACookieError;
import acookie.ACookieResponse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.WebSettings;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.connection.RealCall;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * Each call ends in exactly one callback: onSuccess, onSuccessWithStatus or onError. Exceptions from the request become an error
 * report, while other throwables from this method propagate unchanged.
 */
public final class AcookieClient {
    /**
     * Built once when the class loads, with 20-second connect and read timeouts. It is shared by
     * every lookup and used by AcookieRequest.execute.
     */
    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        java.util.concurrent.TimeUnit timeUnit = java.util.concurrent.TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.connectTimeout(20L, timeUnit);
        builder.readTimeout(20L, timeUnit);
        httpClient = builder.build();
    }

    /**
     * Runs the request on the calling thread. No response gives onError with -1 codes, and an
     * unreadable or empty body gives onError with only the HTTP code and message. Otherwise the
     * parsed response goes to one of the three callbacks.
     */
    public final void lookupAcookie(Context context, String aCookie, String preId, String ifa, boolean optOut, String accessToken, int type, int priority, boolean testEnvironment, boolean forceAppId, ACookieCallback callback) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            AcookieRequest request = new AcookieRequest();
            Response response = null;
            try {
                // Any Exception here is swallowed and leaves response null. Examples are a bad
                // URL, an I/O failure or timeout, or the IllegalArgumentException that execute
                // raises for a short access token.
                response = request.execute(context, aCookie, preId, ifa, optOut, accessToken, type, priority, testEnvironment, forceAppId);
            } catch (Exception ignored) {
            }
            if (response == null) {
                // No HTTP exchange completed, so both codes are reported as -1 with empty messages
                // and no parsed response.
                callback.onError(null, new ACookieError(-1, "", -1, ""));
                return;
            }
            int httpCode = response.code();
            String httpMessage = response.message();
            Intrinsics.checkNotNullParameter("httpCode=" + httpCode + ", httpMessage=" + httpMessage, "msg");
            ResponseBody body = response.body();
            String bodyText;
            try {
                // string() reads the whole body into memory. A null body leaves bodyText null,
                // which is handled below like an empty body.
                bodyText = body == null ? null : body.string();
            } catch (IOException e) {
                // body is non-null here, because string() is only called on a non-null body. It is
                // closed before reporting so its resources are released.
                body.close();
                callback.onError(null, new ACookieError(httpCode, httpMessage, -1, ""));
                return;
            }
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("response: ", bodyText), "msg");
            if (body != null) {
                body.close();
            }
            ACookieResponse parsed;
            // An empty or absent body yields no parsed response, and it is reported below as an
            // error that carries only the HTTP code and message.
            if (bodyText == null || bodyText.length() == 0) {
                parsed = null;
            } else {
                JSONObject json = null;
                try {
                    // Text that is not a JSON object leaves json null. Parsing still goes on and
                    // builds a response whose fields are all null, and that response then ends in
                    // the error branch below.
                    json = new JSONObject(bodyText);
                } catch (JSONException ignored) {
                }
                // Each top-level field is read on its own. A missing key, or a value that cannot
                // be read as the wanted type, makes only that field null, so one bad field does
                // not discard the others.
                Integer responseCode;
                if (json != null) {
                    try {
                        responseCode = json.getInt("response_code");
                    } catch (JSONException e) {
                        responseCode = null;
                    }
                } else {
                    responseCode = null;
                }
                String message;
                if (json != null) {
                    try {
                        message = json.getString("message");
                    } catch (JSONException e) {
                        message = null;
                    }
                } else {
                    message = null;
                }
                Integer status;
                if (json != null) {
                    try {
                        status = json.getInt("status");
                    } catch (JSONException e) {
                        status = null;
                    }
                } else {
                    status = null;
                }
                Long expire;
                if (json != null) {
                    try {
                        expire = json.getLong("expire");
                    } catch (JSONException e) {
                        expire = null;
                    }
                } else {
                    expire = null;
                }
                String cookieText;
                if (json != null) {
                    try {
                        // acookie is read as a string and parsed again as a nested JSON object
                        // that holds name, value, webview and pre_id. If it is absent, empty or
                        // not an object, all four stay null.
                        cookieText = json.getString("acookie");
                    } catch (JSONException e) {
                        cookieText = null;
                    }
                } else {
                    cookieText = null;
                }
                String cookieName;
                String cookieValue;
                ArrayList<String> webViewList;
                String responsePreId;
                if (cookieText != null && cookieText.length() != 0) {
                    JSONObject cookieJson = null;
                    try {
                        cookieJson = new JSONObject(cookieText);
                    } catch (JSONException ignored) {
                    }
                    if (cookieJson != null) {
                        try {
                            cookieName = cookieJson.getString("name");
                        } catch (JSONException e) {
                            cookieName = null;
                        }
                    } else {
                        cookieName = null;
                    }
                    if (cookieJson != null) {
                        try {
                            cookieValue = cookieJson.getString("value");
                        } catch (JSONException e) {
                            cookieValue = null;
                        }
                    } else {
                        cookieValue = null;
                    }
                    String webViewText;
                    if (cookieJson != null) {
                        try {
                            webViewText = cookieJson.getString("webview");
                        } catch (JSONException e) {
                            webViewText = null;
                        }
                    } else {
                        webViewText = null;
                    }
                    // webview is likewise a string that holds a JSON array, and each element is
                    // stored through toString. A text of [] gives an empty list rather than null.
                    if (webViewText != null && webViewText.length() != 0) {
                        JSONArray webViewArray = null;
                        try {
                            webViewArray = new JSONArray(webViewText);
                        } catch (JSONException ignored) {
                        }
                        if (webViewArray != null) {
                            webViewList = new ArrayList<>();
                            int length = webViewArray.length();
                            for (int index = 0; index < length; index++) {
                                webViewList.add(webViewArray.get(index).toString());
                            }
                        } else {
                            webViewList = null;
                        }
                    } else {
                        webViewList = null;
                    }
                    if (cookieJson != null) {
                        try {
                            responsePreId = cookieJson.getString("pre_id");
                        } catch (JSONException e) {
                            responsePreId = null;
                        }
                    } else {
                        responsePreId = null;
                    }
                } else {
                    responsePreId = null;
                    cookieValue = null;
                    webViewList = null;
                    cookieName = null;
                }
                // Built whenever the body is non-empty, even if all eight fields are null.
                parsed = new ACookieResponse(responseCode, message, status, expire, cookieName, cookieValue, webViewList, responsePreId);
            }
            if (parsed == null) {
                callback.onError(null, new ACookieError(httpCode, httpMessage, -1, ""));
                return;
            }
            Integer aagCode = parsed.responseCode;
            String aagMessage = parsed.message;
            Intrinsics.checkNotNullParameter("aagCode=" + String.valueOf(aagCode) + ", aagMessage=" + aagMessage, "msg");
            ACookieError error;
            // A non-200 status is always an error, whatever response_code says. For example, HTTP
            // 500 with code 20000 still goes to onError, and the parsed response is passed along.
            if (httpCode != 200) {
                error = new ACookieError(httpCode, httpMessage, aagCode, aagMessage);
            } else {
                // With status 200, codes 20000..20009 go to onSuccess and 20010..20019 go to
                // onSuccessWithStatus. A missing or other code is an error.
                if (aagCode != null && new IntRange(20000, 20009).contains(aagCode.intValue())) {
                    callback.onSuccess(parsed);
                    return;
                }
                if (aagCode != null && new IntRange(20010, 20019).contains(aagCode.intValue())) {
                    callback.onSuccessWithStatus(parsed);
                    return;
                }
                // Reached with HTTP 200 and a response_code that is null or outside 20000..20019,
                // for example 20020.
                error = new ACookieError(httpCode, httpMessage, aagCode, aagMessage);
            }
            callback.onError(parsed, error);
        } catch (Throwable th) {
            // rethrow always throws, so this outer throw only satisfies the compiler. Exceptions
            // thrown by the callbacks themselves also leave through here unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves as is. The
        // RuntimeException return type lets callers write throw rethrow(th).
        throw (T) th;
    }

    /**
     * Inner class tied to an AcookieClient instance. It builds and runs the GET request for one
     * lookup.
     */
    public final class AcookieRequest {
        /**
         * Returns the raw Response without reading or closing it, so the caller owns the body.
         * lookupAcookie turns every Exception thrown here into an error callback.
         */
        public final Response execute(Context context, String aCookie, String preId, String ifa, boolean optOut, String accessToken, int type, int priority, boolean testEnvironment, boolean forceAppId) throws MalformedURLException {
            Intrinsics.checkNotNullParameter(context, "context");
            Request.Builder builder = new Request.Builder();
            String host;
            if (testEnvironment) {
                host = "aagtest.weltalin.co.jp";
            } else {
                host = "aag.yahooapis.jp";
            }
            // Without an access token, or when forced in the test environment, the app id lookup is used
            boolean useAppId = testEnvironment && forceAppId || accessToken == null || accessToken.length() == 0;
            // The app id variant uses the lookup path and an appid parameter. The token variant
            // uses elookup and sends the token in an Authorization header instead.
            String path = useAppId ? "/v2/acookie/lookup" : "/v2/acookie/elookup";
            URL url = new URL("https", host, path);
            String query = useAppId ? "?appid=YOUR_APP_ID&type=" : "?type=";
            // For example, with a non-empty token, type 3 and priority 1, the URL ends in
            // /v2/acookie/elookup?type=3&priority=1&output=json.
            String requestUrl = new StringBuilder().append(url).append(query).append(type).append("&priority=").append(priority).append("&output=json").toString();
            builder.url(requestUrl);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Request URL: ", requestUrl), "msg");
            builder.addHeader("Host", host);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Host: ", host), "msg");
            // The WebView default user agent, with the SDK name and version appended.
            String userAgent = Intrinsics.stringPlus(WebSettings.getDefaultUserAgent(context), " YJACookie-ANDROID/1.11.0");
            builder.addHeader("User-Agent", userAgent);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("User-Agent: ", userAgent), "msg");
            builder.addHeader("X-Z-Appname", context.getPackageName());
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-Appname: ", context.getPackageName()), "msg");
            String appVersion = "";
            String cookieHeader;
            // A null aCookie is sent as an empty header value, whereas a null preId leaves its
            // header out entirely.
            if (aCookie == null) {
                cookieHeader = "";
            } else {
                cookieHeader = aCookie;
            }
            builder.addHeader("X-Z-YahooJ-A-Cookie", cookieHeader);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-YahooJ-A-Cookie: ", cookieHeader), "msg");
            if (preId != null) {
                builder.addHeader("X-Z-YahooJ-A-Cookie-Pre-Id", preId);
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-YahooJ-A-Cookie-Pre-Id: ", preId), "msg");
            }
            builder.addHeader("X-Z-Ifa", ifa);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-Ifa: ", ifa), "msg");
            builder.addHeader("X-Z-Optout", String.valueOf(optOut));
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-Optout: ", optOut), "msg");
            if (!useAppId) {
                // The header carries the full token. Only the separate text built below is masked.
                String authorization = Intrinsics.stringPlus("Bearer ", accessToken);
                builder.addHeader("Authorization", authorization);
                // Only the head of the header is kept readable, the rest is masked with '*'
                String head = StringsKt.take(authorization, 12);
                // Trace: with a 20-character token, head is "Bearer " plus 5 token characters (12
                // in all) and maskedLength is 8. Since 8 <= 12, the text is just head. With a
                // 30-character token, maskedLength is 18, so 6 '*' are appended to reach 18
                // characters.
                int maskedLength = accessToken.length() - 12;
                // A token under 12 characters makes maskedLength negative, so execute throws
                // before any request is sent.
                if (maskedLength < 0) {
                    throw new IllegalArgumentException(MiscUtils.concatWithInt("Desired length ", maskedLength, " is less than zero."));
                }
                CharSequence masked;
                if (maskedLength <= head.length()) {
                    masked = head.subSequence(0, head.length());
                } else {
                    StringBuilder maskBuilder = new StringBuilder(maskedLength);
                    maskBuilder.append((CharSequence) head);
                    IntIterator iterator = new IntRange(1, maskedLength - head.length()).iterator();
                    while (iterator.hasNext()) {
                        iterator.nextInt();
                        maskBuilder.append('*');
                    }
                    masked = maskBuilder;
                }
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Authorization: ", masked.toString()), "msg");
            }
            try {
                // The app's own version name. If the package is not found or has no versionName,
                // the header carries an empty string.
                String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (versionName != null) {
                    appVersion = versionName;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            builder.addHeader("X-Z-Appversion", appVersion);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-Appversion: ", appVersion), "msg");
            builder.addHeader("X-Z-Sdkversion", "1.11.0");
            builder.addHeader("X-Z-Os", "Android");
            String osVersion = Build.VERSION.RELEASE;
            // A null or empty release string is replaced by 1.0, so the header always has a value.
            if (osVersion != null && osVersion.length() != 0) {
                Intrinsics.checkNotNullExpressionValue(osVersion, "releaseVersion");
            } else {
                osVersion = "1.0";
            }
            builder.addHeader("X-Z-Osversion", osVersion);
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("X-Z-Osversion: ", osVersion), "msg");
            // OkHttp does not allow a body on GET, so the body must be null here.
            builder.method("GET", null);
            Request request = builder.build();
            long uptimeMillis = SystemClock.uptimeMillis();
            // RealCall.execute is synchronous, so the caller waits until the response arrives or a
            // 20-second timeout fails the call.
            Response response = new RealCall(httpClient, request, false).execute();
            Intrinsics.checkNotNullParameter("Request time: " + (SystemClock.uptimeMillis() - uptimeMillis) + " ms", "msg");
            return response;
        }

        public AcookieRequest() {
            Intrinsics.checkNotNullParameter(AcookieClient.this, "this$0");
        }
    }
}
