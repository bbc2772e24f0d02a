/*
 * Holds the option purchase screen's three API clients and its view state. Each is created lazily
 * on its first .value.
 */
package app.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.GroupPageLoader
import app.api.request.ProfileApi
import app.api.request.PurchaseStatusRequest
import jp.co.weltalin.android.partnerofficial.entity.purchase.AdditionalOptionPurchaseViewState

/**
 * オプション購入画面の状態。CallApiCoroutine が各 API の結果から状態を作って流す
 */
class PurchaseViewModel : ViewModel() {
    @JvmField
    val purchaseStore = lazy { ProfileApi() }
    @JvmField
    val historyStore = lazy { PurchaseStatusRequest() }
    @JvmField
    val sessionStore = lazy { GroupPageLoader() }
    @JvmField
    val mutableViewState = lazy { MutableLiveData<AdditionalOptionPurchaseViewState>() }
    /**
     * Reading mutableViewState.value here creates the LiveData at construction, so viewState is
     * the same object, exposed read-only.
     */
    @JvmField
    val viewState: LiveData<AdditionalOptionPurchaseViewState> = mutableViewState.value
}
