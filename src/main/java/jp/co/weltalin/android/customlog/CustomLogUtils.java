/*
 * Static helpers shared across the logger: stack-trace and string formatting, timezone and
 * user-agent strings, and a shared BCookie kept in static fields. At start-up, initSharedBCookie
 * takes the oldest cookie exposed by same-signature apps, or else promotes the app's own cookie or
 * waits for YJPvLibrary to create one. getBCookieParams and loadSharedBCookie later read it back
 * from preferences. getUserAgent builds its string once and caches it in userAgent, which
 * loadSharedBCookie also checks.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.weltalin.customlogpv.YJPvLibrary;
import jp.co.weltalin.customlogpv.YJPvSharedBCookieListener;

public final class CustomLogUtils
{
    /**
     * Returns the stored install-event time, or 0 when no context is given or nothing has been
     * stored under that key.
     */
    public static long getInstallEventTime(Context context) {
        if (context == null)
            return 0;
        SharedPreferences prefs = context.getSharedPreferences("YSSensInstallEvent", Context.MODE_PRIVATE);
        return prefs.getLong("time", 0);
    }

    /**
     * nullでも空文字列でもない文字列かどうかを判定する
     *
     * @param str String
     * @return boolean nullでも空文字列でもない場合true
     */
    public static boolean isNotEmpty(String str)
    {
        return str != null && !str.equals("");
    }

    /**
     * 例外スタックトレースを文字列で返す
     *
     * @param e Throwable
     * @return String
     */
    public static String stackTraceToString(Throwable e)
    {
        try
        {
            // The trace is printed into an in-memory writer and returned as one multi-line string;
            // only if that fails is it printed to standard error and an empty string returned.
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        return "";
    }

    /**
     * コレクションの要素を区切り文字で連結して1つの文字列を作成します。
     * <pre>e.g. join(["1", "2", "3"], ',') # => "1,2,3"</pre>
     *
     * @param collection 連結する要素のコレクション
     * @param conjunction 要素の間に挿入される区切り文字
     * @return String 連結された文字列
     */
    public static String join(Collection<?> collection, char conjunction)
    {
        if (collection == null)
            return "";

        StringBuilder sb = new StringBuilder("");
        // Counting elements puts the separator only between them: for three elements it follows
        // the first and second but not the third, and an empty collection gives an empty string.
        int n = collection.size();
        int i = 0;
        for (Object o : collection)
        {
            sb.append(o.toString());
            i++;
            if (i < n) {
                sb.append(conjunction);
            }
        }
        return sb.toString();
    }

    /**
     * ログコンソール出力
     *
     * @param code ログコード
     */
    public static void debugLog(int code)
    {
        // Writes only the numeric code, tagged with the SDK name, and only when console logging is
        // enabled in CustomLogPrivate.
        if (CustomLogPrivate.getInstance().consoleLogging)
        {
            android.util.Log.d(CustomLogger.SDK_NAME, "log code " + code);
        }
    }

    /** Trace用ログ（コンソールログ設定の参照のみ） */
    public static void debugTrace()
    {
        boolean consoleLogging = CustomLogPrivate.getInstance().consoleLogging;
    }

    /** Warning用ログ（コンソールログ設定の参照のみ） */
    public static void debugWarn()
    {
        boolean consoleLogging = CustomLogPrivate.getInstance().consoleLogging;
    }

    /**
     * 例外スタックトレースのログ出力
     *
     * @param method メソッド名
     * @param e 例外
     */
    public static void logException(String method, Throwable e)
    {
        try
        {
            // The trace is flattened into one event parameter: tabs become spaces, each line gets
            // a trailing |, and at most 10 lines are kept, stopping early once the running length
            // including separators passes 1000. Three 20-character lines give 63 characters, all
            // kept.
            final String stack = CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
            CustomLogUtils.debugWarn();
            String result = "";
            final String stack_tmp = (stack == null ? "" : stack).replaceAll("\t", " ");
            final String[] stack_split = stack_tmp.split("\n");
            if (stack_split != null)
            {
                final StringBuilder stack_sb = new StringBuilder();
                int stack_len = 0;
                for (int i = 0, len = 10; i < len; i++)
                {
                    if (i < stack_split.length)
                    {
                        stack_sb.append(stack_split[i]);
                        stack_sb.append("|");
                        stack_len += stack_split[i].length() + 1;
                        if (stack_len > 1000) break;
                    }
                }
                result = stack_sb.toString();
            }
            // The flattened trace is sent as an ordinary event through CustomLogger with the
            // method name, and nothing is sent when no logger instance exists.
            CustomLogger logger = CustomLogger.getInstance();
            if (logger != null)
            {
                CustomLogPageData data = new CustomLogPageData();
                data._put("_err_mtd", method);
                data._put("_err_st", result);
                logger.logEvent("customlogger_exception", 2080370568L, data);
            }
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
    }

    /**
     * 日付の妥当性を判定する
     *
     * @param date String 日付文字列
     * @param format String 日付フォーマット
     * @return boolean 妥当ならtrue
     */
    public static boolean isValidDate(String date, String format)
    {
        // A null or empty date counts as valid. Otherwise the length must equal the pattern's
        // length, so a 9-character value against yyyy-MM-dd fails before parsing, and strict
        // parsing then rejects out-of-range fields such as a month of 13.
        if (CustomLogUtils.isNotEmpty(date))
        {
            if (date.length() != format.length()) {
                return false;
            }
            try
            {
                DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
                formatter.setLenient(false);
                formatter.parse(date);

            }
            catch (Exception e)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * タイムゾーン取得
     *
     * @return String タイムゾーンオフセット
     */
    public static String getTimezoneOffset()
    {
        Date date = new Date();
        int rawOffset = TimeZone.getDefault().getOffset(date.getTime());
        // Dividing by 36000 and rounding gives hundredths of an hour, and dividing by 100 gives
        // hours: 19800000 ms becomes 550 and then 5.50, and -3600000 ms becomes -100 and then
        // -1.00.
        long roundedOffset = Math.round(rawOffset / 36000.0);
        // 18000000 msec -> 5 hours offset
        double offset = roundedOffset / 100.0;
        return String.format(Locale.US, "%.2f", offset);
    }

    /**
     * Android User-Agent生成
     *
     * @return String Android User-Agent
     */
    public static String buildUserAgent()
    {
        String ua = "";
        try
        {
            StringBuffer sb = new StringBuffer();
            // For release 13, a ja_JP locale, model M1 and build ID B2 the result is Mozilla/5.0
            // (Linux; U; Android 13; ja-jp; M1 Build/B2). An empty release becomes 1.0, and an
            // empty model or ID is left out along with its separator.
            String version = Build.VERSION.RELEASE;
            if (version.length() <= 0) version = "1.0";
            sb.append(version); sb.append("; ");
            Locale l = Locale.getDefault();
            String language = l.getLanguage();
            if (language != null)
            {
                sb.append(language.toLowerCase());
                String country = l.getCountry();
                if (country != null)
                {
                    sb.append("-");
                    sb.append(country.toLowerCase());
                }
            }
            else
            {
                sb.append("ja-jp");
            }
            String model = Build.MODEL;
            if (model.length() > 0)
            {
                sb.append("; "); sb.append(model);
            }
            String id = Build.ID;
            if (id.length() > 0)
            {
                sb.append(" Build/"); sb.append(id);
            }
            ua = String.format("Mozilla/5.0 (Linux; U; Android %s)", sb);
        }
        catch (Exception e)
        {
            stackTraceToString(e);
            CustomLogUtils.debugWarn();
        }
        return ua;
    }

    /**
     * 同一署名のパッケージ名一覧を取得
     *
     * @param context Context
     * @return ArrayList パッケージ名のリスト
     */
    public static ArrayList getSameSignaturePackages(Context context)
    {
        final ArrayList packages = new ArrayList();
        try
        {
            // Only the first signing certificate of each installed application is compared with
            // this app's own, so the list includes this app itself. Any exception partway through
            // ends the scan and returns the packages matched so far.
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packagelist = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            String localSig = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
            for (ApplicationInfo pi : packagelist)
            {
                String pkg = pi.packageName;
                String remoteSig = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
                if (localSig.equals(remoteSig)) packages.add(pkg);
            }
        }
        catch (Exception e) { }
        return packages;
    }

    /**
     * The access token of the login library's current account (YJLoginManager), "" when no
     * account is logged in. The login library is looked up by name, so a missing one throws
     * ClassNotFoundException for the callers to catch.
     */
    public static String getLoginAccessToken(Context context) throws Exception
    {
        // The static getInstance is invoked with a null receiver, and the token's accessToken
        // field is read reflectively. A missing method or field, or a non-String value, also
        // surfaces as an exception.
        Class<?> manager = Class.forName("jp.co.weltalin.yconnect.YJLoginManager");
        Object instance = manager.getMethod("getInstance").invoke(null);
        Object token = manager.getMethod("getAccessToken", Context.class).invoke(instance, context);
        return token == null ? "" : (String) token.getClass().getField("accessToken").get(token);
    }

    /** Shared-BCookieを初期化する */
    public static synchronized void initSharedBCookie(Context context)
    {
        // Clearing the cache makes the lookups below start from preferences rather than from a
        // value cached earlier.
        sharedBCookie = null;
        final ArrayList packages = getSameSignaturePackages(context);
        synchronized (CustomLogUtils.class)
        {
            syncSharedBCookie(context, packages);
        }
        if (sharedBCookie == null)
        {
            loadSharedBCookie();
        }
        if (sharedBCookie == null)
        {
            // When no shared cookie exists anywhere, the app's own BCookie becomes the shared one,
            // stamped with the current time. The static field stays null until the next
            // loadSharedBCookie call reads it.
            String cookie = YJPvLibrary.getInstance().getBCookieFromPreferences(context);
            if (cookie != null)
            {
                long timestamp = System.currentTimeMillis();
                YJPvLibrary.getInstance().setSharedBCookieToPreferences(context, cookie, timestamp);
                CustomLogUtils.debugTrace();
            }
            else
            {
                // With no BCookie yet, the listener stores the cookie once YJPvLibrary reports it
                // created, and an EI cookie is generated now if none exists.
                YJPvLibrary.getInstance().setYJPvSharedBCookieListener(new YJPvSharedBCookieListener() {
                    @Override
                    public void sharedBCookieCreated(String bCookie) {
                        // The new BCookie becomes the shared one, stamped now, as above.
                        YJPvLibrary.getInstance().setSharedBCookieToPreferences(context, bCookie, System.currentTimeMillis());
                        loadSharedBCookie();
                    }
                });
                CustomLogEICookieManager manager = new CustomLogEICookieManager(context);
                if (manager.getEICookie() == null)
                {
                    manager.generateEICookie();
                }
            }
        }
    }

    public static HashMap<String, String> getBCookieParams()
    {
        final HashMap<String, String> tmap = new HashMap<String, String>();
        // Returns a map with the single key B when a shared cookie is known, and an empty map
        // otherwise.
        if (sharedBCookie == null) loadSharedBCookie();
        if (sharedBCookie != null) tmap.put("B", sharedBCookie);
        return tmap;
    }

    public static void loadSharedBCookie()
    {
        // Preferences are read only while the cookie or the user agent is still null; once both
        // are set, the cached cookie is kept. A failed read keeps the previous value.
        if (sharedBCookie == null || userAgent == null)
        {
            try
            {
                sharedBCookie = YJPvLibrary.getInstance().getSharedBCookieFromPreferences(CustomLogPrivate.getInstance().appContext);
            }
            catch (Exception e)
            {
                stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }
        }
    }

    /** 同一署名アプリのShared-BCookieのうち最も古いものを自アプリに保存する */
    public static synchronized void syncSharedBCookie(Context context, ArrayList packages)
    {
        String sopkg = context.getPackageName();
        String soid = YJPvLibrary.getInstance().getSharedBCookieFromPreferences(context);
        long soid_ts = YJPvLibrary.getInstance().getSharedBCookieTimestampFromPreferences(context);
        String authority = null;
        String key1st = "app_shared_id";
        String key2nd = "timestamp";
        String key[] = { key1st, key2nd };
        Uri uri = null;
        for (Iterator it = packages.iterator(); it.hasNext();)
        {
            String pkg = (String)it.next();
            if (pkg.equals(sopkg))
            {
                continue;
            }
            authority = pkg + ".appsharedidprovider";
            uri = Uri.parse("content://" + authority + "/appsharedid");
            try
            {
                Cursor cursor = context.getContentResolver().query(uri, key, null, null, null);
                if (cursor != null)
                {
                    try
                    {
                        // An empty cursor makes the reads below throw, and the outer catch then
                        // skips that package like any unreachable provider.
                        cursor.moveToFirst();
                        String sharedBCookie = "";
                        long sharedBCookie_ts = 0;
                        do
                        {
                            sharedBCookie = cursor.getString(cursor.getColumnIndex(key1st));
                            sharedBCookie_ts = cursor.getLong(cursor.getColumnIndex(key2nd));
                            if (sharedBCookie != null && sharedBCookie_ts != 0)
                            {
                                CustomLogUtils.debugTrace();
                                // The earliest timestamp wins, a local timestamp of 0 loses to any
                                // row, and equal timestamps go to the alphabetically smaller
                                // package. With local 500, then package b at 300 and then a at
                                // 300, b takes over and a then replaces it.
                                if (sharedBCookie_ts < soid_ts || soid_ts == 0 || (sharedBCookie_ts == soid_ts && pkg.compareTo(sopkg) < 0))
                                {
                                    soid = sharedBCookie;
                                    soid_ts = sharedBCookie_ts;
                                    sopkg = pkg;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    finally {
                        cursor.close();
                    }
                }
            }
            catch (Exception e)
            {
                CustomLogUtils.debugTrace();
            }
        }
        // Preferences are written only when another package won, so a winning local cookie is not
        // rewritten.
        if (!sopkg.equals(context.getPackageName()))
        {
            YJPvLibrary.getInstance().setSharedBCookieToPreferences(context, soid, soid_ts);
            CustomLogUtils.debugTrace();
        }
    }

    /**
     * ユーザーエージェント取得
     *
     * @return String ユーザーエージェント
     */
    public static synchronized String getUserAgent()
    {
        // The string is built once and cached, so a later change to CustomLogPrivate's userAgent
        // suffix has no effect until userAgent is reset to null.
        if (userAgent != null)
        {
            return userAgent;
        }
        if (defaultUserAgent == null)
        {
            try
            {
                // The WebView default is preferred. When it throws, buildUserAgent supplies the
                // base instead, and the optional app suffix and a CustomLogger/<version> token are
                // appended.
                defaultUserAgent = WebSettings.getDefaultUserAgent(CustomLogPrivate.getInstance().appContext);
            }
            catch (Throwable e)
            {
                CustomLogUtils.stackTraceToString(e);
                CustomLogUtils.debugWarn();
            }
        }
        userAgent = (defaultUserAgent == null ? buildUserAgent() : defaultUserAgent);
        if (CustomLogUtils.isNotEmpty(CustomLogPrivate.getInstance().userAgent))
        {
            userAgent += " " + CustomLogPrivate.getInstance().userAgent;
        }
        userAgent += " CustomLogger/" + CustomLogger.getSdkVersion();
        return userAgent;
    }

    /** Shared-BCookie */
    public static String sharedBCookie = null;
    /** ユーザーエージェント */
    public static String userAgent = null;
    /** デフォルトユーザーエージェント */
    public static String defaultUserAgent = null;
}
