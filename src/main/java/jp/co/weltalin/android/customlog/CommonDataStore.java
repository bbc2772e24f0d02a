/*
 * Builds and posts batches of log rows to a collection endpoint over HTTP or HTTPS, together with
 * device and app metadata. postRows drives one upload: it refreshes the shared commonData with the
 * advertising id and the stored device id, and wraps the rows and commonData into one JSON body.
 * It then gzips the body when possible, builds the URL with buildUrl, attaches identifier and
 * Authorization headers, posts, and hands the status and body to customLog.submitJson. sendRequest
 * wraps postRows, deletes the sent queue ids on success and clears the static sending flag.
 * commonData is static, shared by every instance, guarded by commonDataLock and built lazily by
 * initCommonData.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonDataStore {
    public static CommonDataStore commonDataStore;

    /**
     * Request metadata sent as "commondata" with every upload; null until initCommonData first
     * runs, and written and attached to requests while holding commonDataLock.
     */
    public static JSONObject commonData = null;
    public static final Object commonDataLock = new Object();

    /**
     * Written by setSending under sendingLock; volatile so readers see the latest value without
     * taking the lock, and sendRequest resets it to false after every attempt.
     */
    public static volatile boolean sending = false;
    public static final Object sendingLock = new Object();

    // SDKバージョン
    public static final String sdkVersion = CustomLogger.getSdkVersion();

    // 送信URLに付与するSDKバージョン
    public static final String sdkVersionText = sdkVersion;

    // 送信先ホスト名
    public static String host = "beacon.example";

    /**
     * Supplies appContext, transport and compression settings, the log queue and the response
     * callback; stays null if the constructor fails.
     */
    public CustomLogPrivate customLog = null;
    public AdvertisingIdFetcher fetcher;
    /**
     * When non-empty this token takes precedence over the login access token in the Authorization
     * header; it is read under this object's monitor.
     */
    public String bearerToken;

    public ThreadPoolExecutor executor = null;


    /**
     * Any exception during setup is logged and swallowed, leaving customLog or executor null
     * instead of propagating.
     */
    public CommonDataStore() {
        try {
            customLog = CustomLogPrivate.getInstance();

            LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
            // Core size 2, maximum 4, 90-second keep-alive; because the LinkedBlockingQueue is
            // unbounded, extra tasks wait in the queue and the pool does not grow past its two
            // core threads.
            executor = new ThreadPoolExecutor(2, 4, 90, TimeUnit.SECONDS, workQueue);
        } catch (Exception e) {
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        }
    }

    /**
     * ビーコンレスポンスのステータスコード取得
     *
     * @return HttpURLConnection.getResponseCode()で取得したステータスコード
     */
    public static int getResponseCode(HttpURLConnection conn) throws IOException{
        // データを送信した場合、そのレスポンス
        return conn.getResponseCode();
    }

    /**
     * 送信データのContent-Type取得
     *
     * @param compress  : trueのとき圧縮
     * @return {@code compress} :
     *              trueのとき"application/gzip"
     *              falseのとき"application/json"
     */
    public static String getContentType(boolean compress) {
        String contentType = "application/json";
        if (compress) {
            contentType = "application/gzip";
        }
        return contentType;
    }

    /**
     * 入力バイトデータ圧縮処理
     *
     * @param data  : 圧縮する元データ
     * @param level : 圧縮レベル
     * @return {@code data} : 圧縮したデータ
     *
     * @throws IOException 入出力処理失敗時例外
     */
    public static byte[] gzip(final byte[] data, final int level) throws IOException {
        Integer.toString(level);
        CustomLogUtils.debugTrace();

        // The initial capacity is the input size; the buffer grows if gzip output is larger, as
        // with small or incompressible input.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
        // GZIPOutputStream takes no level argument, so an anonymous subclass sets the level on the
        // inherited protected Deflater def in its instance initializer; a level outside 0 to 9 or
        // -1 makes setLevel throw IllegalArgumentException, which postRows treats as a compression
        // failure.
        OutputStream outputStream = new GZIPOutputStream(byteArrayOutputStream) {{
            def.setLevel(level);
        }};

        outputStream.write(data);
        // Closing finishes the deflate stream and writes the gzip trailer; calling toByteArray
        // before this would return an incomplete archive.
        outputStream.close();

        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Get {@code YJACookieLibrary.getValue()}
     *
     * @return cookie value(null if not available or empty)
     */
    public static String getYjCookieValue() {
        // The library is looked up by reflection so this class works without it, and getValue is
        // invoked as a static method with a null receiver; catching Throwable makes a missing
        // class, a missing method, a failed invocation or a non-String result all end in null.
        try {
            // YJACookieLibraryが無い場合はここでエラーになる
            Class<?> library = Class.forName("jp.co.weltalin.android.ads.acookie.YJACookieLibrary");

            String yjCookieValue = (String) library.getMethod("getValue").invoke(null);

            // Null and empty both map to null, so postRows leaves the header out.
            return (yjCookieValue == null || yjCookieValue.isEmpty()) ? null : yjCookieValue;
        } catch (Throwable e) {
            // handle another error.
            CustomLogUtils.debugTrace();
            CustomLogUtils.stackTraceToString(e);
        }

        // apk依存がない場合YJCookieは送らない
        CustomLogUtils.debugTrace();
        return null;
    }

    /**
     * Writes go through sendingLock, while readers rely on the field being volatile.
     */
    public static void setSending(boolean isSending) {
        synchronized (sendingLock) {
            sending = isSending;
        }
    }

    /**
     * post送信のURL作成
     *
     * @param ts  : 送信データのクライアント投入時刻(ミリ秒精度のタイムスタンプ)
     * @param cmp : false=非圧縮, true=圧縮
     * @return : 送信URL
     */
    public final String buildUrl(String ts, boolean cmp) {
        StringBuilder sb = new StringBuilder(256);
        sb.append(customLog.isSecureTransport() ? "https://" : "http://");
        sb.append(host);
        sb.append("/api/v1/clb");
        sb.append("?clSdk=cl-android");
        sb.append("&clSdkv=");
        sb.append(sdkVersionText);
        if(customLog.appContext != null){
            sb.append("&clAid=");
            sb.append(customLog.appContext.getPackageName());
        }
        sb.append("&clTs=");
        sb.append(ts);
        sb.append("&clCmp=");
        // clCmp must agree with the Content-Type set in postRows, and both come from the same
        // hasCompressed flag.
        sb.append(cmp ? "1" : "0");
        sb.append("&clEnc=1");
        return sb.toString();
    }

    /**
     * Returns true whenever postRows finishes without throwing, whatever the server answered;
     * queued ids are deleted only when postRows reports success, so rows from a failed post stay
     * in the queue.
     */
    public final boolean sendRequest(final JSONArray jsonArray, final ArrayList<Integer> ids, final boolean isQueue) {
        boolean isSuccess = false;
        try {
            if (postRows(jsonArray, isQueue)) {
                CustomLogUtils.debugTrace();

                // With no queue or null ids the rows are still posted, but nothing is deleted.
                if(customLog.logQueue != null)
                if (ids != null) {
                    customLog.logQueue.delete(ids);
                }
            } else {
	            CustomLogUtils.debugTrace();
            }
            isSuccess = true;
        } catch (Exception e) {
            CustomLogUtils.debugWarn();
        }
        // 送信中フラグを戻す
        setSending(false);
        // The sending flag has been cleared on both the success and the exception path before this
        // return.
        return isSuccess;
    }

    /**
     * isQueue marks rows taken from the persistent queue; those rows are sent only when a login
     * access token is available.
     */
    public final boolean postRows(final JSONArray jsonArray, boolean isQueue) {

        boolean isSuccess = false;

        HttpURLConnection conn = null;

        try {
            // Captured once and passed to buildUrl as clTs.
            final String ts = Long.toString(System.currentTimeMillis());
            CustomLogUtils.debugTrace();

            Integer.toString(jsonArray.length());
            CustomLogUtils.debugTrace();

            // A new fetcher is made for each post, and putAdvertisingInfo reads its advertisingId
            // and limitAdTracking fields right after fetchAdvertisingId returns.
            fetcher = new AdvertisingIdFetcher();
            fetcher.fetchAdvertisingId();
            putAdvertisingInfo();
            // Both helpers call initCommonData on first use, so commonData is non-null when it is
            // attached below.
            putDeviceUid();
            JSONObject requestJson = new JSONObject();

            try {
                // The body has the shape {"rows": [...], "commondata": {...}}; an exception here
                // is logged and the body is sent with whatever keys were already added.
                requestJson.put("rows", jsonArray);

                // Held so no other thread replaces or mutates commonData while it is being
                // attached to the request.
                synchronized (commonDataLock) {
                    requestJson.put("commondata", commonData);
                }
            } catch (Exception e) {
                CustomLogUtils.stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }

            requestJson.toString();
            CustomLogUtils.debugTrace();

            // jsonデータをUTF-8のバイト列に変換
            byte[] outputBytes = requestJson.toString().getBytes("UTF-8");

            // ステップ2 送信データの圧縮の有無
            boolean hasCompressed = true; // 圧縮に失敗したらfalseにする
            try {
                // On any failure outputBytes keeps the uncompressed UTF-8 JSON and hasCompressed
                // becomes false, so the URL flag and the Content-Type both switch to the
                // uncompressed form.
                outputBytes = gzip(outputBytes, customLog.getCompression());
            } catch (Exception e) {
                hasCompressed = false;
                CustomLogUtils.debugWarn();
                CustomLogUtils.stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }

            // ステップ3 送信URLの作成とcookie情報の付与
            String urlStr = buildUrl(ts, hasCompressed);
            CustomLogUtils.debugTrace();

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", getContentType(hasCompressed));
            String ua = CustomLogUtils.getUserAgent();
            if(ua != null) {
                conn.setRequestProperty("User-Agent", ua);
            }

            String logPrefix = "";
            ArrayList<String> bCookieEquips = new ArrayList<>();
            ArrayList<String> bCookieKvs = new ArrayList<>();
            ArrayList<String> aCookieKvs = new ArrayList<>();
            // Entries keyed "B" become values of the equipment-id header, and every other entry
            // becomes a key=value pair in the Cookie header; for example {B: x, F: y} sends
            // equipment id x and Cookie F=y.
            for (Map.Entry<String, String> bCookiePair : CustomLogUtils.getBCookieParams().entrySet()) {
                if (bCookiePair.getKey().equals("B")) {
                    bCookieEquips.add(bCookiePair.getValue());
                } else {
                    bCookieKvs.add(bCookiePair.getKey() + "=" + bCookiePair.getValue());
                }
            }
            String ckA = getYjCookieValue();
            if (bCookieEquips.size() > 0) {
                conn.setRequestProperty("x-z-equipmentid", CustomLogUtils.join(bCookieEquips, ';'));
                logPrefix += "[x-z-equipmentid] " + bCookieEquips + "\n";
            }
            if (bCookieKvs.size() > 0) {
                conn.setRequestProperty("Cookie", CustomLogUtils.join(bCookieKvs, ';'));
                logPrefix += "[Cookie] " + bCookieKvs + "\n";
            }
            // Each header is set only when there is something to send, so an absent cookie value
            // leaves that header out entirely.
            if (ckA != null) {
                aCookieKvs.add(ckA);
                conn.setRequestProperty("x-z-yahooj-a-cookie", CustomLogUtils.join(aCookieKvs, ';'));
                logPrefix += "[x-z-yahooj-a-cookie] " + aCookieKvs + "\n";
            }

            // yconnect-androidのアクセストークンがあればAuthorizationヘッダに付与
            String accessToken = "";
            try {
                // NoClassDefFoundError is caught alongside Exception because the login library may
                // be absent; accessToken then stays empty.
                accessToken = CustomLogUtils.getLoginAccessToken(CustomLogPrivate.getInstance().appContext);
            } catch (Exception | NoClassDefFoundError e) {
                // yconnect-androidが無い、またはトークン取得失敗
                CustomLogUtils.debugWarn();
            }
            // Tokens are sent only over secure transport, and bearerToken wins when both tokens
            // are non-empty; accessToken is still checked below for queued rows, even over plain
            // HTTP.
            if(customLog.isSecureTransport()) {
                // secure推奨の場合のみトークン送信
                synchronized (this) {
                    if(CustomLogUtils.isNotEmpty(bearerToken)){
                        conn.setRequestProperty("Authorization", "Bearer " + bearerToken);
                        logPrefix += "[Authorization] Bearer " + bearerToken + "\n";
                    }else if(CustomLogUtils.isNotEmpty(accessToken)) {
                        conn.setRequestProperty("Authorization", "Bearer "+accessToken);
                        logPrefix += "[Authorization] Bearer " + accessToken + "\n";
                    }
                }
            }
            CustomLogUtils.debugTrace();

            // Without a login token, queued rows are held back: the connection is dropped before
            // anything is written and false is returned, so sendRequest keeps the queue entries.
            if(isQueue && !CustomLogUtils.isNotEmpty(accessToken)){
                // 未ログイン時は送信しない
                conn.disconnect();
                CustomLogUtils.debugTrace();
                return false;
            }

            JSONObject response = new JSONObject();

            // Closing the buffered stream flushes the whole body before the status is read.
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(outputBytes);
            out.close();
            int status = getResponseCode(conn);
            BufferedInputStream inputStream;
            String body = "";
            Integer.toString(status);
            CustomLogUtils.debugTrace();
            // 5xx : 送信失敗, 4xx : 送信成功扱い, 202 : 送信成功, その他 : 送信失敗
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                if (status >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    CustomLogUtils.debugWarn();
                } else if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    CustomLogUtils.debugWarn();
                    isSuccess = true;
                }
                InputStream errorStream = conn.getErrorStream();
                // getErrorStream can return null when there is no body, so an empty stream keeps
                // the read loop below the same on both paths.
                inputStream = new BufferedInputStream(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]));
            } else {
                if (status == HttpURLConnection.HTTP_ACCEPTED) {
                    isSuccess = true;
                } else {
                    CustomLogUtils.debugWarn();
                }
                inputStream = new BufferedInputStream(conn.getInputStream());
            }

            int readBytes = 0;
            byte[] sBuffer = new byte[1024];
            ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
            // The whole body is collected in 1024-byte chunks before decoding, so UTF-8 characters
            // split across chunk boundaries still decode correctly.
            while ((readBytes = inputStream.read(sBuffer)) != -1) {
                bodyBytes.write(sBuffer, 0, readBytes);
            }
            body = bodyBytes.toString("UTF-8");

            inputStream.close();
            CustomLogUtils.debugTrace();
            // コールバック処理
            response.put("status", Integer.toString(status));
            response.put("response", body);
            // The callback runs for every status once the body has been read, not only for
            // successful ones.
            CustomLogUtils.debugTrace();

            // コールバック処理
            customLog.submitJson(response);
            CustomLogUtils.debugTrace();

        } catch (UnknownHostException e) {
            // Each catch only logs, and isSuccess keeps whatever value it had; an exception after
            // the status was evaluated, such as while reading the body, can still return true.
            CustomLogUtils.debugWarn();
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        } catch (UnsupportedEncodingException e) {
            CustomLogUtils.debugWarn();
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        } catch (SSLException e) {
            CustomLogUtils.debugWarn();
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        } catch (IOException e) {
            CustomLogUtils.debugWarn();
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        } catch (JSONException e) {
            CustomLogUtils.debugWarn();
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        } catch (Exception e2) {
            CustomLogUtils.debugWarn();
            CustomLogUtils.stackTraceToString(e2);
            CustomLogUtils.debugWarn();
        } finally {
            // Runs on every path, including the early return for queued rows.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // true : 送信成功
        // false : 送信失敗
        return isSuccess;

    }

    /**
     * Adds the advertising id and its limit-tracking flag only when the id is non-empty and the
     * flag is known; otherwise any earlier values stay in commonData. For example, limitAdTracking
     * true gives _diaidoo "on".
     */
    public final void putAdvertisingInfo() {
        if (commonData == null) {
            initCommonData();
        }
        synchronized (commonDataLock) {
            try {
                if( fetcher != null ) {
                    final String idStr = fetcher.advertisingId;
                    final Boolean isLat = fetcher.limitAdTracking;
                    if (CustomLogUtils.isNotEmpty(idStr) && isLat != null) {
                        commonData.put("_diaidu", idStr);
                        commonData.put("_diaidoo", isLat ? "on" : "off");
                    }
                }
            } catch (Exception e) {
                CustomLogUtils.debugWarn();
                CustomLogUtils.stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }
        }
    }

    /**
     * Replaces commonData with a fresh object of app, OS, device and locale fields, holding both
     * the instance monitor and commonDataLock; any exception stops filling at that key and keeps
     * the keys added so far.
     */
    public final synchronized void initCommonData() {
        synchronized (commonDataLock) {
            // Assigned before the try, so commonData is non-null even if a lookup below throws.
            commonData = new JSONObject();
            try {
                commonData.put("_cl_tzos", CustomLogUtils
                        .getTimezoneOffset());
                commonData.put("_cl_version", sdkVersion);
                commonData.put("_vc", Integer.toString(CustomLogger.getSdkVersionCode()));
                commonData.put("apptype", "app");
                commonData.put("_os", "android");
                commonData.put("_osv", Build.VERSION.RELEASE);
                // App name, version code and package are skipped when there is no context; _cl_pn
                // joins name and version code, so "App" and 12 give "App12".
                if (customLog.appContext != null) {
                    commonData.put("_an", CustomLogUtil.getAppName(customLog.appContext));
                commonData.put("_av", CustomLogUtil.getAppVersionCode(customLog.appContext));
                commonData.put("_cl_pn", CustomLogUtil.getAppName(customLog.appContext)
                                + CustomLogUtil.getAppVersionCode(customLog.appContext));
                commonData.put("aid", customLog.appContext.getPackageName());
                }
                commonData.put("appv", CustomLogUtil.appVersionName());
                commonData.put("_dm", Build.MANUFACTURER);
                commonData.put("_dl", Build.MODEL);
                commonData.put("_dv", Build.DEVICE);
                commonData.put("_sr", CustomLogUtil.getScreenSize());
                commonData.put("_mnc", CustomLogUtil.getSimMnc());
                commonData.put("_mcc", CustomLogUtil.getSimMcc());
                commonData.put("_nt", CustomLogUtil.getPhoneTypeName());
                commonData.put("_lo", Locale.getDefault().getLanguage());
                commonData.put("_dc", Locale.getDefault().getCountry());
                commonData.put("_gpv", CustomLogUtil.getGooglePlayVersion());
                commonData.put("dpr", Float.toString(CustomLogPrivate.getInstance().appContext.getResources()
                        .getDisplayMetrics().density));
            } catch (Exception e) {
                CustomLogUtils.debugWarn();
                CustomLogUtils.stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }
        }
    }

    /**
     * Copies the stored device id from private preferences into _duid; a missing key, no context
     * or no preferences all give an empty string.
     */
    public final void putDeviceUid() {

        if (commonData == null) {
            initCommonData();
        }
        synchronized (commonDataLock) {
            try {
                String tUid = null;

                final Context context = customLog.appContext;
                SharedPreferences prefs = null;
                if (context != null) {
                    prefs = context.getSharedPreferences("yssens_preferences",
                            Context.MODE_PRIVATE);
                }

                // 保存済みの端末UIDを取得
                if (prefs != null) {
                    tUid = prefs.getString("yssens_duid", "");
                }
                commonData.put("_duid", tUid != null ? tUid : "");

            } catch (Exception e) {
                CustomLogUtils.debugWarn();
                CustomLogUtils.stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }
        }
    }
}
