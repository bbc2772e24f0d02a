/*
 * Static helpers that resolve resources, text and files through the PartnerApplication instance,
 * build tag chips and a dialog, open other apps, forward to the Kotlin and RxJava runtimes, and
 * turn API JSON into entity objects. Most parsers go through parseResult, which unwraps an
 * object-valued "result" field before mapping. Only the ones routed through parseResultOrThrow
 * wrap Gson's errors in AppParseException; the others let Gson's exception through. parseBlocks
 * and parseLoggingId read org.json objects field by field instead. The class holds no fields, so
 * nothing here depends on call order beyond the application instance existing.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.classification.JsonMapper;
import app.tracking.AppUtils;
import app.dialog.TextDialogFragment;
import app.tracking.AutoLogging;
import app.tracking.LoggingId;
import json.AppParseException;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.Block;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import jp.co.weltalin.android.partnerofficial.entity.PostNiceRest;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.Sendable;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.Templates;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.Coin;
import jp.co.weltalin.android.partnerofficial.http.response.GetBlocks;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.http.response.SearchLikes;
import jp.co.weltalin.android.partnerofficial.http.response.ViewedTags;
import jp.co.weltalin.yconnect.sdk.SharedDataService;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * The app's static helpers: resources of the application, text, tags, JSON response parsers and
 * runtime helpers. q_2 calls the same helpers under short names.
 */
public class PartnerUtils {

    /**
     * Every resource, asset and content-resolver helper reads this application singleton, so
     * PartnerApplication.instance must be set before any of them runs.
     */
    private static Context context() {
        return PartnerApplication.instance;
    }

    // Resources

    public static String getStringRes(int resId) {
        return context().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        // args fill the resource's format placeholders in order, as String.format would; too few
        // args make formatting throw.
        return context().getString(resId, args);
    }

    public static int getColorRes(int resId) {
        // ContextCompat picks the right color lookup for the running API level, resolved against
        // the application context rather than an activity theme.
        return ContextCompat.getColor(context(), resId);
    }

    public static float getDimenRes(int resId) {
        // The dimension comes back in pixels, already scaled for screen density, as a float;
        // callers that need an int truncate it.
        return context().getResources().getDimension(resId);
    }

    public static Drawable getDrawableRes(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    /** The id of the resource called name of the given type in the app's package, 0 if none. */
    public static int getIdentifier(String name, String type) {
        // The lookup is by name at run time, so a missing or misspelled name yields 0 rather than
        // an exception; callers must check for 0.
        return context().getResources().getIdentifier(name, type, context().getPackageName());
    }

    /** The text of a raw resource, read as UTF-8. */
    public static String readRawResource(Context context, int resId) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return readText(in);
        }
    }

    /** The text of an asset file, read as UTF-8. */
    public static String readAsset(String path) throws IOException {
        try (InputStream in = context().getAssets().open(path)) {
            return readText(in);
        }
    }

    private static String readText(InputStream in) throws IOException {
        // All bytes are collected before decoding, so a multibyte UTF-8 character split across two
        // 8192-byte reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource; null is ignored.
            DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    // Text

    public static boolean isNullOrEmpty(CharSequence text) {
        // Null and "" count as empty, but " " does not.
        return text == null || text.length() == 0;
    }

    public static String join(CharSequence delimiter, Object[] items) {
        // TextUtils.join uses each item's toString, so null items appear as "null".
        return TextUtils.join(delimiter, items);
    }

    public static String join(CharSequence delimiter, Iterable<?> items) {
        return TextUtils.join(delimiter, items);
    }

    /** Whitespace, including the ideographic space U+3000, removed from both ends. */
    public static String trimWhitespace(String text) {
        if (text == null) {
            // Null gives "" here, unlike toSingleLine, which keeps null.
            return "";
        }
        return text.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }

    /** Every whitespace character, line breaks and U+3000 included, removed. */
    public static String removeSpacesAndNewlines(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\s\u3000]", "");
    }

    /** Line breaks replaced by spaces, so the text fits a one-line caption. */
    public static String toSingleLine(String text) {
        if (text == null) {
            return null;
        }
        // "\r\n" is tried first, so a CRLF pair becomes one space, not two: "a\r\nb" becomes "a
        // b".
        return text.replaceAll("\\r\\n|[\\r\\n]", " ");
    }

    /** The first maxLength characters followed by ellipsis when text is longer, else text. */
    public static String ellipsize(int maxLength, String text, String ellipsis) {
        // Lengths count UTF-16 chars, and the result exceeds maxLength by the ellipsis:
        // ellipsize(3, "abcdef", "…") gives "abc…". A negative maxLength makes substring throw.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + ellipsis;
    }

    // Views

    public static boolean isVisible(View view) {
        // Null, INVISIBLE and GONE all count as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** A tag that belongs to a group opens the group. */
    public static boolean isGroupTag(Tag tag) {
        // A null tag or a null or empty group id is not a group tag.
        return tag != null && !isNullOrEmpty(tag.getGroupId());
    }

    public static View createGroupTagView(Context context, Tag tag) {
        // Uses the same size resources as the plain chip; only the text color and the background
        // differ.
        return createTagView(context, tag, 2131165865, 2131165380, R.color.text_for_color_bg, R.drawable.bg_device_tag_same, null);
    }

    public static View createTagView(Context context, Tag tag) {
        return createTagView(context, tag, 2131165865, 2131165380, 2131100328, 2131230836, null);
    }

    /**
     * A one-line chip showing the tag's name, holding the Tag as its view tag. iconRes, when given,
     * is drawn at its start.
     */
    public static TextView createTagView(Context context, Tag tag, int minWidthRes, int paddingRes,
            int textColorRes, int backgroundRes, Integer iconRes) {
        TextView view = new TextView(context);
        // The dimension is truncated to whole pixels, and vertical padding is half of it: 17.5px
        // gives 17 at the sides and 8 at top and bottom.
        int padding = (int) context.getResources().getDimension(paddingRes);
        view.setMinWidth((int) context.getResources().getDimension(minWidthRes));
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        // One line with an end ellipsis keeps long names from wrapping, while the minimum width
        // keeps short names from collapsing.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // The size is in sp, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(ContextCompat.getColor(context, textColorRes));
        view.setBackgroundResource(backgroundRes);
        if (iconRes != null) {
            // The icon goes in the start slot at the drawable's own intrinsic size.
            view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        view.setText(tag.getName());
        // Keeping the Tag on the view lets a click handler get it back from the view alone.
        view.setTag(tag);
        return view;
    }

    /** Tells the user that no posts remain for today. */
    public static void showPostLimitDialog(FragmentManager fragmentManager) {
        // Shown with a null fragment tag, so findFragmentByTag cannot look it up later.
        TextDialogFragment.newInstanceWithButtonIndex(DialogId.POST_TIMELINE_VIEW_HELPER_OVER_LIMIT,
                getStringRes(2131821814), getStringRes(2131821813), getStringRes(2131820734), -2)
                .show(fragmentManager, null);
    }

    // Files and other apps

    /** Copies the file into the content uri; false when either side cannot be opened. */
    public static boolean copyToUri(File source, Uri target) {
        // try-with-resources closes both streams; a missing source throws FileNotFoundException,
        // an IOException, so it also ends in false.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = context().getContentResolver().openOutputStream(target)) {
            // openOutputStream can return null, and try-with-resources skips closing a null
            // resource, so this check is the only guard before writing.
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // A failure partway through the copy also gives false, and the target keeps the bytes
            // already written.
            return false;
        }
    }

    /** The file path of a file or media-store uri, null when it has none. */
    public static String uriToPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries its path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column holds the file path in media-store providers; a provider without that
        // column makes getColumnIndex return -1 and the result null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            return null;
        }
        // Reached when the cursor is null or has no rows.
        return null;
    }

    /**
     * Opens uri with ACTION_VIEW from any context. A non-empty transitWebBrowser names the browser
     * package to open it in; otherwise the system picks the app.
     */
    public static void openUri(Context context, Uri uri, String transitWebBrowser) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is what allows startActivity from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(transitWebBrowser)) {
            // setPackage limits the lookup to that package; if no activity there handles the uri,
            // startActivity throws ActivityNotFoundException, which is not caught here.
            intent.setPackage(transitWebBrowser);
        }
        context.startActivity(intent);
    }

    /** Packages other than this one that offer SharedDataService. */
    public static ArrayList<String> getSharedDataPackages(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        // The intent's action is SharedDataService's class name, so only services declaring that
        // action are found.
        Intent intent = new Intent(SharedDataService.class.getName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            String name = info.serviceInfo == null ? null : info.serviceInfo.packageName;
            // Skips this app and repeats, so a package offering several matching services appears
            // once, in the order the package manager returned them.
            if (name != null && !name.equals(context.getPackageName()) && !packages.contains(name)) {
                packages.add(name);
            }
        }
        return packages;
    }

    // Kotlin and RxJava runtime

    public static Class<?> javaClassOf(KClass<?> kClass) {
        return JvmClassMappingKt.getJavaClass(kClass);
    }

    public static Object createFailure(Throwable throwable) {
        // Wraps the throwable as a Kotlin Result failure value; throwOnFailure later rethrows it
        // and lets any other value pass.
        return ResultKt.createFailure(throwable);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        ExceptionsKt.addSuppressed(cause, suppressed);
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static void rethrowIfFatal(Throwable throwable) {
        // Rethrows only fatal errors such as VirtualMachineError; other throwables return
        // normally.
        Exceptions.throwIfFatal(throwable);
    }

    public static void onRxError(Throwable throwable) {
        // Hands the error to RxJava's global error handler instead of throwing it.
        RxJavaPlugins.onError(throwable);
    }

    public static long addCap(long a, long b) {
        // Saturates instead of overflowing: addCap(Long.MAX_VALUE - 1, 5) gives Long.MAX_VALUE.
        return BackpressureHelper.addCap(a, b);
    }

    public static long addRequested(AtomicLong requested, long n) {
        // Atomically adds n to requested, capped at Long.MAX_VALUE, and returns the value before
        // the add; once the count reaches Long.MAX_VALUE it stays there.
        return BackpressureHelper.add(requested, n);
    }

    // JSON

    /**
     * The "result" object of the API envelope (or the whole object when it has none) read into cls.
     * A malformed body throws Gson's JsonSyntaxException.
     */
    public static <T> T parseResult(String json, Class<T> cls) {
        // A body that is not valid JSON throws here, before any mapping.
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            // Only an object-valued "result" is unwrapped: {"result":{"coin":5}} maps {"coin":5},
            // while an array or string result leaves the whole envelope to be mapped into cls.
            if (object.has("result") && object.get("result").isJsonObject()) {
                root = object.get("result");
            }
        }
        return JsonMapper.gson().fromJson(root, cls);
    }

    /** As parseResult, failures thrown as AppParseException. */
    private static <T> T parseResultOrThrow(String json, Class<T> cls) {
        try {
            return parseResult(json, cls);
        } catch (JsonParseException e) {
            // Any JsonParseException, JsonSyntaxException included, is wrapped, so callers catch
            // one app exception type.
            throw new AppParseException(e);
        }
    }

    public static Coin parseCoin(String json) {
        return parseResultOrThrow(json, Coin.class);
    }

    /** Paging fields of result and its blocks, each profile read as AppUtils.parseProfileObject reads it. */
    public static GetBlocks parseBlocks(JSONObject json) throws JSONException {
        // getJSONObject, getInt and getString throw JSONException when a key is missing, so the
        // paging fields and each block's ppid and profile are required.
        JSONObject result = json.getJSONObject("result");
        GetBlocks value = new GetBlocks();
        value.setTotalResults(result.getInt("total_results"));
        value.setStartIndex(result.getInt("start_index"));
        value.setItemsPerPage(result.getInt("items_per_page"));
        JSONArray blocks = result.getJSONArray("blocks");
        ArrayList<Block> list = new ArrayList<>();
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject item = blocks.getJSONObject(i);
            Block block = new Block();
            block.setPpid(item.getString("ppid"));
            // optString gives "" when create_date is missing, so blocks without it still parse.
            block.setCreateDate(item.optString("create_date"));
            block.setProfile(AppUtils.parseProfileObject(item.getJSONObject("profile")));
            list.add(block);
        }
        value.setBlocks(list);
        return value;
    }

    public static Groups parseGroups(String json) {
        return parseResultOrThrow(json, Groups.class);
    }

    public static ViewedTags parseViewedTags(String json) {
        return parseResultOrThrow(json, ViewedTags.class);
    }

    public static GetNiceRest parseNiceRest(JSONObject json) {
        // The org.json object is serialized back to text so it takes the same Gson path as the
        // string parsers.
        return parseResult(json.toString(), GetNiceRest.class);
    }

    /**
     * Unlike parseCoin, a malformed body escapes here as Gson's own exception.
     */
    public static PostCount parsePostCount(String json) {
        return parseResult(json, PostCount.class);
    }

    public static PostNiceRest parsePostNiceRest(String json) {
        return parseResult(json, PostNiceRest.class);
    }

    public static PutRelation parsePutRelation(String json) {
        return parseResultOrThrow(json, PutRelation.class);
    }

    public static Sendable parseSendable(JSONObject json) {
        return parseResult(json.toString(), Sendable.class);
    }

    public static SmsCaptchaId parseSmsCaptchaId(String json) {
        return parseResult(json, SmsCaptchaId.class);
    }

    public static Templates parseTemplates(String json) {
        return parseResult(json, Templates.class);
    }

    public static SearchLikes parseSearchLikes(JSONObject json) {
        return parseResult(json.toString(), SearchLikes.class);
    }

    public static TextJudge parseTextJudge(JSONObject json) {
        // Maps the whole object; there is no "result" unwrapping here.
        return JsonMapper.fromJson(TextJudge.class, json.toString());
    }

    public static JSONObject toJson(TextJudge textJudge) throws JSONException {
        // Serializes through JsonMapper and reparses into org.json, so the output has the field
        // names JsonMapper writes.
        return new JSONObject(JsonMapper.getInstance().toJson(textJudge));
    }

    /** A LoggingId from one entry of "loggingids": loggingid, token and auto_logging flags. */
    public static LoggingId parseLoggingId(JSONObject json) throws JSONException {
        LoggingId loggingId = new LoggingId();
        // loggingid is required and throws when missing, while a missing token yields null rather
        // than "".
        loggingId.loggingId = json.getString("loggingid");
        loggingId.token = json.optString("token", null);
        JSONObject auto = json.optJSONObject("auto_logging");
        // Without auto_logging the field is left as it is; any flag absent from the object reads
        // as false.
        if (auto != null) {
            AutoLogging autoLogging = new AutoLogging();
            autoLogging.appLaunch = auto.optBoolean("app_launch");
            autoLogging.screenView = auto.optBoolean("screen_view");
            autoLogging.campaign = auto.optBoolean("campaign");
            loggingId.autoLogging = autoLogging;
        }
        return loggingId;
    }
}
