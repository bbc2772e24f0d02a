package app.core.callbacks

import android.os.Bundle
import android.webkit.PermissionRequest
import androidx.activity.q_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication
import jp.co.weltalin.android.partnerofficial.common.SmoothScrollLayoutManager
import jp.co.weltalin.android.partnerofficial.views.recommend.RecommendNewProfileActivity
import jp.co.weltalin.android.partnerofficial.views.webview.IntentWebviewActivity
import app.bestmatch.ClickHandler
import app.classification.Debouncer
import app.exchange.fragments.SearchResultFragment
import app.home.ProfileAdapter
import app.photo.PhotoSelectHelper
import app.voice.panel.VoicePanel
import errors.DisplayError
import events.EventHandler
import functions.MapFunction
import panels.BackButtonBar
import proxy.DeferredSourceProxy
import sources.HandlerSource
import sources.PlaceholderHandlerSource
import sqlite.SqlDatabase
import routing.StartupViewModel
import io.reactivex.functions.Action

/**
 * One class serves every listener type. Each method casts target to the type it expects, so an
 * instance must only be registered for the role matching its target, or the cast throws
 * ClassCastException.
 */
class ActionDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : MapFunction<SqlDatabase, Any?>, HandlerSource, Continuation<Any?, Any?>, FragmentResultListener,
    ActivityResultCallback<Any?>, Action, Debouncer.DebouncerListener,
    BackButtonBar.OnBackButtonClickListener {

    override fun onBackBtn() {
        (target as VoicePanel).hideOptions()
    }

    /**
     * The transaction begun here is left open and the result is always null, so the caller owns
     * ending it.
     */
    override fun apply(input: SqlDatabase): Any? {
        val database = target as Database
        database.checkAccess()
        val db = database.openHelper.writableDatabase
        // Triggers are synced before the transaction starts, so writes inside it are seen by the
        // invalidation tracker.
        database.invalidationTracker.syncTriggers(db)
        // With write-ahead logging, a non-exclusive transaction lets readers keep going while this
        // one writes.
        if (db.isWriteAheadLoggingEnabled) {
            db.beginTransactionNonExclusive()
        } else {
            db.beginTransaction()
        }
        return null
    }

    override fun onActivityResult(result: Any?) {
        // Only kind 4 and kind 7 are matched. Every other kind is treated as the webview camera
        // permission result, whose result must be a Boolean.
        when (kind) {
            4 -> {
                val helper = target as PhotoSelectHelper
                val granted = result as Boolean
                if (granted) {
                    helper.launchPicker()
                } else {
                    val error = DisplayError(q_2.e0(2131821511))
                    helper.errorListener?.onError(error)
                }
            }
            7 -> {
                val activity = target as RecommendNewProfileActivity
                activity.presenter.value.onActivityResult(result as ActivityResult)
            }
            else -> {
                val activity = target as IntentWebviewActivity
                val granted = result as Boolean
                if (granted) {
                    activity.pendingPermissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                } else {
                    activity.pendingPermissionRequest?.deny()
                    PartnerApplication.showSnackbar(
                        activity.binding.root,
                        q_2.e0(2131820780),
                        q_2.e0(2131821697),
                        ClickHandler(activity, 29),
                        -1
                    )
                }
                // Cleared after either grant or deny, so one request is answered at most once.
                activity.pendingPermissionRequest = null
                activity.logEkycWebLog(null, activity.currentUrl, "request_permission")
            }
        }
    }

    override fun register(handler: EventHandler) {
        val proxy = target as DeferredSourceProxy
        // The check and the add happen under the proxy's lock, so both see the same source.
        synchronized(proxy) {
            // Handlers registered before the real source exists are kept so they can be replayed later.
            if (proxy.source is PlaceholderHandlerSource) {
                proxy.pendingHandlers.add(handler)
            }
            proxy.source.register(handler)
        }
    }

    override fun onDebounce() {
        val adapter = target as ProfileAdapter
        val holder = adapter.currentHolder
        // Auto-advance the list by one item once it holds at least five entries, then schedule the next step.
        if (holder != null && holder.itemAdapter.items.size >= 5) {
            val recyclerView = holder.binding.recyclerView as RecyclerView
            val layoutManager = recyclerView.layoutManager as SmoothScrollLayoutManager
            val position = layoutManager.H0() + 1
            recyclerView.smoothScrollToPosition(position)
            adapter.debouncer.value.schedule(2000L)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val activity = target as GlobalNavActivity
        activity.bonusPresenter.update()
        if (bundle.getBoolean("isNiced", false)) {
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)
            if (fragment is SearchResultFragment) {
                fragment.loadInitialData()
            }
        }
    }

    override fun run() {
        val viewModel = target as StartupViewModel
        // Created on first use, so the non-null assertion below always holds.
        if (viewModel.countData == null) {
            viewModel.countData = MutableLiveData<Int>()
        }
        viewModel.countData!!.k(0)
    }

    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        // Counts down for any task outcome, success or failure, so a waiter is never left blocked
        // by a failed task.
        latch.countDown()
        return null
    }
}
