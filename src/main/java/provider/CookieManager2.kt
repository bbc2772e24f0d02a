/*
 * Builds, on first use of the object, one set of A-Cookie parts and passes them to the interactor,
 * the cookie store and the manager. All three receive the same instances, so anything written
 * through one of them, such as a store entry or the busy flag, is seen by the others.
 */
package provider

import acookie.ACookieManager
import acookie.CookieStore
import acookie.InitInteractor
import adid.ToastUtils
import app.core.AcookieClient
import app.core.CollectionWrapper
import app.core.ContextHolder
import app.core.FeatureToggle
import app.core.OverriddenDescriptorsProvider
import app.core.QueryHolder
import app.core.StackTraceCompressor
import app.core.SyncToggle
import cookie.CookieManagerWrapper

/**
 * The A-Cookie library's one set of parts. Every interactor shares the context, the stores, the
 * request queue and its busy flags, so only one lookup runs at a time.
 */
object CookieManager2 {
    private val contextHolder = ContextHolder(null)
    private val client = AcookieClient()
    /**
     * The main store and the pre-id store live under separate names, so their entries never mix.
     */
    private val store = app.core.CookieStore("jp.co.weltalin.android.ads.acookie")
    private val preIdStore = app.core.CookieStore("jp.co.weltalin.android.ads.acookie.preid")
    private val cookies = CookieManagerWrapper()
    private val queue = CollectionWrapper(1, 0)
    private val gaidProvider = ToastUtils.getInstance()
    private val running = SyncToggle()
    private val priority = StackTraceCompressor()
    private val settings = FeatureToggle()
    private val options = OverriddenDescriptorsProvider()

    /**
     * The cookie wrapper fills two parameters of each constructor. Only the interactor receives a
     * QueryHolder, and it is built with nulls, apart from the queryHolder below.
     */
    val interactor = InitInteractor(contextHolder, client, store, preIdStore, cookies, queue, gaidProvider, running, priority, cookies, QueryHolder(null, null), settings, options)

    val cookieStore = CookieStore(contextHolder, client, store, preIdStore, cookies, queue, gaidProvider, running, priority, cookies, settings, options)

    val cookieManager = ACookieManager(contextHolder, client, store, preIdStore, cookies, queue, gaidProvider, running, priority, cookies, settings, options)

    /**
     * Exposes the shared context holder and main store together as a pair.
     */
    val pair = Pair(contextHolder, store)

    val queryHolder = QueryHolder(contextHolder, store)
}
