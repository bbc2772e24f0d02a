/*
 * Static helpers that turn API response text into entity objects, parse and format date strings in
 * a Japanese locale, post loading, success and error states to LiveData, look up child views,
 * check a permission together with its app op, map a web URL to an in-app URL through host-keyed
 * rules, and test how much time has passed. Most methods stand alone; a family of alias methods
 * each forward to one worker, so a change to the worker changes every alias. The mutable static
 * fields are shared by every caller: getAccessToken reads accessToken, getInstance creates
 * instance on first use and returns it afterwards, and generateState fills AuthorizationUris.state
 * once.
 */
package app.crypto2;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.WithHint;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.MutableLiveData;

import app.classification.JsonMapper;
import app.classification.EventObservable;

import adid.Event;
import adid.Resource;


import kotlin.collections.CollectionsKt;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.PhRequestable;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.http.response.GetLikes;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.ApproximationBounds;
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.CapturedTypeApproximationKt;


import app.routing.params.JsonPayload;
import jp.co.weltalin.android.yas.core.AuthorizationUris;
import app.routing.params.UrlRule;
import app.tracking.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import io.reactivex.internal.operators.completable.CompletableTimer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public final class ViewFinder {
    /**
     * Read through the synchronized getAccessToken; the field itself is public and can be written
     * directly.
     */
    public static String accessToken;
    public static String sessionId;
    /** Nonce of the last authorization request (set by AuthorizationUris.build). */
    public static String nonce;
    /**
     * Holder behind getInstance and its aliases; stays null until the first of them is called.
     */
    public static EventObservable instance;
    /**
     * Each index holds its own lowercase hex character, so this is the inverse of hexDigitValue
     * for lowercase input.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * INSTANCE and SHARED are two distinct objects; the instance methods below keep no state, so
     * either behaves the same.
     */
    public static final ViewFinder INSTANCE = new ViewFinder();
    public static final ViewFinder SHARED = new ViewFinder();

    /**
     * Copies each of the six keys only when present, so a missing key leaves that ProfilePhoto
     * field at its default; profilePhotoToJson writes the same keys, so a round trip keeps every
     * non-null field.
     */
    public static ProfilePhoto toProfilePhoto(JSONObject jsonObject) throws JSONException {
        ProfilePhoto profilePhoto = new ProfilePhoto();
        if (jsonObject.has("id")) {
            profilePhoto.setId(jsonObject.getString("id"));
        }
        if (jsonObject.has("name")) {
            profilePhoto.setName(jsonObject.getString("name"));
        }
        if (jsonObject.has("reason")) {
            profilePhoto.setReason(jsonObject.getString("reason"));
        }
        if (jsonObject.has("state")) {
            profilePhoto.setState(jsonObject.getString("state"));
        }
        if (jsonObject.has("thmb")) {
            profilePhoto.setThmb(jsonObject.getString("thmb"));
        }
        if (jsonObject.has("url")) {
            profilePhoto.setUrl(jsonObject.getString("url"));
        }
        return profilePhoto;
    }

    /**
     * Parses twice: first into a generic tree to find "result", then that subtree's text into
     * GetLikes. Input with no "result" key gives the default with two empty lists, and null lists
     * in a parsed result are replaced with empty ones, so callers can iterate either list without
     * null checks.
     */
    public static GetLikes parseGetLikes(String data) {
        // Default value
        GetLikes value = new GetLikes();
        value.setLikes(new ArrayList<>());
        value.setTags(new ArrayList<>());

        JsonObject parentNode = (JsonObject) JsonMapper.fromJson(JsonObject.class, data);
        if (parentNode != null && parentNode.has("result")) {
            GetLikes parsed = (GetLikes) JsonMapper.fromJson(GetLikes.class, parentNode.get("result").toString());
            if (parsed.getLikes() == null) {
                parsed.setLikes(new ArrayList<>());
            }
            if (parsed.getTags() == null) {
                parsed.setTags(new ArrayList<>());
            }
            return parsed;
        }
        return value;
    }

    /**
     * Strict, unlike the other parsers here: a missing "result" key or any missing count field
     * throws JSONException. Each profile is converted by AppUtils.parseProfileObject, and the list
     * keeps the array's order.
     */
    public static SearchProfiles parseSearchProfiles(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        SearchProfiles value = new SearchProfiles();

        // Parse detail data
        JSONObject resultObj = json.getJSONObject("result");
        value.setTotalResults(resultObj.getInt("total_results"));
        value.setTotalResultsText(resultObj.getString("total_results_text"));
        value.setItemsPerPage(resultObj.getInt("items_per_page"));
        value.setStartIndex(resultObj.getInt("start_index"));

        // Parse profiles
        JSONArray profiles = resultObj.getJSONArray("profiles");
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < profiles.length(); i++) {
            list.add(AppUtils.parseProfileObject((JSONObject) profiles.get(i)));
        }
        value.setProfiles(list);
        return value;
    }

    public static Date parseDateTime(String dateTime) throws ParseException {
        // The pattern has no zone, so the text is read in the device's default time zone;
        // parse(String) may stop before the end of the text, so trailing text such as fractional
        // seconds is ignored. A new formatter per call means no SimpleDateFormat instance is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE).parse(dateTime);
    }

    /**
     * Returns null both for input rejected by PartnerUtils.isNullOrEmpty and for unparsable text, and never throws
     * ParseException.
     */
    public static Date parseDate(String dateOrNull) {
        if (PartnerUtils.isNullOrEmpty(dateOrNull)) {
            return null;
        }
        try {
            return parseDateTime(dateOrNull);
        } catch (ParseException e) {
            return null;
        }
    }

    public static final void setError(MutableLiveData liveData, Throwable throwable) {
        Resource.Error error = new Resource.Error<>(throwable);
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, observers see only the last one, so a setLoading quickly followed by setSuccess
        // can reach them as Success alone.
        liveData.postValue(new Event<>(error));
    }

    public static final void setLoading(MutableLiveData liveData) {
        Resource.Loading loading = new Resource.Loading<>();
        liveData.postValue(new Event<>(loading));
    }

    public static final void setSuccess(MutableLiveData liveData, Object result) {
        Resource.Success success = new Resource.Success<>(result);
        liveData.postValue(new Event<>(success));
    }

    public static String formatLabel(int resId, String dateStr) {
        return formatDate(resId, dateStr);
    }

    public static String formatStringRes(int resId, String dateStr) {
        return formatDate(resId, dateStr);
    }

    public static String format(Date date, String format) {
        return formatDate(date, format);
    }

    /**
     * Parses dateStr with the fixed date-time pattern, then reformats it with the pattern text
     * from string resource resId; a ParseException leaves the result as the empty string.
     */
    public static String formatDate(int resId, String dateStr) {
        String formatted = "";
        try {
            formatted = formatDate(parseDateTime(dateStr), PartnerUtils.getStringRes(resId));
        } catch (ParseException e) {
            // An unparsable date yields an empty string
        }
        return formatted;
    }

    /**
     * Letters are offset from 'a' (97) or 'A' (65) and shifted by 10, digits from '0' (48): 'c'
     * gives 99 - 97 + 10 = 12, 'C' gives 67 - 65 + 10 = 12, and '7' gives 55 - 48 = 7. Any other
     * character throws IllegalArgumentException.
     */
    public static final int hexDigitValue(char digit) {
        int value;
        if ('0' > digit || '9' < digit) {
            int offset = 97;
            if ('a' > digit || 'f' < digit) {
                offset = 65;
                if ('A' > digit || 'F' < digit) {
                    throw new IllegalArgumentException("Unexpected hex digit: " + digit);
                }
            }
            value = digit - offset + 10;
        } else {
            value = digit - 48;
        }
        return value;
    }

    /**
     * Returns the lower and upper bounds that Kotlin reflection computes for a type that contains
     * captured types.
     */
    public static final ApproximationBounds<KotlinType> approximateType(KotlinType type) {
        return CapturedTypeApproximationKt.approximateCapturedTypes(type);
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /**
     * Returns 0 when the permission is granted and its app op (if any) allows it, -1 when the
     * permission check fails or no package can be found for this uid, and -2 when the app op mode
     * is anything other than allowed (0).
     */
    public static int hasAppPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        int result = -1;
        // Permissions that map to no app op skip the block and count as granted once the runtime
        // check passes.
        if (checkPermission != -1) {
            String appOp = AppOpsManagerCompat.permissionToOp(permission);
            if (appOp != null) {
                // With no package name from the context, the first package registered for this uid
                // is used instead.
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    packageName = packagesForUid[0];
                }
                int currentUid = android.os.Process.myUid();
                String ownPackageName = context.getPackageName();
                int mode;
                if (currentUid == myUid && ObjectsCompat.equals(ownPackageName, packageName)) {
                    // On API 29 and above, the op is checked for the calling uid and, only if that
                    // is allowed, again for this app's own uid and op package name, so both must
                    // allow it. Other paths use noteProxyOpNoThrow, which also records the op.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                        mode = manager.checkOpNoThrow(appOp, Binder.getCallingUid(), packageName);
                        if (mode == 0) {
                            mode = manager.checkOpNoThrow(appOp, myUid, context.getOpPackageName());
                        }
                    } else {
                        mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, appOp, packageName);
                    }
                } else {
                    mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, appOp, packageName);
                }
                if (mode != 0) {
                    return -2;
                }
            }
            result = 0;
        }
        return result;
    }

    public static int compareDays(String date1, String date2) throws ParseException {
        return compareDates(date1, date2);
    }

    /**
     * Compares only the leading yyyy-MM-dd part, since parse(String) ignores trailing text, so two
     * date-times on the same day compare as 0. The result is negative, zero or positive, and text
     * that cannot be parsed throws ParseException.
     */
    public static int compareDates(String date1, String date2) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).parse(date1)
                .compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).parse(date2));
    }

    /**
     * Mapped by enum ordinal, so the result depends on the declaration order of Variance: ordinal
     * 0 gives 3, 1 gives 1, and 2 gives 2.
     */
    public static final int varianceToInt(Variance variance) {
        switch (variance.ordinal()) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns a Completable with no value; each subscription starts its own 800 ms timer on the io
     * scheduler and completes when it fires.
     */
    public static CompletableTimer createDebounceOperator() {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long timeout = 800;
        Scheduler scheduler = Schedulers.io();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return new CompletableTimer(timeout, unit, scheduler);
    }

    /**
     * Collects the profiles around the given index, at most 12 of them.
     */
    public static ArrayList toProfileList(int targetIndex, ArrayList pids) {
        // The item at targetIndex must be a Pid. Every profile added has setListIndex set to its
        // position in pids, so the shared profile objects are changed in place.
        Pid item = (Pid) pids.get(targetIndex);
        ArrayList profiles = new ArrayList<>();

        // Add target profile
        item.getProfile().setListIndex(targetIndex);
        profiles.add(item.getProfile());

        // Neighbors are taken alternately, one step forward then one step back. Items that are not
        // Pid are skipped but still use up their step. Example with twenty Pids and targetIndex 5:
        // five rounds add 6..10 and 4..0 for 11 profiles, a sixth adds 11, and the result is
        // indices 0..11 in list order.
        int forward = targetIndex + 1;
        boolean showMore = true;
        int backward = targetIndex - 1;
        while (showMore) {
            // Check boundary
            if (backward < 0 && forward >= pids.size() || profiles.size() >= 12) {
                showMore = false;
                continue;
            }

            // Append forward
            if (forward < pids.size()) {
                PidListData forwardItem = (PidListData) pids.get(forward);
                if (forwardItem instanceof Pid) {
                    Pid forwardPid = (Pid) forwardItem;
                    forwardPid.getProfile().setListIndex(forward);
                    profiles.add(forwardPid.getProfile());
                }
            }

            // Append backward
            if (backward >= 0 && profiles.size() < 12) {
                PidListData backwardItem = (PidListData) pids.get(backward);
                if (backwardItem instanceof Pid) {
                    Pid backwardPid = (Pid) backwardItem;
                    backwardPid.getProfile().setListIndex(backward);
                    // Inserted at the front so the result stays in the same order as pids.
                    profiles.add(0, backwardPid.getProfile());
                }
            }

            forward++;
            backward--;
        }
        return profiles;
    }

    /**
     * All edits made by block go through one editor and are applied together; apply updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static final void editPreferences(SharedPreferences receiver, Function1 block) {
        SharedPreferences.Editor editor = receiver.edit();
        block.invoke(editor);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View receiver, int id) {
        if (!(receiver instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) receiver;
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = group.getChildAt(index).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    public static <T extends View> T find(View receiver, int id) {
        return findChildViewById(receiver, id);
    }

    public static <T extends View> T findChildView(View receiver, int id) {
        return findChildViewById(receiver, id);
    }

    public static <T extends View> T findView(View receiver, int id) {
        return findChildViewById(receiver, id);
    }

    public static <T extends View> T findRequiredView(View receiver, int id) {
        return findChildViewById(receiver, id);
    }

    public static <T extends View> T findChild(View receiver, int id) {
        return findChildViewById(receiver, id);
    }

    /**
     * The Japanese locale affects month and weekday names in patterns such as MMM or EEE; the
     * default time zone is used.
     */
    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.JAPANESE).format(date);
    }

    /**
     * Null fields are left out rather than written as JSON null.
     */
    public static JSONObject profilePhotoToJson(ProfilePhoto profilePhoto) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (profilePhoto.getId() != null) {
            jsonObject.put("id", profilePhoto.getId());
        }
        if (profilePhoto.getName() != null) {
            jsonObject.put("name", profilePhoto.getName());
        }
        if (profilePhoto.getReason() != null) {
            jsonObject.put("reason", profilePhoto.getReason());
        }
        if (profilePhoto.getState() != null) {
            jsonObject.put("state", profilePhoto.getState());
        }
        if (profilePhoto.getThmb() != null) {
            jsonObject.put("thmb", profilePhoto.getThmb());
        }
        if (profilePhoto.getUrl() != null) {
            jsonObject.put("url", profilePhoto.getUrl());
        }
        return jsonObject;
    }

    /**
     * Only the rules stored under the URL's host are tried, in array order; the first rule that
     * passes the tag filter, the path pattern and every query pattern wins, and null is returned
     * when none does.
     */
    public static UrlRule matchUrlRule(String url, String tagOrNull, JsonPayload jsonPayload) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        ArrayList linkItems = new ArrayList<>();
        JSONArray array = jsonPayload.json.optJSONArray(host);
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject linkItem = (JSONObject) array.opt(index);
                linkItems.add(new UrlRule(linkItem));
            }
        }

        for (int index = 0; index < linkItems.size(); index++) {
            String appUrl = null;
            UrlRule linkItem = (UrlRule) linkItems.get(index);
            if (tagOrNull == null || tagOrNull.equals(linkItem.tag)) {
                String webRegex = linkItem.webRegex;
                Map webRegexQuery = linkItem.webRegexQuery;
                String path = uri.getPath();
                // find() matches anywhere in the path unless webRegex anchors itself; captured
                // groups then fill $1, $2 and so on in appRegex.
                Matcher matcher = Pattern.compile(webRegex).matcher(path);
                if (matcher.find()) {
                    String appRegex = linkItem.appRegex;
                    for (int groupIndex = 1; groupIndex <= matcher.groupCount(); groupIndex++) {
                        appRegex = appRegex.replace("$" + String.valueOf(groupIndex), matcher.group(groupIndex));
                    }

                    // Every required query parameter must be present and match its pattern
                    boolean queryMatches = true;
                    Iterator iterator = webRegexQuery.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String webRegexPattern = (String) webRegexQuery.get(key);
                        String queryParameter = uri.getQueryParameter(key);
                        if (queryParameter == null || !Pattern.compile(webRegexPattern).matcher(queryParameter).find()) {
                            queryMatches = false;
                            break;
                        }
                    }

                    if (queryMatches) {
                        // Each <name> left in appRegex is replaced with the URL-encoded value of
                        // query parameter name, or with nothing when it is absent. Example: path
                        // "/item/42" with webRegex "^/item/(\d+)$", appRegex
                        // "detail/$1?from=<src>" and query src "a b" gives "detail/42?from=a%20b".
                        Matcher placeholderMatcher = Pattern.compile("<[^>]*>").matcher(appRegex);
                        ArrayList placeholders = new ArrayList<>();
                        while (placeholderMatcher.find()) {
                            placeholders.add(placeholderMatcher.group());
                        }
                        appUrl = appRegex;
                        for (int placeholderIndex = 0; placeholderIndex < placeholders.size(); placeholderIndex++) {
                            String placeholder = (String) placeholders.get(placeholderIndex);
                            String value = "";
                            String queryParameter = uri.getQueryParameter(placeholder.replaceAll("<|>", ""));
                            if (queryParameter != null) {
                                value = queryParameter;
                            }
                            appUrl = appUrl.replace(placeholder, Uri.encode(value));
                        }
                    }
                }
                // A rule whose path matched but whose query check failed leaves appUrl null, so
                // the loop goes on to the next rule.
                if (appUrl != null) {
                    return new UrlRule(Uri.parse(appUrl), linkItem);
                }
            }
        }
        return null;
    }

    public static synchronized String getAccessToken() {
        return accessToken;
    }

    /**
     * The state of the last authorization request, made here when no request has set one yet.
     */
    public static String generateState() {
        // Locking on AuthorizationUris.class means concurrent first callers all receive the same
        // random value; once set, it is returned unchanged until something else clears it.
        synchronized (AuthorizationUris.class) {
            if (AuthorizationUris.state == null) {
                AuthorizationUris.state = UUID.randomUUID().toString();
            }
            return AuthorizationUris.state;
        }
    }

    public static String getState() {
        return generateState();
    }

    /**
     * The FIDO promotion time to log: now, in the seconds of currentTime().
     */
    public static long getLogParam() {
        return currentTime();
    }

    /**
     * Created on the first call and returned by every alias below; the check is not synchronized.
     */
    public static EventObservable getInstance() {
        if (instance == null) {
            instance = new EventObservable();
        }
        return instance;
    }

    public static EventObservable getSearchController() {
        return getInstance();
    }

    public static EventObservable getObservable() {
        return getInstance();
    }

    public static EventObservable getEventBus() {
        return getInstance();
    }

    public static EventObservable getEventObservable() {
        return getInstance();
    }

    public static EventObservable getEventHub() {
        return getInstance();
    }

    public static EventObservable getSharedObservable() {
        return getInstance();
    }

    public static EventObservable getSessionObservable() {
        return getInstance();
    }

    public static boolean hasPassedDays(int days, long timestampMillis) {
        // The 24L forces long arithmetic: 30 days is 2,592,000,000 ms, more than the int maximum
        // of 2,147,483,647. The comparison is strict, and a timestamp in the future gives false.
        return System.currentTimeMillis() - timestampMillis > days * 24L * 60L * 60L * 1000L;
    }

    public static boolean hasDaysPassed(int days, long timestampMillis) {
        return hasPassedDays(days, timestampMillis);
    }

    public static boolean isTimeReached(int days, long timestampMillis) {
        return hasPassedDays(days, timestampMillis);
    }

    /**
     * True when more than months calendar months have gone by since timestampMillis.
     */
    public static boolean hasMonthsElapsed(int months, long timestampMillis) {
        Calendar limit = Calendar.getInstance();
        limit.setTimeInMillis(timestampMillis);
        // Calendar clamps the day of month, so starting from the 31st and adding one month lands
        // on the last day of a shorter month. after() is strict, so exactly reaching the limit is
        // not enough.
        limit.add(Calendar.MONTH, months);
        return Calendar.getInstance().after(limit);
    }

    public static boolean isExpired(long timestampMillis, long differenceMillis) {
        // Strictly greater, so a difference equal to differenceMillis is not yet expired.
        return System.currentTimeMillis() - timestampMillis > differenceMillis;
    }

    public static boolean hasElapsed(long timestampMillis, long differenceMillis) {
        return isExpired(timestampMillis, differenceMillis);
    }

    public static boolean isIntervalElapsed(long timestampMillis, long differenceMillis) {
        return isExpired(timestampMillis, differenceMillis);
    }

    public static boolean isNotToday(Calendar calendar) {
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is the
        // start of today. True only when calendar is before that moment: yesterday 23:59 gives
        // true, while today at midnight or any later day gives false.
        Calendar clone = (Calendar) Calendar.getInstance().clone();
        clone.set(11, 0);
        clone.clear(12);
        clone.clear(13);
        clone.clear(14);
        Calendar clone2 = (Calendar) clone.clone();
        clone2.set(11, 0);
        clone2.clear(12);
        clone2.clear(13);
        clone2.clear(14);
        return clone2.after(calendar);
    }

    public static boolean hasPassed(Calendar calendar) {
        return isNotToday(calendar);
    }

    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds: 12,999 ms gives 12 s.
        return new Date().getTime() / 1000L;
    }

    public static long currentTime() {
        return currentTimeSeconds();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Works only when an input connection exists and the editor has not set a hint. It walks up
     * ancestors while they are Views, and the first WithHint ancestor supplies the hint, which may
     * be null.
     */
    public static void setHintFromParent(View view, EditorInfo outAttrs, InputConnection ic) {
        if (ic == null || outAttrs.hintText != null) {
            return;
        }

        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof WithHint) {
                outAttrs.hintText = ((WithHint) parent).getHint();
                return;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Returns the parsed "result" subtree, or a default AgeVerify when the input has no "result"
     * key.
     */
    public static AgeVerify parseAgeVerify(String data) {
        JsonObject parentNode = (JsonObject) JsonMapper.fromJson(JsonObject.class, data);
        if (parentNode != null && parentNode.has("result")) {
            return (AgeVerify) JsonMapper.fromJson(AgeVerify.class, parentNode.get("result").toString());
        }
        return new AgeVerify();
    }

    /**
     * Same shape as parseAgeVerify: the "result" subtree, or a default PhRequestable.
     */
    public static PhRequestable parsePhRequestable(String data) {
        JsonObject parentNode = (JsonObject) JsonMapper.fromJson(JsonObject.class, data);
        if (parentNode != null && parentNode.has("result")) {
            return (PhRequestable) JsonMapper.fromJson(PhRequestable.class, parentNode.get("result").toString());
        }
        return new PhRequestable();
    }

    public void a(ClassDescriptor classDescriptor) {
    }

    public void b(ClassDescriptor classDescriptor) {
    }

    /**
     * Always throws; the message lists every element of types, joined with ", " and not truncated
     * because the limit is -1.
     */
    public KotlinType h(LinkedHashSet types) {
        throw new AssertionError(Intrinsics.stringPlus("There should be no intersection type in existing descriptors, but found: ", CollectionsKt.joinToString(types, ", ", "", "", -1, "...", null)));
    }

    /**
     * Each call returns a new, empty map that keeps its keys sorted and can be used from several
     * threads.
     */
    public Object n0() {
        return new ConcurrentSkipListMap<>();
    }
}
