/*
 * Drives A-Cookie lookups. processQueue queues RequestQueueElement objects and drains them one at
 * a time. For each, it gathers the stored value, pre-ID, advertising ID, limit-ad-tracking flag
 * and, when unsynced, the current cookie, and passes them to client.lookupAcookie with an
 * InitCallback. The callback writes results back through applyResponse, saveCookies and
 * clearCookies, which keep the name, value and serialized cookie list in cookieStore and copy each
 * cookie into the cookie manager. priorityHolder.maxRepeats and syncToggle.enabled are shared
 * state, and processQueue is synchronized so they and the queue change under one lock.
 */
package acookie;

import android.content.Context;

import adid.ToastUtils;
import app.core.AcookieClient;
import app.core.CollectionWrapper;
import app.core.ContextHolder;
import app.core.FeatureToggle;
import app.core.OverriddenDescriptorsProvider;
import app.core.QueryHolder;
import app.core.StackTraceCompressor;
import app.core.SyncToggle;
import app.tracking.AuthHelper;
import cookie.CookieManagerWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class InitInteractor
{
    public final ContextHolder contextHolder;
    public final AcookieClient client;
    public final app.core.CookieStore cookieStore;
    public final app.core.CookieStore preIdStore;
    public final CookieManagerWrapper cookieManager;
    /**
     * Its value field holds a LinkedBlockingQueue, which processQueue casts on each access.
     */
    public final CollectionWrapper requestQueue;
    public final ToastUtils gaidProvider;
    /**
     * While enabled is true, processQueue only enqueues and returns without draining.
     */
    public final SyncToggle syncToggle;
    /**
     * Its maxRepeats field is the priority gate that processQueue reads on entry and sets per
     * drained element.
     */
    public final StackTraceCompressor priorityHolder;
    public final CookieManagerWrapper cookieChecker;
    public final QueryHolder queryHolder;
    public final FeatureToggle featureToggle;
    public final OverriddenDescriptorsProvider overriddenProvider;

    public InitInteractor(final ContextHolder contextHolder, final AcookieClient client, final app.core.CookieStore cookieStore, final app.core.CookieStore preIdStore, final CookieManagerWrapper cookieManager, final CollectionWrapper requestQueue, final ToastUtils gaidProvider, final SyncToggle syncToggle, final StackTraceCompressor priorityHolder, final CookieManagerWrapper cookieChecker, final QueryHolder queryHolder, final FeatureToggle featureToggle, final OverriddenDescriptorsProvider overriddenProvider) {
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
        this.queryHolder = queryHolder;
        this.featureToggle = featureToggle;
        this.overriddenProvider = overriddenProvider;
    }

    /**
     * Called by InitCallback on success. It saves the cookies, then stores the expiry, or a random
     * future time when that is null. Any exception from saveCookies wipes the saved cookies and
     * stores a random future expiry instead, so every call ends with an expiry written.
     */
    public static final void applyResponse(final InitInteractor interactor, final Context context, final String name, final String value, final List list, final Long expire) {
        final app.core.CookieStore cookieStore = interactor.cookieStore;
        try {
            interactor.saveCookies(context, name, value, list);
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
            interactor.clearCookies(context);
            cookieStore.putExpire(context, AuthHelper.pickRandomFutureTime());
        }
    }

    /**
     * Removes from the cookie manager every cookie listed under COOKIES, using empty strings for a
     * missing name, domain or path and ignoring failures on single cookies. It then nulls the
     * name, value and list entries. InitCallback.onError and the EXPIRE failure path in
     * processQueue call it.
     */
    public final void clearCookies(final Context context) {
        final app.core.CookieStore cookieStore = this.cookieStore;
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
        // Cleared last because the loop above reads from this entry.
        cookieStore.putString(context, "COOKIES", null);
    }

    /**
     * A null or empty name, value or list throws NullPointerException via `throw null`. Because
     * each earlier field is written before the next is checked, a rejected call can leave partial
     * writes, which applyResponse undoes through clearCookies.
     */
    public final void saveCookies(final Context context, final String name, final String value, final List<String> list) {
        if ((name == null || name.length() == 0) == true) {
            throw null;
        }
        final app.core.CookieStore cookieStore = this.cookieStore;
        cookieStore.putString(context, "ACOOKIE_NAME", name);
        if ((value == null || value.length() == 0) == true) {
            throw null;
        }
        cookieStore.putString(context, "ACOOKIE_VALUE", value);
        if ((list == null || list.isEmpty()) == true) {
            throw null;
        }
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            CookieManagerWrapper.setCookie(iterator.next());
        }
        // Existing cookies are updated in place when indexOfCookie finds them (not -1), and new
        // ones are appended. Example: stored [A, B] and response [B2, C], with B2 found at 1,
        // gives [A, B2, C].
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
        // Empty serialized text leaves the old COOKIES entry unchanged.
        if (((joined == null || joined.length() == 0) ^ true) == true) {
            cookieStore.putString(context, "COOKIES", joined);
        }
    }

    /**
     * Admits the element through the priority gate, then drains the queue unless a drain is
     * already marked running. Each drained element sets maxRepeats to its priority and enabled to
     * true for its lookup, and both are reset afterwards. Example: while a priority-1 request is
     * in progress, a priority-0 element is dropped and a priority-1 or 2 element is queued.
     */
    public final synchronized void processQueue(final RequestQueueElement requestQueueElement) {
        final app.core.CookieStore cookieStore = this.cookieStore;
        final StackTraceCompressor priorityHolder = this.priorityHolder;
        // Requests ranked below the one in progress are ignored
        if ((priorityHolder.maxRepeats > requestQueueElement.priority ? 1 : 0) != 0) {
            return;
        }
        // Equal priority is admitted. While idle, maxRepeats is -1, so any priority of 0 or
        // more is queued.
        final CollectionWrapper requestQueue = this.requestQueue;
        try {
            ((LinkedBlockingQueue)requestQueue.value).offer(requestQueueElement);
        }
        catch (NullPointerException ex) {}
        final SyncToggle syncToggle = this.syncToggle;
        if (syncToggle.enabled) {
            return;
        }
        // Loops until the queue is empty, so elements enqueued by reentrant calls during a lookup
        // are sent in later passes.
        while (((LinkedBlockingQueue)requestQueue.value).peek() != null) {
            String cookie = null;
            final RequestQueueElement next = (RequestQueueElement)((LinkedBlockingQueue)requestQueue.value).poll();
            if (next == null) {
                return;
            }
            final Context context = next.context;
            priorityHolder.maxRepeats = next.priority;
            syncToggle.enabled = true;
            // Both the normal end of this block and the break after a failed EXPIRE write reach
            // the reset below.
            request: {
                try {
                    // EXPIRE is cleared before each lookup; if that write throws, the saved
                    // cookies are wiped and no lookup is made for this element.
                    cookieStore.putString(context, "EXPIRE", null);
                }
                catch (Exception ex) {
                    this.clearCookies(context);
                    break request;
                }
                cookieStore.init(context);
                final app.core.CookieStore preIdStore = this.preIdStore;
                preIdStore.init(context);
                // A missing value is sent as an empty string, while a missing pre-ID stays null.
                final String value = cookieStore.getString(context, "ACOOKIE_VALUE", "");
                final String preId = preIdStore.getString(context, "ACOOKIE_PRE_ID", null);
                String gaid;
                // A null advertising ID becomes an empty string and a null limit flag becomes
                // false; the same values go to InitCallback for storage on success.
                if ((gaid = this.gaidProvider.getAdvertisingId(context)) == null) {
                    gaid = "";
                }
                final Boolean limited = ToastUtils.isLimitAdTracking(context);
                boolean limitAdTracking;
                if (limited == null) {
                    limitAdTracking = false;
                }
                else {
                    limitAdTracking = limited;
                }
                // The current cookie is sent only when unsynced; cookie is declared inside the
                // loop, so otherwise it is null for each element.
                if (!this.cookieChecker.isSynced(context)) {
                    cookie = CookieManagerWrapper.getCookie(context);
                }
                final boolean featureEnabled = this.featureToggle.enabled;
                final boolean overriddenEnabled = this.overriddenProvider.includeOverridden;
                final Context requestContext = next.context;
                final int type = next.type;
                final int priority = next.priority;
                // The callback keeps this element, so its results are written for this element's
                // context and type.
                final InitCallback initCallback = new InitCallback(this, next, gaid, limitAdTracking);
                this.client.lookupAcookie(requestContext, value, preId, gaid, limitAdTracking, cookie, type, priority, featureEnabled, overriddenEnabled, initCallback);
            }
            priorityHolder.maxRepeats = -1;
            syncToggle.enabled = false;
        }
    }
}
