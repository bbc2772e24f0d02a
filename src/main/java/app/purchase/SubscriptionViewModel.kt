/*
 * Holds the monthly plan screen's two API clients and its state LiveData, each created on first
 * .value.
 */
package app.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.GroupPageLoader
import app.api.request.PurchaseStatusRequest
import jp.co.weltalin.android.partnerofficial.entity.purchase.MonthlyPlanPurchaseViewState

/**
 * 月額プラン購入画面の状態。PreparePurchaseTask が各 API の結果から状態を作って流す
 */
class SubscriptionViewModel : ViewModel() {
    @JvmField
    val historyStore = lazy { PurchaseStatusRequest() }
    @JvmField
    val sessionStore = lazy { GroupPageLoader() }
    @JvmField
    val mutableLiveData = lazy { MutableLiveData<MonthlyPlanPurchaseViewState>() }
    /**
     * Forces the MutableLiveData into being now; liveData is that same instance, exposed
     * read-only.
     */
    @JvmField
    val liveData: LiveData<MonthlyPlanPurchaseViewState> = mutableLiveData.value
}
