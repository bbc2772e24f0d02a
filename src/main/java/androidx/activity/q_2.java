/*
 * Exposes the PartnerUtils helpers under short names, each passing its arguments straight through,
 * and holds the one piece of shared state here: the cached age verification g with its store time
 * h. W reads the cache, and p invalidates it either by zeroing h, which marks the cache expired,
 * or by also dropping g. Apart from the cache, g0 is the only method with logic of its own,
 * turning a purchase status into the member-status number shown on my page.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.LoggingId;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import jp.co.weltalin.android.partnerofficial.entity.PostNiceRest;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.Sendable;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.Templates;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.http.response.SearchLikes;

import kotlin.Pair;
import kotlin.reflect.KClass;

/**
 * PartnerUtils under its short names, plus the cached age verification (g, stored at h).
 */
public final class q_2 {

    /** The cached age verification, and the time (ms) it was stored; 0 counts as expired. */
    public static AgeVerify g;
    public static long h;

    /**
     * No instances; every member is static.
     */
    private q_2() {
    }

    public static String e0(int resId) {
        return PartnerUtils.getStringRes(resId);
    }

    public static String f0(int resId, Object... args) {
        return PartnerUtils.getFormattedString(resId, args);
    }

    public static boolean p0(CharSequence text) {
        return PartnerUtils.isNullOrEmpty(text);
    }

    /**
     * The member status shown on my page, as an int enum (ordinal + 1, see app.util.EventType): ordinal 0 without
     * plans, 1 a free member, 2 with the monthly plan, 3 with the plan and the option.
     */
    public static int g0(jp.co.weltalin.android.partnerofficial.entity.MyProfile profile,
            jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus status) {
        // Without plans the status is 1, whatever the profile holds.
        jp.co.weltalin.android.partnerofficial.entity.Plans plans = status.getPlans();
        if (plans == null) {
            return 1;
        }
        // A plan or option counts only when its payment text is non-empty; an object with a null
        // or empty payment is the same as no object.
        boolean plan = plans.getSubscribe() != null && !p0(plans.getSubscribe().getPayment());
        boolean option = plans.getOption() != null && !p0(plans.getOption().getPayment());
        // Traced: subscribe and option both paid give 4; subscribe alone gives 3; neither paid, or
        // the option alone, gives 2.
        return plan && option ? 4 : plan ? 3 : 2;
    }

    public static int R(int resId) {
        return PartnerUtils.getColorRes(resId);
    }

    public static float S(int resId) {
        return PartnerUtils.getDimenRes(resId);
    }

    public static Drawable T(int resId) {
        return PartnerUtils.getDrawableRes(resId);
    }

    public static int U(String name, String type) {
        return PartnerUtils.getIdentifier(name, type);
    }

    public static String z0(CharSequence delimiter, Object[] items) {
        return PartnerUtils.join(delimiter, items);
    }

    public static String z0(CharSequence delimiter, Iterable<?> items) {
        return PartnerUtils.join(delimiter, items);
    }

    /**
     * The same join as z0 with the arguments in reverse order: items first, then the delimiter.
     */
    public static String A0(Iterable<?> items, CharSequence delimiter) {
        return PartnerUtils.join(delimiter, items);
    }

    public static void t1(Drawable drawable, int color) {
        PartnerUtils.tint(drawable, color);
    }

    public static String c1(String text) {
        // Removes all whitespace, inner spaces and line breaks included, unlike D1 and C1, which
        // trim only the ends.
        return PartnerUtils.removeSpacesAndNewlines(text);
    }

    public static String D1(String text) {
        return PartnerUtils.trimWhitespace(text);
    }

    public static String C1(String text) {
        // Same result as D1: both ends trimmed, U+3000 included, and null becomes "".
        return PartnerUtils.trimWhitespace(text);
    }

    public static String b1(String text) {
        // Keeps null as null, unlike the trimming helpers.
        return PartnerUtils.toSingleLine(text);
    }

    public static String D(int maxLength, String text, String ellipsis) {
        // ellipsis is appended after maxLength chars, so D(3, "abcdef", "…") gives "abc…".
        return PartnerUtils.ellipsize(maxLength, text, ellipsis);
    }

    public static boolean u0(View view) {
        return PartnerUtils.isVisible(view);
    }

    public static void u1(FragmentManager fragmentManager) {
        PartnerUtils.showPostLimitDialog(fragmentManager);
    }

    public static boolean r0(Tag tag) {
        return PartnerUtils.isGroupTag(tag);
    }

    public static View w(Context context, Tag tag) {
        return PartnerUtils.createGroupTagView(context, tag);
    }

    public static View A(Context context, Tag tag) {
        return PartnerUtils.createTagView(context, tag);
    }

    public static TextView z(Context context, Tag tag, int minWidthRes, int paddingRes, int textColorRes,
            int backgroundRes, Integer iconRes) {
        return PartnerUtils.createTagView(context, tag, minWidthRes, paddingRes, textColorRes, backgroundRes, iconRes);
    }

    /** The cached age verification as stored (callers copy it before handing it out). */
    public static AgeVerify W() {
        // Returns the stored reference itself, not a copy.
        return g;
    }

    /** drop forgets the cached age verification; otherwise it is kept but counts as expired. */
    public static void p(boolean drop) {
        // With drop false, g stays readable through W, and only h is reset; with drop true, both
        // are cleared.
        if (drop) {
            g = null;
        }
        // Zeroing h is enough to mark the cache expired, whether or not g was dropped.
        h = 0L;
    }

    public static boolean u(File source, Uri target) {
        return PartnerUtils.copyToUri(source, target);
    }

    public static void J0(Context context, Uri uri, String transitWebBrowser) {
        PartnerUtils.openUri(context, uri, transitWebBrowser);
    }

    public static String c0(Uri uri) {
        return PartnerUtils.uriToPath(uri);
    }

    public static ArrayList<String> V(Context context) {
        return PartnerUtils.getSharedDataPackages(context);
    }

    public static String O(String assetPath) throws IOException {
        return PartnerUtils.readAsset(assetPath);
    }

    public static String C0(Context context, int rawResId) throws IOException {
        return PartnerUtils.readRawResource(context, rawResId);
    }

    public static Class<?> X(KClass<?> kClass) {
        return PartnerUtils.javaClassOf(kClass);
    }

    public static Object v(Throwable throwable) {
        // The returned value is a Kotlin Result failure, which y1 rethrows.
        return PartnerUtils.createFailure(throwable);
    }

    public static void y1(Object result) {
        PartnerUtils.throwOnFailure(result);
    }

    public static void h(Throwable cause, Throwable suppressed) {
        PartnerUtils.addSuppressed(cause, suppressed);
    }

    public static <K, V> Map<K, V> F0(Pair<? extends K, ? extends V> pair) {
        return PartnerUtils.mapOf(pair);
    }

    public static void x1(Throwable throwable) {
        // Goes to RxJava's global handler rather than throwing.
        PartnerUtils.onRxError(throwable);
    }

    public static long g(long a, long b) {
        // Saturating add: g(Long.MAX_VALUE, 1) gives Long.MAX_VALUE.
        return PartnerUtils.addCap(a, b);
    }

    public static long f(AtomicLong requested, long n) {
        // Returns the request count before n was added; the count is capped at Long.MAX_VALUE.
        return PartnerUtils.addRequested(requested, n);
    }

    public static GetNiceRest L0(JSONObject json) {
        return PartnerUtils.parseNiceRest(json);
    }

    public static PostCount M0(String json) {
        return PartnerUtils.parsePostCount(json);
    }

    public static PostNiceRest N0(String json) {
        return PartnerUtils.parsePostNiceRest(json);
    }

    public static PutRelation O0(String json) {
        // Parse errors come out as AppParseException here, while M0, N0, Q0 and R0 let Gson's
        // exception through.
        return PartnerUtils.parsePutRelation(json);
    }

    public static Sendable P0(JSONObject json) {
        return PartnerUtils.parseSendable(json);
    }

    public static SmsCaptchaId Q0(String json) {
        return PartnerUtils.parseSmsCaptchaId(json);
    }

    public static Templates R0(String json) {
        return PartnerUtils.parseTemplates(json);
    }

    public static SearchLikes X0(JSONObject json) {
        return PartnerUtils.parseSearchLikes(json);
    }

    public static TextJudge S0(JSONObject json) {
        // Reads the whole object, with no "result" unwrapping.
        return PartnerUtils.parseTextJudge(json);
    }

    public static JSONObject J(TextJudge textJudge) throws JSONException {
        return PartnerUtils.toJson(textJudge);
    }

    public static LoggingId c(JSONObject json) throws JSONException {
        // Throws JSONException when loggingid is missing; the token and auto_logging are optional.
        return PartnerUtils.parseLoggingId(json);
    }
}
