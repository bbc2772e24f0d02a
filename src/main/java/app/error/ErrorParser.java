package app.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import androidx.activity.PartnerUtils;
import app.photo.ConstantTables;
import app.tracking.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import com.google.gson.JsonParseException;
import json.AppParseException;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.analytics.PageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import jp.co.weltalin.android.partnerofficial.http.response.Coin;
import jp.co.weltalin.android.partnerofficial.http.response.GetConversations;
import jp.co.weltalin.android.partnerofficial.http.response.GetInformations;
import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network layer's helpers: API URLs, the request queue, error bodies, connectivity; and the
 * screens' page-view logs.
 */
public final class ErrorParser {

    private static String baseUrl;

    /** The shared instance, owner of the answers kept below. */
    public static ErrorParser instance;

    /** The coin balance as last loaded, and when (ms); 0 marks it expired. */
    public static Coin coinCache;
    public static long coinCacheTime;

    /** The nice balance as last loaded, and when (ms); 0 marks it expired. */
    public static GetNiceRest niceRestCache;
    public static long niceRestCacheTime;

    /** The last best-match answer, and the Expires header of the last best-match request. */
    public static BestMatch lastMatch;
    public static Date lastExpires;

    public static synchronized ErrorParser getInstance() {
        if (instance == null) {
            instance = new ErrorParser();
        }
        return instance;
    }

    /**
     * The API base URL: the system property api_base_url when set, else api_base_url of the asset
     * api.properties (read once).
     */
    public static synchronized String getBaseUrl() {
        String url = System.getProperty("api_base_url");
        if (url != null) {
            return url;
        }
        if (baseUrl == null) {
            Properties properties = new Properties();
            try (InputStream in = PartnerApplication.instance.getAssets().open("api.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("api.properties cannot be read", e);
            }
            baseUrl = properties.getProperty("api_base_url");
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

    /**
     * The last best-match answer, or null before the first. With copy, a copy the caller may
     * change without touching the stored one.
     */
    public static BestMatch getBestMatch(boolean copy) {
        BestMatch match = lastMatch;
        return (copy && match != null) ? match.clone() : match;
    }

    /** Drops a profile the user has seen from the stored best-match answer. */
    public static void recordProfileViewed(Profile profile) {
        BestMatch match = lastMatch;
        if (match == null || match.getProfiles() == null) {
            return;
        }
        Iterator<Profile> profiles = match.getProfiles().iterator();
        while (profiles.hasNext()) {
            Profile stored = profiles.next();
            if (stored != null && stored.getPid() != null && stored.getPid().equals(profile.getPid())) {
                profiles.remove();
                return;
            }
        }
    }

    /** The "result" object of a best-match answer. */
    public static BestMatch parseBestMatch(String json) {
        return parseResult(json, BestMatch.class);
    }

    /** The "result" object of an informations answer. */
    public static GetInformations parseInformations(String json) {
        return parseResult(json, GetInformations.class);
    }

    private static <T> T parseResult(String json, Class<T> cls) {
        try {
            return PartnerUtils.parseResult(json, cls);
        } catch (JsonParseException e) {
            throw new AppParseException(e);
        }
    }

    /**
     * The "result" object of a conversations answer: paging and, per partner, the profile, unread
     * count, partner's read time and messages.
     */
    public static GetConversations parseConversations(JSONObject json) throws JSONException {
        GetConversations conversations = new GetConversations();
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            return conversations;
        }
        conversations.setTotalResults(result.optInt("total_results"));
        conversations.setItemsPerPage(result.optInt("items_per_page"));
        conversations.setStartIndex(result.optInt("start_index"));
        ArrayList<MessageRelation> relations = new ArrayList<>();
        JSONArray items = result.optJSONArray("conversations");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            MessageRelation relation = new MessageRelation();
            relation.setPpid(item.optString("ppid", null));
            if (!item.isNull("profile")) {
                relation.setProfile(AppUtils.parseProfileObject(item.getJSONObject("profile")));
            }
            relation.setUnreadCount(item.optInt("unread_count"));
            relation.setPartnerReadTime(item.optString("partner_read_time", null));
            ArrayList messages = new ArrayList<>();
            JSONArray messageItems = item.optJSONArray("messages");
            for (int j = 0; messageItems != null && j < messageItems.length(); j++) {
                messages.add(AppUtils.parseMessage(messageItems.getJSONObject(j)));
            }
            relation.setMessages(messages);
            relations.add(relation);
        }
        conversations.setMessageRelations(relations);
        return conversations;
    }

    /**
     * Sends the page view of log through the custom log: its screen name, under the hierarchy id it
     * names. An OnlyOncePageViewLog already sent is not sent again. A hierarchy id that is not a
     * number is left out, so the view is logged without one.
     */
    public static void sendPageView(PageViewLog log) {
        String screenName;
        String hierarchyId;
        if (log instanceof OnlyOncePageViewLog) {
            OnlyOncePageViewLog once = (OnlyOncePageViewLog) log;
            if (once.isSent()) {
                return;
            }
            once.markAsSent();
            screenName = once.getScreenName();
            hierarchyId = once.getHierarchyId();
        } else if (log instanceof NormalPageViewLog) {
            screenName = ((NormalPageViewLog) log).getScreenName();
            hierarchyId = ((NormalPageViewLog) log).getHierarchyId();
        } else {
            return;
        }
        if (hierarchyId == null || !hierarchyId.matches("[0-9]+")) {
            hierarchyId = "";
        }
        new CustomLogSender(PartnerApplication.instance, "", hierarchyId)
                .logView(screenName == null ? "" : screenName, new CustomLogList());
    }
}
