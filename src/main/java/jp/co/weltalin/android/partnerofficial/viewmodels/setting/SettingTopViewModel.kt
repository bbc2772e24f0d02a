/*
 * Keeps a SettingTopViewState in LiveData starting at Idle and, once added as a lifecycle
 * observer, returns a Transition state to Idle on each resume; both request objects are built only
 * on first access.
 */
package jp.co.weltalin.android.partnerofficial.viewmodels.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.api.request.ProfileApi
import app.api.request.PurchaseStatusRequest

import jp.co.weltalin.android.partnerofficial.entity.setting.SettingTopViewState

class SettingTopViewModel : ViewModel(),
    DefaultLifecycleObserver {
    val repository by lazy { ProfileApi() }
    val sessionRepository by lazy { PurchaseStatusRequest() }
    /**
     * Read at once below, so the LiveData exists from construction and both properties share one
     * instance.
     */
    val stateSource = lazy { MutableLiveData<SettingTopViewState>(SettingTopViewState.Idle) }
    val stateLiveData = stateSource.value

    // Puts a pending transition back to the idle state
    override fun onResume(owner: LifecycleOwner) {
        if (stateLiveData.value is SettingTopViewState.Transition) {
            stateSource.value.setValue(SettingTopViewState.Idle)
        }
    }
}
