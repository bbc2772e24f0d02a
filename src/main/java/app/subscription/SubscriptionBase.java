/*
 * Holds the settings for one push subscription and turns them into form requests. Each operation
 * (subscribe, unsubscribe, replace the consumer URI, list topics) builds a parameter map from the
 * fields and takes its URL from a static field filled by initUrls. Its headers come from
 * buildHeaders, and both of these can be overridden by subclasses. An HttpRequestSender is then
 * passed to executeRequest, which reads status, body and headers, throws a TaskException with a
 * parsed message on failure, and otherwise returns body and headers.
 */
package app.subscription;

import android.content.Context;
import android.util.Xml;

import app.http.HttpRequestSender;
import app.task.LogLevel;
import app.task.ServiceError;
import app.task.TaskException;

import app.util.EventType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public abstract class SubscriptionBase {
    /**
     * The constructor sets these strings to empty, environment and miniMode to 1 and maxResults to
     * 100; subclasses null some of them afterwards.
     */
    public String appId;
    public String authToken;
    public String consumerUri;
    public int environment;
    public int maxResults;
    public int miniMode;
    public String productId;
    public String target;
    public String userId;
    public String userIdType;
    /**
     * These are static and so shared by every instance: each initUrls call overwrites them, and
     * all subscriptions then use the paths and host of the last one initialized.
     */
    public static String subscribeUrl = "";
    public static String unsubscribeUrl = "";
    public static String updateTokenUrl = "";
    public static String topicIdsUrl = "";

    /**
     * Subclass overrides rebuild the URLs from getHost, so they reflect environment and miniMode
     * only as they stood at that call.
     */
    public void initUrls() {
        subscribeUrl = "";
        unsubscribeUrl = "";
        updateTokenUrl = "";
        topicIdsUrl = "";
    }

    /**
     * The initUrls call here dispatches to the subclass override before the subclass's instance
     * blocks run, with environment and miniMode both 1 at that point.
     */
    public SubscriptionBase(Context context) {
        this.environment = 1;
        this.miniMode = 1;
        this.productId = "";
        this.appId = "";
        this.target = "";
        this.authToken = "";
        this.userId = "";
        this.userIdType = "";
        this.consumerUri = "";
        this.maxResults = 100;
        initUrls();
    }

    /**
     * The User-Agent joins the SDK label with productId and appId. The Host header depends only on
     * EventType.ordinalOf(environment): 1 picks the sub host, 2 the gsub host, and any other value
     * the subscription host.
     */
    public HashMap buildHeaders() {
        String host;
        HashMap hashMap = new HashMap();
        String str = "YahooJAndroidPushPFSDK/5.3.2; prod_id: " + this.productId;
        String str2 = "Yahoo AppID: " + this.appId;
        String[] strArr = {str + "; " + str2};
        hashMap.put("User-Agent", strArr[0]);
        int i = this.environment;
        int b = EventType.ordinalOf(i);
        if (b != 1) {
            if (b != 2) {
                host = "subscription.push.yahooapis.jp";
            } else {
                host = "gsub.push.yahooapis.jp";
            }
        } else {
            host = "sub.push.yahooapis.jp";
        }
        hashMap.put("Host", host);
        hashMap.toString();
        LogLevel.reportLog();
        return hashMap;
    }

    /**
     * Ordinal 1 gives the sub host, or its miniy variant when miniMode is 2. Any other ordinal
     * with miniMode 2 gives the subscription miniy host. Otherwise ordinal 2 gives gsub and the
     * rest give subscription. For example, ordinal 2 with miniMode 2 returns the subscription
     * miniy host.
     */
    public final String getHost() {
        int i = this.environment;
        int b = EventType.ordinalOf(i);
        if (b != 1) {
            if (b != 2) {
                if (this.miniMode == 2) {
                    return "subscription.push.miniy.yahooapis.jp";
                }
                return "subscription.push.yahooapis.jp";
            }
            if (this.miniMode == 2) {
                return "subscription.push.miniy.yahooapis.jp";
            }
            return "gsub.push.yahooapis.jp";
        }
        if (this.miniMode == 2) {
            return "sub.push.miniy.yahooapis.jp";
        }
        return "sub.push.yahooapis.jp";
    }

    /**
     * Sends topic str with subflag "1" when z is true and "0" otherwise. str is put as topic_id
     * even when it is null.
     */
    public final void setSubscription(final String str, boolean z) throws TaskException {
        String str2;
        if (z) {
            str2 = "1";
        } else {
            str2 = "0";
        }
        LogLevel.reportError();
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.productId);
        String str3 = this.target;
        // An empty target is left out of the form rather than sent blank.
        if (!str3.equals("")) {
            hashMap.put("target", str3);
        }
        hashMap.put("topic_id", str);
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("subflag", str2);
        hashMap.put("output", "json");
        String str4 = this.userId;
        // A null, as NoAuthSubscription leaves it, omits the key; an empty string is still sent.
        if (str4 != null) {
            hashMap.put("userid", str4);
        }
        String str5 = this.userIdType;
        if (str5 != null) {
            hashMap.put("userid_type", str5);
        }
        hashMap.toString();
        LogLevel.reportLog();
        String str6 = subscribeUrl;
        HashMap buildHeaders = buildHeaders();
        HttpRequestSender httpRequestSender = new HttpRequestSender(str6, buildHeaders);
        // Each operation passes its own request code to send. executeRequest then checks the
        // response, and its TaskException propagates to the caller.
        httpRequestSender.send(2, hashMap);
        executeRequest(httpRequestSender);
    }

    /**
     * Here a null str keeps topic_id out of the form entirely, unlike in setSubscription.
     */
    public final void unsubscribe(String str) throws TaskException {
        LogLevel.reportError();
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.productId);
        if (str != null) {
            hashMap.put("topic_id", str);
        }
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("output", "json");
        String str2 = this.target;
        if (!str2.equals("")) {
            hashMap.put("target", str2);
        }
        String str3 = this.userId;
        if (str3 != null) {
            hashMap.put("userid", str3);
        }
        String str4 = this.userIdType;
        if (str4 != null) {
            hashMap.put("userid_type", str4);
        }
        hashMap.toString();
        LogLevel.reportLog();
        String str5 = unsubscribeUrl;
        HashMap buildHeaders = buildHeaders();
        HttpRequestSender httpRequestSender = new HttpRequestSender(str5, buildHeaders);
        httpRequestSender.send(3, hashMap);
        executeRequest(httpRequestSender);
    }

    /**
     * Replaces old consumer URI str2 with str; no userid or userid_type is sent, and the
     * consumerUri field itself is left unchanged.
     */
    public final void updateConsumerUri(String str, String str2) throws TaskException {
        LogLevel.reportError();
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.productId);
        hashMap.put("consumeruri", str);
        hashMap.put("old_consumeruri", str2);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("output", "json");
        // Target is sent here even when it is empty.
        hashMap.put("target", this.target);
        hashMap.toString();
        LogLevel.reportLog();
        String str3 = updateTokenUrl;
        HashMap buildHeaders = buildHeaders();
        HttpRequestSender httpRequestSender = new HttpRequestSender(str3, buildHeaders);
        httpRequestSender.send(4, hashMap);
        executeRequest(httpRequestSender);
    }

    // Reads the response; any status other than 200 is turned into a TaskException.
    public static ServiceError executeRequest(HttpRequestSender httpRequestSender) throws TaskException {
        int i;
        try {
            // A missing connection or a failed getResponseCode both leave status 0, which is
            // thrown as a transport failure before any body is read.
            HttpURLConnection httpURLConnection = httpRequestSender.connection;
            if (httpURLConnection != null) {
                i = httpURLConnection.getResponseCode();
            } else {
                i = 0;
            }
        } catch (IOException e) {
            e.toString();
            LogLevel.reportError();
            i = 0;
        }
        LogLevel.reportLog();
        if (i == 0) {
            int level = LogLevel.current.value;
            throw new TaskException("Http request Error occured.");
        }
        URLConnection uRLConnection = httpRequestSender.connection;
        InputStream inputStream;
        if (uRLConnection != null) {
            try {
                inputStream = uRLConnection.getInputStream();
            } catch (FileNotFoundException e) {
                // HttpURLConnection throws FileNotFoundException from getInputStream for statuses
                // such as 404, so the body is read from the error stream instead.
                inputStream = httpRequestSender.connection.getErrorStream();
            } catch (IOException e2) {
                e2.toString();
                LogLevel.reportError();
                inputStream = null;
            }
        } else {
            inputStream = null;
        }
        String responseBody = "";
        // A missing stream or a read failure leaves the body as the empty string.
        if (inputStream == null) {
            LogLevel.reportError();
        } else {
            try {
                responseBody = HttpRequestSender.readStream(inputStream);
            } catch (IOException e3) {
                e3.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
        LogLevel.reportLog();
        HashMap hashMap;
        // A null connection already gave status 0 and a throw, so hashMap is non-null below.
        if (httpRequestSender.connection == null) {
            hashMap = null;
        } else {
            // Headers are collected once, cached in parameters and keyed in lower case, so the
            // content-type lookup matches any capitalization.
            if (httpRequestSender.parameters == null) {
                httpRequestSender.parameters = new HashMap();
                Map<String, List<String>> headerFields = httpRequestSender.connection.getHeaderFields();
                for (String key : headerFields.keySet()) {
                    for (String str : headerFields.get(key)) {
                        // The null key holds the HTTP status line and is skipped. For a header
                        // with several values each put overwrites the one before, so the last
                        // value wins.
                        if (key == null) {
                            continue;
                        }
                        httpRequestSender.parameters.put(key.toLowerCase(), str);
                        LogLevel.reportLog();
                    }
                }
            }
            hashMap = httpRequestSender.parameters;
        }
        if (i != 200) {
            String str2 = (String) hashMap.get("content-type");
            if (str2 == null) {
                str2 = "";
            }
            // The error text depends on content-type. For XML it uses the first Message element,
            // giving for example "StatusCode:400; Message:..."; a missing element or a parser
            // exception yields a fixed or exception-based text instead.
            if (str2.contains("application/xml")) {
                LogLevel.reportError();
                StringBuilder sb2 = new StringBuilder("StatusCode:").append(i).append("; ");
                String create;
                StringReader stringReader = null;
                try {
                    stringReader = new StringReader(responseBody);
                    XmlPullParser newPullParser = Xml.newPullParser();
                    newPullParser.setInput(stringReader);
                    int eventType = newPullParser.getEventType();
                    String str3;
                    while (true) {
                        // Event type 1 is XmlPullParser.END_DOCUMENT, reached when no Message
                        // element exists.
                        if (eventType == 1) {
                            str3 = "";
                            break;
                        } else if ("Message".equals(newPullParser.getName())) {
                            str3 = newPullParser.nextText();
                            break;
                        } else {
                            eventType = newPullParser.next();
                        }
                    }
                    if (!str3.equals("")) {
                        create = "Message:" + str3;
                    } else {
                        create = "Xml response string cannot parse. Parse format is invalid.";
                    }
                } catch (Exception e4) {
                    create = "Xml parse error; Message: " + e4.getMessage();
                } finally {
                    LogLevel.reportError();
                    if (stringReader != null) {
                        stringReader.close();
                    }
                }
                String errorText = sb2.append(create).toString();
                LogLevel.reportLog();
                throw new TaskException(errorText, new ServiceError(responseBody, hashMap));
            } else if (str2.contains("application/json")) {
                LogLevel.reportError();
                String str4;
                int i2 = 0;
                try {
                    JSONObject jSONObject = (JSONObject) new JSONObject(responseBody).get("Error");
                    if (jSONObject.has("Code")) {
                        // i2 is assigned before the strings are read, so a missing Message or
                        // Detail keeps the code while the text becomes the parse-error message.
                        i2 = jSONObject.getInt("Code");
                        str4 = "PushErrorCode:" + i2 + "; Message:" + jSONObject.getString("Message") + "; Detal:" + jSONObject.getString("Detail");
                    } else {
                        str4 = "Message:" + jSONObject.getString("Message");
                    }
                } catch (JSONException e6) {
                    str4 = "Json parse error occured; Message: " + e6.getMessage();
                }
                HashMap hashMap2 = new HashMap();
                hashMap2.put("errorCode", String.valueOf(i2));
                hashMap2.put("errorMessage", str4);
                int parseInt = Integer.parseInt((String) hashMap2.get("errorCode"));
                StringBuilder m = new StringBuilder("StatusCode:").append(i).append("; ");
                m.append((String) hashMap2.get("errorMessage"));
                String obj = m.toString();
                LogLevel.reportLog();
                throw new TaskException(obj, new ServiceError(parseInt, responseBody, hashMap));
            } else {
                int level = LogLevel.current.value;
                throw new TaskException("Illegal Error occured.", new ServiceError(responseBody, hashMap));
            }
        }
        // On status 200 the body and lower-cased headers go back to the caller to parse.
        return new ServiceError(responseBody, hashMap);
    }

    /**
     * Builds a map from topic id to subscribed flag, asking for entries 1 through maxResults in
     * one query-string request.
     */
    public final HashMap getSubscribedTopics() throws TaskException {
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.productId);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("output", "json");
        String str = this.userId;
        if (str != null) {
            hashMap.put("userid", str);
        }
        String str2 = this.userIdType;
        if (str2 != null) {
            hashMap.put("userid_type", str2);
        }
        hashMap.put("start", "1");
        hashMap.put("results", String.valueOf(this.maxResults));
        String query = HttpRequestSender.encodeForm(hashMap);
        String str3 = topicIdsUrl + "?" + query;
        LogLevel.reportLog();
        HashMap buildHeaders = buildHeaders();
        HttpRequestSender httpRequestSender = new HttpRequestSender(str3, buildHeaders);
        httpRequestSender.send(1, null);
        ServiceError executeRequest = executeRequest(httpRequestSender);
        HashMap hashMap2 = new HashMap();
        try {
            JSONObject jSONObject = new JSONObject(executeRequest.message);
            // totalResultsAvailable drives the result. A value of 0 returns an empty map, and one
            // above maxResults throws (for example 150 against the default 100). Otherwise exactly
            // that many Result entries are read.
            int i = jSONObject.getJSONObject("ResultSet").getInt("@totalResultsAvailable");
            if (i == 0) {
                return hashMap2;
            }
            if (i > this.maxResults) {
                String errorText = "Result number of this class is allowed only " + this.maxResults + " topicids.";
                int level = LogLevel.current.value;
                throw new TaskException(errorText, executeRequest);
            }
            JSONArray jSONArray = jSONObject.getJSONArray("Result");
            // If Result holds fewer entries than the total, getJSONObject throws and the catch
            // reports a parse error.
            for (int i2 = 0; i2 < i; i2++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                // Any subflag other than "0" counts as subscribed; a repeated topic_id keeps its
                // last entry's flag.
                hashMap2.put(jSONObject2.getString("topic_id"), !jSONObject2.getString("subflag").equals("0"));
            }
            return hashMap2;
        } catch (JSONException e) {
            String errorText = "Json parse error occured; Message: " + e.getMessage();
            int level = LogLevel.current.value;
            throw new TaskException(errorText, executeRequest);
        }
    }

    /**
     * NoAuthSubscription overrides this as a no-op, so userId stays null there.
     */
    public void setUserId(String str) {
        this.userId = str;
    }

    /**
     * NoAuthSubscription overrides this too, leaving userIdType null.
     */
    public void setDefaultUserIdType() {
        this.userIdType = "profileid";
    }
}
