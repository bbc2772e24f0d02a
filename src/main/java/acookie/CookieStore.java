/*
 * Keeps an A-Cookie name, value and list of cookie strings in a key-value store, and copies each
 * cookie into the cookie manager. It holds twelve references as fields typed Object, so each
 * method casts cookieStore to app.core.CookieStore before using it. applyResponse is the entry
 * point: it calls saveCookies and, if that throws, falls back to clearCookies; on both paths it
 * then writes an expiry time. saveCookies and clearCookies share the store keys "ACOOKIE_NAME",
 * "ACOOKIE_VALUE" and "COOKIES". The last key holds every saved cookie as one serialized string,
 * which CookieUtils writes and reads back.
 */
package acookie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adid.ToastUtils;
import app.core.AcookieClient;
import app.core.CollectionWrapper;
import app.core.ContextHolder;
import app.core.FeatureToggle;
import app.core.OverriddenDescriptorsProvider;
import app.core.StackTraceCompressor;
import app.core.SyncToggle;
import app.tracking.AuthHelper;
import cookie.CookieManagerWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CookieStore {
    public final Object contextHolder;
    public final Object client;
    /**
     * Only this field is read by the methods here, and each one casts it to app.core.CookieStore,
     * so it must hold one or the cast throws ClassCastException.
     */
    public final Object cookieStore;
    public final Object preIdStore;
    public final Object cookieManager;
    public final Object requestQueue;
    public final Object gaidProvider;
    public final Object syncToggle;
    public final Object priorityHolder;
    public final Object cookieChecker;
    public final Object featureToggle;
    public final Object overriddenProvider;

    /**
     * Assigns the twelve arguments to the fields in declaration order, so secondView becomes the
     * cookieStore that every method later casts.
     */
    public CookieStore(final ViewGroup firstGroup, final View firstView, final View secondView, final ViewGroup secondGroup, final ViewGroup thirdGroup, final ViewGroup fourthGroup, final View thirdView, final View fourthView, final View fifthView, final View sixthView, final View seventhView, final View eighthView) {
        this.contextHolder = firstGroup;
        this.client = firstView;
        this.cookieStore = secondView;
        this.preIdStore = secondGroup;
        this.cookieManager = thirdGroup;
        this.requestQueue = fourthGroup;
        this.gaidProvider = thirdView;
        this.syncToggle = fourthView;
        this.priorityHolder = fifthView;
        this.cookieChecker = sixthView;
        this.featureToggle = seventhView;
        this.overriddenProvider = eighthView;
    }

    /**
     * The argument order matches the field order; cookieStore is the store all three methods write
     * to, and preIdStore is not touched in this class.
     */
    public CookieStore(final ContextHolder contextHolder, final AcookieClient client, final app.core.CookieStore cookieStore, final app.core.CookieStore preIdStore, final CookieManagerWrapper cookieManager, final CollectionWrapper requestQueue, final ToastUtils gaidProvider, final SyncToggle syncToggle, final StackTraceCompressor priorityHolder, final CookieManagerWrapper cookieChecker, final FeatureToggle featureToggle, final OverriddenDescriptorsProvider overriddenProvider) {
        this.contextHolder = contextHolder;
        this.client = client;
        this.cookieStore = cookieStore;
        this.preIdStore = preIdStore;
        this.cookieManager = cookieManager;
        this.requestQueue = requestQueue;
        this.gaidProvider = gaidProvider;
        this.syncToggle = syncToggle;
        this.priorityHolder = priorityHolder;
        this.cookieChecker = cookieChecker;
        this.featureToggle = featureToggle;
        this.overriddenProvider = overriddenProvider;
    }

    /**
     * A null expire is replaced by AuthHelper.pickRandomFutureTime(). saveCookies may throw,
     * including the NullPointerException it raises on an empty name, value or list. If it throws
     * any Exception, the saved cookies are wiped and a random future time is stored instead, so an
     * expiry is written either way.
     */
    public static final void applyResponse(final CookieStore store, final Context context, final String name, final String value, final List cookies, final Long expire) {
        final app.core.CookieStore cookieStore = (app.core.CookieStore)store.cookieStore;
        try {
            // Runs before putExpire, so a failed save skips the response expiry and lands in the
            // catch.
            store.saveCookies(context, name, value, cookies);
            long expireTime;
            if (expire == null) {
                expireTime = AuthHelper.pickRandomFutureTime();
            }
            else {
                expireTime = expire;
            }
            cookieStore.putExpire(context, expireTime);
        }
        catch (Exception ex) {
            store.clearCookies(context);
            cookieStore.putExpire(context, AuthHelper.pickRandomFutureTime());
        }
    }

    /**
     * Nulls the stored name and value, then removes each stored cookie from the cookie manager by
     * its parsed name, domain and path. A missing attribute becomes an empty string, and a failure
     * on one cookie is swallowed so that the loop still reaches the rest.
     */
    public final void clearCookies(final Context context) {
        final app.core.CookieStore cookieStore = (app.core.CookieStore)this.cookieStore;
        cookieStore.putString(context, "ACOOKIE_NAME", null);
        cookieStore.putString(context, "ACOOKIE_VALUE", null);
        final Iterator<String> iterator = CookieUtils.deserializeCookies(cookieStore.getString(context, "COOKIES", null)).iterator();
        while (iterator.hasNext()) {
            final Map<String, String> cookie = CookieUtils.parseCookie(iterator.next());
            String name;
            if ((name = cookie.get("name")) == null) {
                name = "";
            }
            String domain;
            if ((domain = cookie.get("domain")) == null) {
                domain = "";
            }
            String path;
            if ((path = cookie.get("path")) == null) {
                path = "";
            }
            try {
                CookieManagerWrapper.removeCookie(name, domain, path);
            }
            catch (Exception ignored) {}
        }
        // Cleared only after the loop, because the loop reads its list from this same entry.
        cookieStore.putString(context, "COOKIES", null);
    }

    /**
     * An empty or null name, value or list is rejected by `throw null`, which raises a
     * NullPointerException. The name is written before the value is checked, and the value before
     * the list, so a rejected call can leave partial writes; applyResponse's clearCookies then
     * nulls them.
     */
    public final void saveCookies(final Context context, final String name, final String value, final List<String> list) {
        if ((name == null || name.length() == 0) == true) {
            throw null;
        }
        final app.core.CookieStore cookieStore = (app.core.CookieStore)this.cookieStore;
        cookieStore.putString(context, "ACOOKIE_NAME", name);
        if ((value == null || value.length() == 0) == true) {
            throw null;
        }
        cookieStore.putString(context, "ACOOKIE_VALUE", value);
        if ((list == null || list.isEmpty()) == true) {
            throw null;
        }
        // Every cookie reaches the cookie manager before the stored list is merged, so a later
        // failure in the merge still leaves them set there.
        for (final String cookie : list) {
            CookieManagerWrapper.setCookie(cookie);
        }
        // Merge rule: a cookie that indexOfCookie finds (any result but -1) overwrites that slot,
        // and any other is appended, so order and older cookies are kept. Example: stored [A, B]
        // and response [B2, C], with B2 found at 1, gives [A, B2, C].
        final ArrayList<String> stored = CookieUtils.deserializeCookies(cookieStore.getString(context, "COOKIES", null));
        for (final String cookie : list) {
            final int index = CookieUtils.indexOfCookie(stored, cookie);
            if (index == -1) {
                stored.add(cookie);
            }
            else {
                stored.set(index, cookie);
            }
        }
        final String joined = CookieUtils.serializeCookies(stored);
        // COOKIES is written only when the serialized text is non-empty; otherwise the earlier
        // entry stays as it was.
        if (((joined == null || joined.length() == 0) ^ true) == true) {
            cookieStore.putString(context, "COOKIES", joined);
        }
    }
}
