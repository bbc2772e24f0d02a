/*
 * Sends automatic screen-view events to each tracker in the shared logger map whose settings
 * enable them. dispatch reads the exclusion list and name map that TrackerRegistry fills and
 * derives a display name for the screen. For trackers with campaign logging and a URI, it pulls
 * campaign fields from the URI's query or from a custom_url embedded in its mdl parameter. The
 * static lastScreenName keeps the previous screen, so a screen reported twice in a row sends
 * nothing the second time.
 */
package app.tracking;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.classification.JsonMapper;

public final class UriDispatcher {
    /**
     * Updated at the end of every dispatch, even when no tracker sent anything.
     */
    public static String lastScreenName = null;

    public static void dispatch(Uri uri, String screenName) {
        HashMap<AnalyticsLogger, AutoLogging> loggingIdMap;
        synchronized (TrackerRegistry.loggingIdLock) {
            loggingIdMap = TrackerRegistry.loggingIdMap;
            if (loggingIdMap.size() == 0) {
                loggingIdMap = new HashMap<>();
            }
        }

        // Walks the shared map itself when it is non-empty; each entry's AutoLogging decides
        // whether the event is sent and with what data.
        for (Map.Entry<AnalyticsLogger, AutoLogging> entry : loggingIdMap.entrySet()) {
            AutoLogging autoLogging = entry.getValue();
            if (!autoLogging.screenView) {
                continue;
            }

            ArrayList<String> excludedScreens;
            synchronized (TrackerRegistry.excludedScreenLock) {
                excludedScreens = TrackerRegistry.excludedScreens;
                if (excludedScreens.size() == 0) {
                    excludedScreens = new ArrayList<>();
                }
            }

            // Matching uses the raw screen name, before any mapping.
            if (excludedScreens.indexOf(screenName) >= 0) {
                continue;
            }

            HashMap<String, String> screenNameMap;
            synchronized (TrackerRegistry.screenNameLock) {
                screenNameMap = TrackerRegistry.screenNameMap;
                if (screenNameMap.size() == 0) {
                    screenNameMap = new HashMap<>();
                }
            }

            String screenNameBody;
            String mappedName = screenNameMap.get(screenName);
            if (mappedName != null) {
                screenNameBody = mappedName;
            }
            else {
                // The fallback keeps the part after the last dot: "com.example.HomeActivity" gives
                // "HomeActivity", and "Home" stays "Home". A name made only of dots, such as "..",
                // splits to an empty array, so the name itself is used.
                String[] strings = screenName.split(Pattern.quote("."), 0);
                screenNameBody = 0 < strings.length
                        ? strings[strings.length - 1]
                        : screenName;
            }

            // Compares the raw name with the previous call's name. Because lastScreenName changes
            // only after the loop, every tracker in one call sees the same previous value.
            if (screenName.equals(UriDispatcher.lastScreenName)) {
                continue;
            }

            AnalyticsLogger tracker = entry.getKey();
            // The derived name is set on the logger before either send path runs.
            tracker.serviceName = screenNameBody;

            AutoLogging currentAutoLogging = entry.getValue();
            // A campaign-enabled tracker gets its screen view with campaign data, then the loop
            // goes on to the next tracker.
            if (currentAutoLogging.campaign && uri != null) {
                HashMap commonParam = new HashMap<>();
                ArrayList items = new ArrayList<>();

                // By default the campaign fields come from the URI's own query.
                String url = uri.toString();
                String mdl = uri.getQueryParameter("mdl");
                // When an mdl parameter is present, only its custom_url is used. Any failure, such
                // as bad JSON or a missing key, leaves url null and so every campaign field null.
                if (mdl != null) {
                    url = null;
                    try {
                        Map map = (Map) new JsonMapper().fromJson(Map.class, mdl);
                        Object customUrlObject = map.get("custom_url");
                        url = customUrlObject.toString();
                    }
                    catch (Exception ignored) {
                    }
                }

                String campaignId = null;
                String campaignSource = null;
                String campaignMedium = null;
                String campaignKeyword = null;
                String campaignContent = null;
                if (url != null && !url.isEmpty()) {
                    String encodedQuery = null;
                    try {
                        encodedQuery = Uri.parse(url).getEncodedQuery();
                    }
                    catch (NullPointerException ignored) {
                    }
                    if (encodedQuery != null && !encodedQuery.isEmpty()) {
                        Map<String, String> params = null;
                        parse: {
                            if (encodedQuery.isEmpty()) {
                                break parse;
                            }
                            // A query made only of '&' characters splits to no tokens and leaves
                            // params null.
                            String[] tokens = encodedQuery.split("&");
                            if (tokens.length == 0) {
                                break parse;
                            }
                            Map<String, String> map = new HashMap<>();
                            for (String token : tokens) {
                                // Limit -1 keeps an empty value, so "cpt_k=" gives "". Tokens with
                                // no '=' or with more than one are dropped, and a repeated key
                                // keeps its last value. For example, "cpt_s=spring%20sale&x" maps
                                // cpt_s to spring%20sale and drops x.
                                String[] pair = token.split("=", -1);
                                if (pair.length != 2) {
                                    continue;
                                }
                                map.put(pair[0], pair[1]);
                            }
                            params = map;
                        }
                        if (params != null) {
                            String str;
                            // Five fixed keys fill the id, source, medium, keyword and content
                            // fields; any absent key leaves its field null.
                            str = params.get("cpt_s");
                            if (str != null) {
                                try {
                                    // Only values are decoded; keys are matched raw. "+" becomes a
                                    // space. A malformed "%" escape leaves the value
                                    // null.
                                    campaignId = URLDecoder.decode(str, "UTF-8");
                                }
                                catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                }
                            }
                            str = params.get("cpt_n");
                            if (str != null) {
                                try {
                                    campaignSource = URLDecoder.decode(str, "UTF-8");
                                }
                                catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                }
                            }
                            str = params.get("cpt_m");
                            if (str != null) {
                                try {
                                    campaignMedium = URLDecoder.decode(str, "UTF-8");
                                }
                                catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                }
                            }
                            str = params.get("cpt_k");
                            if (str != null) {
                                try {
                                    campaignKeyword = URLDecoder.decode(str, "UTF-8");
                                }
                                catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                }
                            }
                            str = params.get("cpt_c");
                            if (str != null) {
                                try {
                                    campaignContent = URLDecoder.decode(str, "UTF-8");
                                }
                                catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                }
                            }
                        }
                    }
                }

                // commonParam and items are always sent empty.
                ScreenViewData screenViewData = new ScreenViewData(
                        commonParam,
                        campaignId,
                        campaignSource,
                        campaignMedium,
                        campaignKeyword,
                        campaignContent,
                        items
                );

                tracker.sendScreenView(screenViewData);

                continue;
            }

            // Trackers without campaign logging, and calls without a URI, send a plain screen view
            // with no data.
            tracker.sendScreenView(null);
        }

        UriDispatcher.lastScreenName = screenName;
    }
}
