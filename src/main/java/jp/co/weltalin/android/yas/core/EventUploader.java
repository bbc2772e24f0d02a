/*
 * Uploads buffered log records as JSON POSTs and keeps the on-disk buffer in step with each
 * outcome. sendAsync hands a FlushRunnable to the executor, and that runnable calls flush. flush
 * gathers unprocessed database rows through the callback's store and everything in the in-memory
 * eventQueue, splits them with LogPayloadBuilder and passes each batch to send. send builds
 * headers and common parameters, posts the body and, for database rows, deletes them or resets
 * their state depending on the response code. While any activity is started, FlushTask repeats
 * this every 5000 ms, and the sending flag marks that loop as running.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import app.core.QueryHolder;
import auth.yconnect.AccessToken;
import callback.CallbackHolder;

import jp.co.weltalin.android.ads.acookie.YJACookieLibrary;
import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.customlog.CustomLogPvRequest;
import jp.co.weltalin.yconnect.YJLoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader {
    public final boolean enabled = true;
    /**
     * Runs the FlushRunnable jobs from sendAsync and, through its scheduler, the delayed
     * FlushTask. Scheduling is always done while holding the executor's lock.
     */
    public final SerialExecutor executor = new SerialExecutor();
    public final FlushTask flushTask = new FlushTask();
    public final PlaceholderHolder helper = new PlaceholderHolder();
    public int pendingCount = 0;
    /**
     * Set by ActivityLifecycleTracker when it schedules a FlushTask. FlushTask clears it when it
     * stops rescheduling or when it fails.
     */
    public boolean sending = false;
    /**
     * Source for the WebView user agent, cookies, access token and advertising ID. While it is
     * null, send posts with no cookie or Authorization headers and no bp block.
     */
    public Context context = null;
    public final ActivityLifecycleTracker lifecycle = new ActivityLifecycleTracker();
    public boolean paused = false;
    /**
     * When null, flush skips the database, send leaves database rows untouched, and UploadTask
     * never saves to the persistent store.
     */
    public CallbackHolder callback;
    /**
     * In-memory deque of BufferLogs that flush drains completely. Its records are sent with null
     * IDs, so no database rows track their outcome.
     */
    public QueryHolder eventQueue;
    // WebView user agent sent with every upload, looked up once per process
    public static String userAgent;
    /**
     * Last non-empty WebView default. It is copied into userAgent only while userAgent is empty.
     */
    public static String defaultUserAgent;

    /** The logged-in account's access token, or null. */
    public static String getAccessToken(Context context) {
        AccessToken token = YJLoginManager.getInstance().getAccessToken(context);
        return token == null ? null : token.accessToken;
    }

    // Flushes and reschedules itself while an activity is started
    class FlushTask implements Runnable {
        FlushTask() {
        }

        @Override
        public final void run() {
            EventUploader uploader = EventUploader.this;
            try {
                uploader.sendAsync();
                ActivityLifecycleTracker lifecycle = uploader.lifecycle;
                boolean foreground;
                synchronized (lifecycle) {
                    foreground = lifecycle.activityCount > 0;
                }
                // While an activity is still started, the task schedules itself again 5000 ms
                // later and leaves sending set, so the loop lasts until the last activity stops.
                if (foreground) {
                    SerialExecutor executor = uploader.executor;
                    Runnable task = uploader.flushTask;
                    synchronized (executor) {
                        executor.scheduler.schedule(task, 5000L, TimeUnit.MILLISECONDS);
                    }
                    return;
                }
                // Clearing the flag lets the next onActivityStarted begin a new loop. A failure
                // clears it as well, so the loop can always be restarted.
                uploader.sending = false;
            } catch (Throwable th) {
                uploader.sending = false;
            }
        }
    }

    public EventUploader() {
    }

    /**
     * Parses the JSON object and removes every top-level key that begins with cex_, the same
     * prefix send uses for its own bp parameters. Keys are collected first and removed afterwards,
     * so the key iterator is not modified while in use. For example {"a":1,"cex_x":2} becomes
     * {"a":1}. On invalid JSON or null input, the argument is returned as given.
     */
    public static String removeCexKeys(EventUploader uploader, String json) {
        try {
            JSONObject object = new JSONObject(json);
            ArrayList<String> cexKeys = new ArrayList<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("cex_")) {
                    cexKeys.add(key);
                }
            }
            for (String key : cexKeys) {
                object.remove(key);
            }
            json = object.toString();
        } catch (JSONException | NullPointerException e) {
        }
        return json;
    }

    /**
     * Two sources are handled in turn. Unprocessed database rows are marked with process state 1
     * before any upload and are sent with their IDs, so send can settle them. The in-memory
     * eventQueue is sent without IDs.
     */
    public static void flush(EventUploader uploader) {
        CallbackHolder callback = uploader.callback;
        if (callback != null) {
            (callback.logStore).getClass();
            List<BufferLogs> entries;
            synchronized (DatabaseHolder.class) {
                LogDao dao = DatabaseHolder.logDao;
                if (dao != null) {
                    entries = dao.getUnprocessed();
                } else {
                    entries = null;
                }
            }
            if (entries != null && entries.size() != 0) {
                (callback.logStore).getClass();
                ArrayList<Long> ids = new ArrayList<>();
                for (BufferLogs entry : entries) {
                    ids.add(Long.valueOf(entry.id));
                }
                // Marking happens before the batches are built. send later either deletes these
                // IDs or puts them back to state 0.
                if (ids.size() > 0) {
                    synchronized (DatabaseHolder.class) {
                        LogDao dao = DatabaseHolder.logDao;
                        if (dao != null) {
                            dao.updateProcessState(1, ids);
                        }
                    }
                }
            }
            if (entries != null && entries.size() != 0) {
                HashMap<Long, String> logs = new HashMap<>();
                for (BufferLogs entry : entries) {
                    logs.put(entry.id, entry.log);
                }
                // Each PendingRequest holds the payloads for one upload and the IDs of the rows
                // they came from. A null result sends nothing.
                List<PendingRequest> requests = LogPayloadBuilder.splitIntoBatches(logs);
                if (requests != null) {
                    for (PendingRequest request : requests) {
                        uploader.send(request.payloads, request.ids);
                    }
                }
            }
        }
        QueryHolder queryHolder = uploader.eventQueue;
        boolean empty;
        synchronized (queryHolder) {
            empty = ((Deque) queryHolder.payload).isEmpty();
        }
        if (!empty) {
            QueryHolder pendingQueue = uploader.eventQueue;
            ArrayList<BufferLogs> events;
            synchronized (pendingQueue) {
                events = new ArrayList<>();
                // The size is read once under the lock and that many entries are polled, so the
                // whole queue is drained in one locked pass.
                int subListSize = ((Deque) pendingQueue.payload).size();
                for (int i = 0; i < subListSize; i++) {
                    events.add((BufferLogs) ((Deque) pendingQueue.payload).poll());
                }
            }
            if (events.size() != 0) {
                HashMap<Long, String> logs = new HashMap<>();
                for (BufferLogs logEntry : events) {
                    logs.put(logEntry.id, logEntry.log);
                }
                List<PendingRequest> buildRequests = LogPayloadBuilder.splitIntoBatches(logs);
                if (buildRequests != null) {
                    for (PendingRequest pendingRequest : buildRequests) {
                        // Null IDs mean send makes no database update for these records.
                        uploader.send(pendingRequest.payloads, null);
                    }
                }
            }
        }
    }

    /**
     * Posts one batch and, when processedIds is given, settles those database rows from the
     * response code. The body has the form {"r":[records],"bp":{parameters}}, and every payload
     * must parse as a JSON object. A single unparsable payload drops the whole batch after it is
     * reported through ErrorReporter. Errors raised before a response arrives leave responseCode
     * at 0.
     */
    public final void send(ArrayList<String> payloads, ArrayList<Long> processedIds) {
        String endpoint = "https".concat("://dsb.yahooapis.jp/api/v1/stream/");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        Context userAgentContext = this.context;
        String userAgent;
        // The user agent is cached in EventUploader. The WebView default is only queried while
        // the cached value is empty.
        synchronized (EventUploader.class) {
            if (TextUtils.isEmpty(EventUploader.userAgent)) {
                if (userAgentContext != null) {
                    try {
                        EventUploader.defaultUserAgent = WebSettings.getDefaultUserAgent(userAgentContext);
                    } catch (Throwable th) {
                    }
                }
                if (!TextUtils.isEmpty(EventUploader.defaultUserAgent)) {
                    EventUploader.userAgent = EventUploader.defaultUserAgent;
                }
            }
            userAgent = EventUploader.userAgent;
        }
        headers.put("User-Agent", userAgent);
        Context context = this.context;
        if (context != null) {
            Map<String, String> cookies = new HashMap<>();
            String eiCookieValue;
            String cookieValue = null;
            try {
                // The equipment ID header takes the first non-empty value from three sources tried
                // in order, each reached by reflection so that a missing class or method only
                // makes that one source fail. The order is CustomLogEICookieManager, then
                // CustomLogPvRequest, then YSSensPvRequest looked up by name.
                Object eiCookieManager = CustomLogEICookieManager.class.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
                cookieValue = (String) CustomLogEICookieManager.class.getDeclaredMethod("getEICookie", new Class[0]).invoke(eiCookieManager, new Object[0]);
            } catch (Throwable th) {
            }
            if (TextUtils.isEmpty(cookieValue)) {
                cookieValue = null;
                try {
                    Object pvRequest = CustomLogPvRequest.class.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
                    cookieValue = (String) CustomLogPvRequest.class.getDeclaredMethod("getEICookie", new Class[0]).invoke(pvRequest, new Object[0]);
                } catch (Throwable th2) {
                }
            }
            if (TextUtils.isEmpty(cookieValue)) {
                cookieValue = null;
                try {
                    Class<?> cls = Class.forName("jp.co.weltalin.android.yssens.YSSensPvRequest");
                    Object pvRequest2 = cls.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
                    cookieValue = (String) cls.getDeclaredMethod("getBcookie", new Class[0]).invoke(pvRequest2, new Object[0]);
                } catch (Throwable th3) {
                }
            }
            if (!TextUtils.isEmpty(cookieValue)) {
                cookies.put("x-z-equipmentid", cookieValue);
            }
            try {
                // The static getValue is invoked with a null receiver. A null, empty or failing
                // result leaves out the a-cookie header.
                eiCookieValue = (String) YJACookieLibrary.class.getMethod("getValue").invoke(null);
                if (eiCookieValue == null || eiCookieValue.isEmpty()) {
                    eiCookieValue = null;
                }
            } catch (Throwable th5) {
                eiCookieValue = null;
            }
            if (eiCookieValue != null) {
                cookies.put("x-z-yahooj-a-cookie", eiCookieValue);
            }
            // Only entries whose key and value are both non-empty become headers.
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    headers.put(key, value);
                }
            }
            // A null or empty token means no Authorization header is sent.
            if (!TextUtils.isEmpty(EventUploader.getAccessToken(this.context))) {
                headers.put("Authorization", "Bearer " + EventUploader.getAccessToken(this.context));
            }
        }
        String rawCommonParams = null;
        Context adContext = this.context;
        Map<String, Object> parameters;
        if (adContext == null) {
            parameters = null;
        } else {
            parameters = new HashMap<>();
            String adId = null;
            boolean isLimitAdTrackingEnabled = false;
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread.
            // On the main thread the ad ID is skipped and only cex_cst is sent.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AdvertisingIdClient.Info advertisingIdInfo = null;
                try {
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(adContext);
                } catch (Throwable th6) {
                }
                if (advertisingIdInfo != null) {
                    isLimitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
                    adId = advertisingIdInfo.getId();
                }
            }
            // The limit-ad-tracking flag is stored under cex_ioadid, and only alongside a
            // non-empty ad ID.
            if (!TextUtils.isEmpty(adId)) {
                parameters.put("cex_adid", adId);
                parameters.put("cex_ioadid", Boolean.valueOf(isLimitAdTrackingEnabled));
            }
            // Client time in epoch milliseconds. Because this entry is always added, a non-null
            // map is never empty, and bp is always included when a context exists.
            parameters.put("cex_cst", Long.valueOf(System.currentTimeMillis()));
        }
        if (!(payloads == null || payloads.size() == 0)) {
            try {
                JSONObject root = new JSONObject();
                JSONArray records = new JSONArray();
                for (String payload : payloads) {
                    records.put(new JSONObject(payload));
                }
                root.put("r", records);
                if (parameters != null && parameters.size() > 0) {
                    root.put("bp", new JSONObject(parameters));
                }
                rawCommonParams = root.toString();
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportError("JSON\u5909\u63db\u30a8\u30e9\u30fc",
                        "\u9001\u4fe1\u30af\u30a8\u30ea\u751f\u6210\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u60c5\u5831\u304cJSON\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u3053\u306e\u30c7\u30fc\u30bf\u306f\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093",
                        e);
                rawCommonParams = null;
            }
        }
        // With no payloads, or after a JSON failure, the method returns here, before any
        // connection is opened and before processedIds are touched.
        if (TextUtils.isEmpty(rawCommonParams)) {
            rawCommonParams = null;
        }
        if (rawCommonParams == null) {
            return;
        }
        this.helper.getClass();
        HttpURLConnection urlConnection = null;
        int responseCode = 0;
        try {
            urlConnection = (HttpURLConnection) new URL(endpoint).openConnection();
            urlConnection.setDoOutput(true);
            // Fixed-length streaming needs the UTF-8 byte count, not the character count. For
            // example, "é" is one char but two bytes.
            urlConnection.setFixedLengthStreamingMode(rawCommonParams.getBytes("UTF-8").length);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null) {
                    urlConnection.setRequestProperty((String) header.getKey(), (String) header.getValue());
                }
            }
            OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            out.write(rawCommonParams.getBytes("UTF-8"));
            out.close();
            // The status is read before getInputStream, so responseCode keeps an error status even
            // when opening the body then throws. The body itself is opened and closed unread.
            responseCode = urlConnection.getResponseCode();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            try {
                in.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e2) {
            // The error body is opened only to release it
            if (urlConnection != null) {
                InputStream errorStream = urlConnection.getErrorStream();
                if (errorStream != null) {
                    try {
                        errorStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (UnknownHostException e3) {
        } catch (UnsupportedEncodingException e4) {
        } catch (SSLException e5) {
        } catch (SocketTimeoutException e6) {
        } catch (IOException e7) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        if (processedIds != null) {
            CallbackHolder callback = this.callback;
            if (callback != null) {
                // Logs are dropped after a 2xx or a 4xx other than 408, otherwise kept for a retry
                int status = (200 > responseCode || responseCode > 299) && (400 > responseCode || responseCode > 499 || responseCode == 408) ? 0 : 1;
                // For example, 200 or 404 gives status 1 and the rows are deleted. A 408, 503 or a
                // 0 from a failed connection gives status 0, and the rows are put back to state 0.
                try {
                    if (status != 0) {
                        (callback.logStore).getClass();
                        synchronized (DatabaseHolder.class) {
                            LogDao dao = DatabaseHolder.logDao;
                            if (dao != null) {
                                dao.deleteByIds(processedIds);
                            }
                        }
                    } else {
                        (callback.logStore).getClass();
                        synchronized (DatabaseHolder.class) {
                            LogDao dao = DatabaseHolder.logDao;
                            if (dao != null) {
                                dao.updateProcessState(0, processedIds);
                            }
                        }
                    }
                } catch (Throwable th8) {
                }
            }
        }
    }

    /**
     * Queues a FlushRunnable on the executor and returns without waiting for the upload.
     */
    public final void sendAsync() {
        FlushRunnable flushRunnable = new FlushRunnable(this);
        this.executor.execute(flushRunnable);
        this.pendingCount = 0;
    }
}
