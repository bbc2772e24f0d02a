/*
 * Runs on the fetch task's thread once a rule has matched, turning the rule's source URI into the
 * final deeplink and handing it to DeeplinkRouter. handleLink first checks the configured default
 * referer and copies the URI's query parameters. It then adds an mdl JSON parameter describing the
 * caller with a fresh dlid, and reports a deeplink event through CustomLogHelper's reflective
 * objects before routing. Checked reflection errors from logging are swallowed, and an
 * SdkException from routing goes to the listener.
 */
package app.cachedb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.errors.SdkException;
import app.routing.params.ApRequestParams;
import app.routing.params.RouteParams;
import app.routing.params.UrlRule;
import app.photo.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the matched rule for one fetchLink call. It rebuilds the link with an "mdl" parameter,
 * optionally logs it, then routes it. This constructor always sets idToken and refreshToken to null,
 * so the token path and the logged-in flag stay off.
 */
public final class DeeplinkResultHandler implements CacheManager.CacheMarker {

    public final DeeplinkManager manager;
    public final String srcUrl;
    /**
     * The opt bits passed to fetchLink. They are forwarded to resolveWithFlags, and their decimal
     * text is also passed to ApRequestParams as sendRef.
     */
    public final Integer flags;
    public final String idToken;
    public final String refreshToken;
    public final DeeplinkListener listener;

    public DeeplinkResultHandler(DeeplinkManager manager, String srcUrlStr, Integer opt, DeeplinkListener listener) {
        this.manager = manager;
        this.srcUrl = srcUrlStr;
        this.flags = opt;
        this.idToken = null;
        this.refreshToken = null;
        this.listener = listener;
    }

    public final void handleLink(UrlRule request) {
        String srcUrl = this.srcUrl;
        Integer flags = this.flags;
        String idToken = this.idToken;
        String refreshToken = this.refreshToken;
        DeeplinkListener callback = this.listener;
        Uri uri = request.sourceUri;
        DeeplinkConfig config = manager.config;
        String referrer = config.defaultReferer;
        try {
            // A referer with no scheme is dropped, as is any referer whose parsing throws
            // NullPointerException.
            if (Uri.parse(referrer).getScheme() == null) {
                referrer = null;
            }
        } catch (NullPointerException ne) {
            referrer = null;
        }
        if (referrer != null) {
            Uri uriReferrer = Uri.parse(referrer);
            // The referer is kept only if some installed activity accepts it as intent data.
            List<ResolveInfo> activities = manager.context.getPackageManager()
                    .queryIntentActivities(new Intent().setData(uriReferrer), 0);
            referrer = (activities == null || activities.size() <= 0) ? null : referrer;
        }
        String callingPackage = manager.context.getPackageName();
        String callingUrl = srcUrl;
        // callingDone comes from idToken, so with this constructor done is written as an empty
        // string.
        String callingDone = idToken;
        String scheme = uri.getScheme();
        // This throws IllegalArgumentException out of handleLink; it is not routed to the listener
        // here.
        if (TextUtils.isEmpty(scheme)) {
            throw new IllegalArgumentException("deeplink is invalid.");
        }
        String host = uri.getHost();
        String path = uri.getPath();
        // The encoded query is used so that an encoded '&' or '=' inside a value does not split a
        // pair; each part is decoded after splitting.
        String query = uri.getEncodedQuery();

        HashMap<String, String> arguments = new HashMap<>();
        {
            HashMap<String, String> querys = new HashMap<>();
            String queryStr = query;
            if (!TextUtils.isEmpty(queryStr)) {
                // Pairs are split at their first '=', so a value may itself contain '='.
                // A key with no '=' maps to null and is stored undecoded. A key that repeats
                // overwrites its earlier value.
                for (String factor : queryStr.split("&")) {
                    String[] values = factor.split("=", 2);
                    if (values.length == 1) {
                        querys.put(values[0], null);
                    } else {
                        try {
                            // Example: a=1&b=x%3Dy gives a -> 1 and b -> x=y.
                            querys.put(URLDecoder.decode(values[0], "UTF-8"), URLDecoder.decode(values[1], "UTF-8"));
                        } catch (UnsupportedEncodingException ue) {
                            DebugLog.logException();
                        }
                    }
                }
            }
            arguments.putAll(querys);
        }

        // The resulting shape is identifier (the package), src (the source URL), done, history 0,
        // referer and dlid.
        JSONObject mdlJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(callingPackage)) {
                mdlJson.put("identifier", callingPackage);
            } else {
                mdlJson.put("identifier", "");
            }
            if (!TextUtils.isEmpty(callingUrl)) {
                mdlJson.put("src", callingUrl);
            } else {
                mdlJson.put("src", "");
            }
            if (!TextUtils.isEmpty(callingDone)) {
                mdlJson.put("done", callingDone);
            } else {
                mdlJson.put("done", "");
            }
            mdlJson.put("history", 0);
            // JSONObject.put with a null value removes the key, so a dropped referer leaves no
            // referer entry.
            mdlJson.put("referer", referrer);
            // A new random dlid is made on every handleLink call, so repeated calls for the same
            // link carry different dlids.
            mdlJson.put("dlid", UUID.randomUUID().toString());
        } catch (JSONException je) {
            DebugLog.logException();
        }
        // Any mdl parameter already in the rule's query is replaced by this one.
        arguments.put("mdl", mdlJson.toString());
        String args = RequestParams.toQueryString(arguments);
        // The URI is rebuilt from scheme, host and path only, so the rule URI's port, user info
        // and fragment are not carried over.
        uri = Uri.parse(scheme + "://" + host + path + "?" + args);
        CustomLogHelper customLogger = manager.logger;
        if (customLogger != null) {
            Context logContext = manager.context;
            String identifier = request.identifier;
            String mapId = request.mapId;
            // mdl is read back from the rebuilt URI rather than taken from mdlJson.
            String mdlValue = uri.getQueryParameter("mdl");

            JSONObject jsonObject = null;
            if (!mdlValue.isEmpty()) {
                try {
                    jsonObject = new JSONObject(mdlValue);
                } catch (JSONException je) {
                    DebugLog.logWarning();
                }
            }

            if (jsonObject != null) {
                String dlid = jsonObject.optString("dlid");
                String sendPackage = logContext.getPackageName();
                boolean isLoggedin = idToken != null && !idToken.isEmpty()
                        && refreshToken != null && !refreshToken.isEmpty();
                String sendRef = flags.toString();
                HashMap<String,String> extra = new HashMap<>();
                ApRequestParams params = new ApRequestParams(
                        dlid,
                        sendPackage,
                        identifier,
                        mapId,
                        isLoggedin,
                        sendRef,
                        extra);
                // validate & cleanup params
                HashMap<String, String> customParams = new HashMap<>();
                // Null keys and keys longer than 8 characters are dropped. An empty or null value
                // also drops its entry, except for ap_dfrd and ap_login, which default to "0". For
                // example, ap_login with "" becomes "0", while a 9-character key is removed
                // whatever its value.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && key.length() <= 8) {
                        if (value == null || value.length() == 0) {
                            if (key.equals("ap_dfrd") || key.equals("ap_login")) {
                                value = "0";
                            } else {
                                continue;
                            }
                        }
                        customParams.put(key, value);
                    }
                }

                boolean sendLog = true;
                // skip logging if same params for non-custom
                String customParamsType = customParams.get("ap_type");
                if (!customParamsType.equals(RouteParams.RouteSource.CUSTOM)) {
                    String customParamsDlid = customParams.get("ap_dlid");
                    if (customParamsDlid != null) {
                        String customLastType = customLogger.lastType;
                        String customLastDlid = customLogger.lastDlid;
                        if (customLastType == null
                                || customLastDlid == null
                                || !customParamsType.equals(customLastType)
                                || !customParamsDlid.equals(customLastDlid)) {
                            customLogger.lastType = customParamsType;
                            customLogger.lastDlid = customParamsDlid;
                        } else {
                            sendLog = false;
                        }
                    }
                }

                Object loggerInstance = customLogger.loggerInstance;
                Object pvRequestClassObj = customLogger.pvRequest;
                // Sending needs at least one of the two reflective objects; if neither was loaded,
                // only the warning hook is called.
                if (sendLog && (loggerInstance != null || pvRequestClassObj != null)) {
                    try {
                        if (loggerInstance != null) {
                            Method isStartedMethod = customLogger.isStartedMethod;
                            // If the logger singleton exists but reports that it has not started,
                            // nothing is sent.
                            if (isStartedMethod != null && !(boolean) isStartedMethod.invoke(loggerInstance)) {
                                // customLog is not started
                                DebugLog.logWarning();
                                sendLog = false;
                            }
                        }
                        if (sendLog && pvRequestClassObj != null) {
                            Method pvRequestMethod = customLogger.pvRequestMethod;
                            if (pvRequestMethod != null) {
                                Method getEICookieMethod = customLogger.eiCookieMethod;
                                if (getEICookieMethod != null) {
                                    // The cookie decides the path. Without a cookie, a page-view
                                    // request is sent and the event follows 3000 ms later through
                                    // DelayedLogTask posted on a Handler. With a cookie, the event
                                    // is sent at once.
                                    Object uuid = getEICookieMethod.invoke(pvRequestClassObj);
                                    if (uuid == null) {
                                        // no cookie yet: send a page-view request first and log the event later
                                        String pvId = new String("YOUR_SPACE_ID");
                                        String uuidStr = new String("");
                                        pvRequestMethod.invoke(pvRequestClassObj, pvId, uuidStr);
                                        new Handler().postDelayed(new DelayedLogTask(customLogger, customParams), 3000L);
                                    } else {
                                        // send log
                                        Object senderObj = customLogger.sender;
                                        if (senderObj != null) {
                                            Method logEventMethod = customLogger.logEventMethod;
                                            if (logEventMethod != null) {
                                                String eventName = new String("deeplink");
                                                // A copy of customParams is passed, matching
                                                // logEvent's HashMap parameter.
                                                HashMap<String, String> eventParams = new HashMap<>(customParams);
                                                logEventMethod.invoke(senderObj, eventName, eventParams);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (InvocationTargetException ite) {
                        DebugLog.logWarning();
                    } catch (IllegalAccessException iae) {
                        DebugLog.logWarning();
                    }
                } else if (sendLog) {
                    DebugLog.logWarning();
                }
            }
        }
        try {
            // Routing runs whether or not logging happened. An SdkException thrown by routing goes
            // to the listener's onError.
            manager.router.resolveWithFlags(uri, request, flags, idToken, refreshToken, callback);
        } catch (SdkException sdke) {
            callback.onError(sdke);
        }
    }
}
