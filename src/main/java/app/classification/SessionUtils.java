/*
 * Wraps login state: checking whether a user is logged in, starting the login screen, logging out
 * and reading the current user id. logout tears down local session state in order: notification
 * tags, cached timestamps, saved preference entries, page and profile caches, and then the stored
 * account data. logout and getLoginUserId both lock the AccountStorage singleton while they look
 * up the current account id.
 */
package app.classification;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import account.storage.AccountStorage;
import adid.ToastUtils;
import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import app.account.ui.ListenerMarker;
import app.cache.PageCache;
import app.common.ui.ProfileHelper;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import notify.tags.NotifyTagUtil;

public final class SessionUtils {

    public static boolean isLoggedIn() {
        return YJLoginManager.k(PartnerApplication.instance);
    }

    public static void launchLogin(Activity activity) {
        YJLoginManager.getInstance();
        int requestCode = RoutingIds.LOGIN_REQUEST_CODE;
        YJLoginManager.o(activity, requestCode);
    }

    public static void logout() {
        SharedPreferences prefs = AppPrefs2.preferences;
        // The saved value is read before the edit below removes its key, because the tag removal
        // needs it.
        String savedValue = prefs.getString("E411F5C208942F771D8AF25A6EDEB75F0676CB55", null);
        // Tags are removed only when PartnerUtils.isNullOrEmpty returns false for the saved value.
        if (!PartnerUtils.isNullOrEmpty(savedValue)) {
            List<String> defaultTags = NotifyTagUtil.notifyTags;
            // Removes a fixed set of six notification tags for the saved value.
            NotifyTagUtil.sendRemoveTags(savedValue, new HashSet(
                    Arrays.asList("message", "nice", "matching", "summary", "judge", "promo")));
        }

        // Reset static state held by helpers.
        ToastUtils.getInstance();
        ToastUtils.profileCachedAt = 0L;
        AppUtils.getInstance();
        AppUtils.savedTime = 0L;

        // Removes the two subscription flags, the saved value read above and the pid, all in one
        // asynchronous apply.
        prefs.edit().remove("is_subscribed").remove("has_additional_option").remove("E411F5C208942F771D8AF25A6EDEB75F0676CB55").remove("pid").apply();
        q_2.W();
        q_2.p(true);
        PageCache.cache.clear();
        ProfileHelper.resetTimestamps();

        // Remove the stored data of the logged-in user.
        YJLoginManager.getInstance();
        Context context = PartnerApplication.instance;
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        // Locking the storage singleton makes the id lookup and the clear one step relative to
        // getLoginUserId, which locks the same object.
        synchronized (storage) {
            String userId = storage.getCurrentAccountId(applicationContext);
            // A null or empty current account id means no account is stored, so nothing is
            // cleared.
            if (!TextUtils.isEmpty(userId)) {
                storage.clearAccountData(applicationContext, userId);
            }
        }
    }

    /**
     * Never returns null: a null context, no current user, no user info, or a value PartnerUtils.isNullOrEmpty accepts
     * all give "".
     */
    public static String getLoginUserId(Context context) {
        if (context == null) {
            return "";
        }
        YJLoginManager.getInstance();
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        UserInfoObject userInfo;
        synchronized (storage) {
            String userId = storage.getCurrentAccountId(applicationContext);
            if (TextUtils.isEmpty(userId)) {
                userInfo = null;
            } else {
                userInfo = storage.getUserInfo(applicationContext, userId);
            }
        }
        // The lock has been released before the user id is read from the returned UserInfoObject.
        if (userInfo != null && !PartnerUtils.isNullOrEmpty(userInfo.getUserId())) {
            return userInfo.getUserId();
        }
        return "";
    }

    public static final class LoginSession extends ListenerMarker {
    }
}
