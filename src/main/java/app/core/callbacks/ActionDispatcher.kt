/*
 * Adapts one stored target to six callback interfaces: a back-button click, an activity result, a
 * debounce tick, a fragment result, an Rx Action and a Tasks Continuation. Each override casts
 * target to the type it needs, so an instance only works through the interface that matches the
 * target it was built with. Any other target makes the cast throw ClassCastException. Only
 * onActivityResult reads kind. The two constructor fields are the only state.
 */
package app.core.callbacks

import android.os.Bundle
import android.webkit.PermissionRequest
import androidx.activity.PartnerUtils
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
import app.photo2.GalleryFragment
import app.voice.panel.VoicePanel
import voiceview.VoiceSwitchLayout
import routing.StartupViewModel
import io.reactivex.functions.Action

/**
 * target is the object each callback acts on; kind is read only to pick a branch in
 * onActivityResult.
 */
class ActionDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Continuation<Any?, Any?>, FragmentResultListener,
    ActivityResultCallback<Any?>, Action, Debouncer.DebouncerListener,
    VoiceSwitchLayout.OnBackButtonClickListener {

    override fun onBackClick() {
        (target as VoicePanel).hideOptions()
    }

    override fun onActivityResult(result: Any?) {
        // Kinds 4 and 7 are matched directly; any other value, for example 0, falls into the
        // webview permission branch.
        when (kind) {
            4 -> {
                val fragment = target as GalleryFragment
                // A result that is not a Boolean makes this cast throw.
                val granted = result as Boolean
                if (granted) {
                    fragment.launchPicker()
                } else {
                    fragment.notifyError(PartnerUtils.getStringRes(2131821511))
                }
            }
            7 -> {
                val activity = target as RecommendNewProfileActivity
                activity.presenter.onActivityResult(result as ActivityResult)
            }
            else -> {
                val activity = target as IntentWebviewActivity
                val granted = result as Boolean
                if (granted) {
                    // Only video capture is granted, whatever resources the pending request asked
                    // for; a null request is skipped.
                    activity.pendingPermissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                } else {
                    // On denial the request is refused and a snackbar is shown with a click
                    // handler built from the activity.
                    activity.pendingPermissionRequest?.deny()
                    PartnerApplication.showSnackbar(
                        activity.binding.root,
                        PartnerUtils.getStringRes(2131820780),
                        PartnerUtils.getStringRes(2131821697),
                        ClickHandler(activity, 29),
                        -1
                    )
                }
                // The request is cleared on both outcomes, so a later result cannot answer a
                // request that was already answered.
                activity.pendingPermissionRequest = null
                // The outcome is logged under "request_permission" for the current URL, whichever
                // branch ran.
                activity.logEkycWebLog(null, activity.currentUrl, "request_permission")
            }
        }
    }

    override fun onDebounce() {
        val adapter = target as ProfileAdapter
        val holder = adapter.currentHolder
        // Auto-advance the list by one item once it holds at least five entries, then schedule the next step.
        if (holder != null && holder.adapter.photos.size >= 5) {
            val recyclerView = holder.binding.recyclerView as RecyclerView
            val layoutManager = recyclerView.layoutManager as SmoothScrollLayoutManager
            // If item 3 is the first visible one, the list scrolls to item 4.
            val position = layoutManager.findFirstVisibleItemPosition() + 1
            recyclerView.smoothScrollToPosition(position)
            // When the holder is null or has fewer than five photos, nothing is rescheduled, so
            // the auto-advance loop stops.
            adapter.debouncer.value.schedule(2000L)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val activity = target as GlobalNavActivity
        // Preparation starts on every result, whatever the key or bundle holds.
        activity.bonusPresenter.startPreparation()
        // A missing "isNiced" reads as false, so only an explicit true triggers a refresh.
        if (bundle.getBoolean("isNiced", false)) {
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)
            if (fragment is SearchResultFragment) {
                fragment.onRefresh()
            }
        }
    }

    override fun run() {
        val viewModel = target as StartupViewModel
        // The LiveData is created only on the first run; later runs post into the same instance
        // that observers already hold.
        if (viewModel.countData == null) {
            viewModel.countData = MutableLiveData<Int>()
        }
        // Runs on the io thread that fetched the startup config, so the value is posted.
        viewModel.countData!!.postValue(0)
    }

    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        // Each task that reaches this continuation counts the latch down once; its null return
        // becomes the continuation's result.
        latch.countDown()
        return null
    }
}
