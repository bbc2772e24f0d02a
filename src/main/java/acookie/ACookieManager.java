/*
 * Holds the stores, web cookie driver, queue, flags and clients shared by the refresh code, and
 * saves or clears the cookie set received from a lookup. storeCookieSafely is the entry the
 * callbacks use. It runs storeCookie, which records the name and value in storage, pushes each
 * cookie string into the web cookie manager and merges the strings into a JSON list under COOKIES,
 * then writes an expiry. If any step throws, clearCookies removes every cookie listed under
 * COOKIES from the web cookie manager and nulls the stored keys, and a random future expiry is
 * written instead.
 */
package acookie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adid.ToastUtils;

import app.core.AcookieClient;
import app.core.CollectionWrapper;
import app.core.ContextHolder;
import app.core.CookieStore;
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

public final class ACookieManager {
    /**
     * Every field is typed Object so either constructor can fill it. Each user casts a field to
     * the type it needs, for example storage and preIdStorage to CookieStore, cookieManager to
     * CookieManagerWrapper, and state to StackTraceCompressor.
     */
    public final Object storage;

    public final Object requester;

    public final Object queue;

    public final Object cookieManager;

    public final Object api;

    public final Object gaidProvider;

    public final Object webCookieManager;

    public final Object preIdStorage;

    public final Object state;

    public final Object lock;

    public final Object remoteConfig;

    public final Object optOutFlags;

    /**
     * Stores the given views directly in the same Object fields the typed constructor fills.
     */
    public ACookieManager(
            ViewGroup requesterGroup,
            View apiView,
            View storageView,
            View preIdStorageView,
            View cookieManagerView,
            View queueView,
            View gaidProviderView,
            View lockView,
            TextView stateText,
            TextView webCookieManagerText,
            View optOutFlagsView,
            View remoteConfigView
    ) {
        this.requester = requesterGroup;
        this.api = apiView;
        this.storage = storageView;
        this.preIdStorage = preIdStorageView;
        this.cookieManager = cookieManagerView;
        this.queue = queueView;
        this.gaidProvider = gaidProviderView;
        this.lock = lockView;
        this.state = stateText;
        this.webCookieManager = webCookieManagerText;
        this.optOutFlags = optOutFlagsView;
        this.remoteConfig = remoteConfigView;
    }

    public ACookieManager(
            ContextHolder requester,
            AcookieClient api,
            CookieStore storage,
            CookieStore preIdStorage,
            CookieManagerWrapper cookieManager,
            CollectionWrapper queue,
            ToastUtils gaidProvider,
            SyncToggle lock,
            StackTraceCompressor state,
            CookieManagerWrapper webCookieManager,
            FeatureToggle optOutFlags,
            OverriddenDescriptorsProvider remoteConfig
    ) {
        this.requester = requester;
        this.api = api;
        this.storage = storage;
        this.preIdStorage = preIdStorage;
        this.cookieManager = cookieManager;
        this.queue = queue;
        this.gaidProvider = gaidProvider;
        this.lock = lock;
        this.state = state;
        this.webCookieManager = webCookieManager;
        this.optOutFlags = optOutFlags;
        this.remoteConfig = remoteConfig;
    }


    /**
     * Any Exception from storeCookie is caught here, including the NullPointerException its checks
     * throw. So a failed store always ends with cookies cleared and some expiry written, never
     * with the exception escaping.
     */
    public static final void storeCookieSafely(ACookieManager handler, Context context, String name, String value, List webview, Long long2) {

            CookieStore storage = (CookieStore) handler.storage;
            try {
                handler.storeCookie(context, name, value, webview);

                long expireTime;
                // A null expiry from the response falls back to a random future time chosen by
                // AuthHelper.
                if (long2 == null) {
                    expireTime = AuthHelper.pickRandomFutureTime();
                } else {
                    expireTime = long2.longValue();
                }

                storage.putExpire(context, expireTime);
            } catch (Exception e) {
                // storeCookie may already have written the name before failing on the value or the
                // list. Clearing resets that partial state before the fallback expiry is written.
                handler.clearCookies(context);

                long expireTime2 = AuthHelper.pickRandomFutureTime();
                storage.putExpire(context, expireTime2);
            }
    }

    /**
     * Nulls ACOOKIE_NAME and ACOOKIE_VALUE, then removes each cookie recorded under COOKIES from
     * the web cookie manager by its name, domain and path. Last, it nulls COOKIES, so a second
     * call finds an empty list.
     */
    public final void clearCookies(Context context) {
        CookieStore storageWrapper = (CookieStore) this.storage;
        String key = "ACOOKIE_NAME";


            storageWrapper.putString(context, key, null);

            storageWrapper.putString(context, "ACOOKIE_VALUE", null);

            String cookieName = "COOKIES";
            Object defaultVal = null;
            String cookiesJson = (String) storageWrapper.getString(context, cookieName, (String) defaultVal);
            // A null, empty or malformed COOKIES value yields an empty list, so the loop does
            // nothing.
            List cookies = CookieUtils.deserializeCookies(cookiesJson);

            for (String cookieStr : (ArrayList<String>) cookies) {
                Map parse = CookieUtils.parseCookie(cookieStr);
                Object name = parse.get("name");
                if (name == null) {
                    String str = "";
                    name = str;
                } else {
                    name = (String) name;
                }

                Object domain = parse.get("domain");
                if (domain == null) {
                    String str = "";
                    domain = str;
                } else {
                    domain = (String) domain;
                }

                Object path = parse.get("path");
                if (path == null) {
                    String str = "";
                    path = str;
                } else {
                    path = (String) path;
                }

                // A failure removing one cookie is swallowed so the remaining cookies are still
                // removed and COOKIES is still nulled.
                try {
                    CookieManagerWrapper driver = (CookieManagerWrapper) this.cookieManager;
                    driver.getClass();

                    CookieManagerWrapper.removeCookie((String) name, (String) domain, (String) path);
                } catch (Exception ignored) {}
            }

            storageWrapper.putString(context, "COOKIES", null);
    }

    /**
     * Preconditions: name, value and the cookie list must be non-empty, or a NullPointerException
     * is thrown. The name is written before the value is checked, so an invalid value leaves the
     * new name stored.
     */
    public final void storeCookie(Context context, String name, String value, List cookies) {

        boolean nameInvalid = (name == null || name.length() == 0);
        if (nameInvalid) {
            // Throwing null raises a NullPointerException, which storeCookieSafely catches like
            // any other failure.
            throw null;
        }

        CookieStore storageWrapper = (CookieStore) this.storage;
        storageWrapper.putString(context, "ACOOKIE_NAME", name);

        boolean valueInvalid = (value == null || value.length() == 0);
        if (valueInvalid) {
            throw null;
        }

        storageWrapper.putString(context, "ACOOKIE_VALUE", value);

        boolean cookiesInvalid = (cookies == null || cookies.isEmpty());
        if (cookiesInvalid) {
            throw null;
        }

        // Each string is handed to the web cookie manager before the stored list is merged.
        Iterator previousAgeCookies = ((List)cookies).iterator();

        while (previousAgeCookies.hasNext()) {
            Object cookie = previousAgeCookies.next();


                String cookieString = (String)cookie;
                CookieManagerWrapper driver = (CookieManagerWrapper) this.cookieManager;
                // Calling getClass on a null cookieManager throws NullPointerException before the
                // static setCookie runs. No try surrounds this call, so the exception reaches
                // storeCookieSafely.
                driver.getClass();
                CookieManagerWrapper.setCookie((String) cookieString);

        }

        String cookiesKey = "COOKIES";
        String key = null;

        String sharedPreferencesValue = storageWrapper.getString(context, cookiesKey, key);
        List existingCookies = CookieUtils.deserializeCookies(sharedPreferencesValue);

        Iterator newCookiesIterator = ((List)cookies).iterator();

        while (newCookiesIterator.hasNext()) {
            Object cookie = newCookiesIterator.next();
            String cookieString = (String)cookie;

            // A cookie with the same name, domain and path replaces the stored entry in place; any
            // other is appended. Example: stored "a=1; Domain=x; Path=/" plus new "a=2; Domain=x;
            // Path=/" and "b=3" gives "a=2; Domain=x; Path=/" at index 0, then "b=3".
            int indexOf = CookieUtils.indexOfCookie((ArrayList)existingCookies, cookieString);
            if (indexOf != -1) {
                ((ArrayList) existingCookies).set(indexOf, cookieString);
            }
            else {
                ((ArrayList) existingCookies).add(cookieString);
            }
        }

        String updatedCookies = CookieUtils.serializeCookies((ArrayList)existingCookies);

        // serializeCookies returns a JSON array string, so with a non-empty list this check always
        // passes and COOKIES is rewritten.
        boolean isBlank = (updatedCookies == null || updatedCookies.length() == 0);
        if (!isBlank) {
            storageWrapper.putString(context, "COOKIES", updatedCookies);

        }
    }
}
