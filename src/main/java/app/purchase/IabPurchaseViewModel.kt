/*
 * Runs a purchase and restore state machine and exposes it to the UI as LiveData. connectBilling
 * must run first: it stores the product type, sets InPreparation, connects to Google Play and
 * observes the connection state. onChanged then prepares products, and startPurchase and
 * startRestore only move forward from PurchaseReady. Google Play results arrive in
 * onPurchasesUpdated, which finishes the purchase in coroutines. recoverFromError turns an error
 * back into a ready state, and onCleared undoes the connection and the observer.
 */
package app.purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.api.request.EmptyRequestE
import app.api.request.ProfileApi
import app.api.request.PurchaseStatusRequest
import app.api.request.Result
import app.api.request.IabPurchaseRequester
import app.billing.BillingClientManagerImpl
import app.billing.BillingRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication
import jp.co.weltalin.android.partnerofficial.entity.googleplay.BillingClientState
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct
import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 課金状態をLiveDataとしてUI層に公開する AndroidViewModel
 * 実際の処理は IabPurchaseLogic の extension関数で処理しているので そこも参考に見て欲しい
 */
internal class IabPurchaseViewModel(application: Application) :
    AndroidViewModel(application),
    PurchasesUpdatedListener,
    Observer<Any> {

    /**
     * Built on first use. It receives this view model, which implements PurchasesUpdatedListener,
     * alongside the application context.
     */
    private val billingRepository: BillingRepository by lazy {
        BillingClientManagerImpl(
            application.applicationContext,
            this
        )
    }

    private val purchaseService by lazy {
        EmptyRequestE()
    }
    private val productService by lazy {
        IabPurchaseRequester()
    }

    private val preparationService by lazy {
        PurchaseStatusRequest()
    }

    private val restoreService by lazy {
        ProfileApi()
    }
    private val stateLiveData by lazy { MutableLiveData<IabPurchaseState>() }

    val state: MutableLiveData<IabPurchaseState> = stateLiveData

    /**
     * lateinit, read by onChanged and by the finishing coroutines. If connectBilling has not run
     * first, reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var productType: ProductType
    /**
     * Removing the observer is required because observeForever is not tied to a lifecycle. Without
     * it, the connection LiveData would keep calling this cleared view model.
     */
    override fun onCleared() {
        billingRepository.disconnect()
        // 監視も解除
        billingRepository.getConnectionState().removeObserver(this)
    }

    /**
     * 状態を BillingClientState に同期して BillingClient の接続状態を監視
     */
    fun connectBilling(productType: ProductType) {
        // Stored before connecting, because the Connected callback in onChanged reads productType
        // to prepare products.
        this.productType = productType
        // 状態を初期化
        stateLiveData.value = IabPurchaseState.InPreparation
        // GooglePlay接続
        billingRepository.connect()
        // BillingClientの状態にSyncするために 状態を監視
        billingRepository.getConnectionState().observeForever(this)
    }

    /**
     * 状態を StartPurchase に SyncしてGooglePlayの購入画面へ
     */
    fun startPurchase(activity: BaseActivity, purchaseProduct: PartnerProduct) {
        // 現在の状態
        val currentState = state.value
        // Only PurchaseReady advances. For example, PurchaseReady with products P gives
        // StartPurchase(P, purchaseProduct). Any other current state, including null, gives
        // UnExpectedError wrapping that state.
        val nextState = when (currentState) {
            is IabPurchaseState.PurchaseReady -> {
                // 次の状態 購入処理開始
                IabPurchaseState.StartPurchase(currentState.products, purchaseProduct)
            }
            else -> {
                IabPurchaseState.Error.UnExpectedError(
                    currentState
                )
            }
        }
        // postValue queues the update for the main thread, so state.value shows nextState only
        // after that has run.
        stateLiveData.postValue(nextState)
        // 次の状態 購入処理開始
        if (nextState is IabPurchaseState.StartPurchase) {
            // Failure sets PurchaseLaunchError, which holds the StartPurchase state. Success
            // leaves the state as it is until Google Play calls onPurchasesUpdated.
            billingRepository.launchBillingFlow(activity, purchaseProduct.skuDetails)
                .apply {
                    when (this) {
                        is Result.Failure -> {
                            stateLiveData.postValue(
                                IabPurchaseState.Error.PurchaseLaunchError(
                                    nextState
                                )
                            )
                        }
                        // 起動できた場合は onPurchasesUpdated を待つ
                        is Result.Success -> Unit
                    }
                }
        }
    }

    /**
     * OK while in StartPurchase gives InPurchase with the same products and purchased product. OK
     * in any other state gives UnExpectedError. USER_CANCELED gives PurchaseCancelError, and any
     * other response code gives PurchaseError. Every error wraps the state current at the time.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // 現在の状態
        val currentState = state.value
        // 次の状態 GooglePlay からのコールバック
        val nextState = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // 購入結果の反映 サーバー上のProduct情報から購入したProduct取得
                if (currentState is IabPurchaseState.StartPurchase) {
                    val purchaseProd = currentState.purchaseProduct
                    IabPurchaseState.InPurchase(currentState.products, purchaseProd)
                } else {
                    IabPurchaseState.Error.UnExpectedError(
                        currentState
                    )
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                IabPurchaseState.Error.PurchaseCancelError(currentState)
            }
            else -> {
                IabPurchaseState.Error.PurchaseError(currentState)
            }
        }

        // 次の状態がエラーならそのエラーを返す
        // エラーじゃなければ 後続処理
        if (nextState is IabPurchaseState.Error) {
            // Uses setValue, which LiveData only allows on the main thread, so this callback is
            // expected to arrive there.
            stateLiveData.value = nextState
        } else {
            // アップロード ユーザーへの反映 -> FinishPurchase / FinishRestore
            // finishの途中から MainThread から IOスレッドにスレッドを移しても良くね？
            viewModelScope.launch {
                // 次の状態
                val nextProcessingState =
                    IabPurchaseStateLogic.finishPurchase(nextState, productService, purchases)

                // 購入状態の確認に使う値は分岐の前に取得する
                val type = productType
                val preparation = preparationService
                val restore = restoreService
                // Only FinishPurchase or FinishRestore go on to the status check, which runs on
                // the IO dispatcher. Any other result of finishPurchase is set unchanged.
                // productType and the services are read into locals before the IO block.
                val result = if(nextProcessingState is IabPurchaseState.FinishPurchase || nextProcessingState is IabPurchaseState.FinishRestore) {
                    // 購入復元状態があれば購入復元状態を反映
                    withContext(Dispatchers.IO) {
                        // Builds the checker and invokes it at once. The state it returns replaces
                        // the finishing state.
                        app.purchase.CheckFinishedPurchaseStatus(nextProcessingState, type, restore, preparation)()
                    }
                } else {
                    nextProcessingState
                }
                // 後続処理の返す状態をセット
                stateLiveData.value = result
            }

        }
    }

    /**
     * Acts only when the current state is an Error. If toPurchaseReady returns null, the error
     * state stays as it is.
     */
    fun recoverFromError() {
        val currentState = state.value
        if (currentState is IabPurchaseState.Error) {
            IabPurchaseStateLogic.toPurchaseReady(currentState)?.let {
                stateLiveData.value = it
            }
        }
    }

    /**
     * 状態を StartRestore に Syncして該当処理を行う
     */
    fun startRestore() {
        // 現在の状態
        val currentState = state.value

        // The same guard as startPurchase: PurchaseReady with products P gives StartRestore(P),
        // and any other state gives UnExpectedError.
        val nextState = when (currentState) {
            is IabPurchaseState.PurchaseReady -> {
                IabPurchaseState.StartRestore(
                    currentState.products
                )
            }
            else -> {
                IabPurchaseState.Error.UnExpectedError(
                    currentState
                )
            }
        }

        // 次の状態を通知
        stateLiveData.postValue(nextState)

        // The restore work runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        if (nextState is IabPurchaseState.StartRestore) {
            // 復元処理開始
            viewModelScope.launch {
                // Only an InRestore result continues to restore. Any other state from
                // checkNeedsRestore is set directly.
                val needRestoreState =
                    IabPurchaseStateLogic.checkNeedsRestore(nextState, billingRepository)
                if (needRestoreState is IabPurchaseState.InRestore) {
                    // 購入履歴がある場合は、後続の復元処理を行う
                    val result = IabPurchaseStateLogic.restore(needRestoreState, productService)
                    val type = productType
                    val preparation = preparationService
                    val restore = restoreService
                    // Mirrors the purchase path. FinishPurchase or FinishRestore is checked on IO,
                    // and any other restore result is set as it is.
                    val finishState = if(result is IabPurchaseState.FinishPurchase || result is IabPurchaseState.FinishRestore) {
                        withContext(Dispatchers.IO) {
                            app.purchase.CheckFinishedPurchaseStatus(result, type, restore, preparation)()
                        }
                    } else {
                        result
                    }
                    stateLiveData.value = finishState
                } else {
                    stateLiveData.value = needRestoreState
                }
            }
        }
    }

    // GooglePlay接続状態を通知しに来る
    override fun onChanged(t: Any) {
        // The observer takes Any but casts it, so a value that is not a BillingClientState throws
        // ClassCastException. Connected starts preparePurchase with the version name, or an empty
        // string when there is none. Error sets PrepareError.
        when (val state = t as BillingClientState) {
            is BillingClientState.Connected -> {
                // 購入処理準備開始
                val verName = PartnerApplication.versionName ?: ""
                viewModelScope.launch {
                    val next =
                        IabPurchaseStateLogic.preparePurchase(purchaseService, billingRepository, productType, verName)
                    stateLiveData.value = next
                }
            }
            is BillingClientState.Error -> stateLiveData.value = IabPurchaseState.Error.PrepareError()
            else -> {
                // For any other connection state the string is built and discarded, so the
                // purchase state does not change.
                state.toString()
            }
        }
    }
}
