/*
 * Wraps the Play Billing client for subscriptions. connect publishes Connecting through a
 * LiveData, and the client's setup and disconnect callbacks either publish Connected or pass an
 * Error state to a backoff retry running on a main-thread coroutine scope. Once connected, it
 * records in shared preferences whether product details are supported. The suspend queries and
 * launchBillingFlow turn Play response codes into Result, with the raw code as the failure value.
 * One billing client is built on first use and shared by every call, and disconnect ends it and
 * cancels the retry scope.
 */
package app.billing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.request.Result
import app.classification.AppPrefs2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.FeatureType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.entity.googleplay.BillingClientState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * google play billing library 実装
 */
class BillingClientManagerImpl(
    context: Context,
    purchasesUpdatedListener: PurchasesUpdatedListener
) : BillingRepository, BillingClientStateListener {

    private val connectionStateLazy = lazy { MutableLiveData<BillingClientState>() }
    private val connectionState = connectionStateLazy.value
    /**
     * Built on first access. Purchase updates, including those that follow launchBillingFlow,
     * arrive on purchasesUpdatedListener rather than through this class.
     */
    private val billingClientLazy = lazy {
        BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }
    private val retryPolicy = RetryBackoff()
    /**
     * Retries run on the main dispatcher so that setState can assign LiveData.value, which must be
     * set on the main thread.
     */
    private val scope = CoroutineScope(Job().plus(Dispatchers.Main))

    override fun connect() {
        // Each retry calls back here, so the state stays Connecting across attempts and Error
        // appears only once retries run out.
        connectionStateLazy.value.value = BillingClientState.Connecting
        getBillingClient().startConnection(this)
    }

    override fun getConnectionState(): LiveData<BillingClientState> {
        return connectionState
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // Resets the backoff so a later failure starts again from a one second wait and a
                // full three reconnects.
                retryPolicy.retryCount = 0
                connectionState.value = BillingClientState.Connected
                val isSupportedResult =  getBillingClient().isFeatureSupported(FeatureType.PRODUCT_DETAILS)
                // Only a definite yes or no is stored. Any other code leaves the previously saved
                // preference untouched.
                val isSupported = when (isSupportedResult.responseCode) {
                    BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                        false
                    }
                    BillingResponseCode.OK -> {
                        true
                    }
                    else -> {
                        null
                    }
                }
                if (isSupported != null) {
                    AppPrefs2.preferences.edit().putBoolean("IS_SUPPORTED_IAB_PRODUCT_DETAILS", isSupported).apply()
                }
            }
            else -> {
                retryConnection(
                    BillingClientState.Error(billingResult.responseCode)
                )
            }
        }
    }

    override suspend fun queryPurchases(): app.api.request.Result<List<Purchase>, Int> = withContext(Dispatchers.IO) {
        // Asks only for subscription purchases, and the call runs on the IO dispatcher.
        val result = getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS)
        val code = result.billingResult.responseCode
        if (code != BillingResponseCode.OK) {
            return@withContext app.api.request.Result.Failure(code)
        }
        return@withContext app.api.request.Result.Success(result.purchasesList)
    }

    override fun onBillingServiceDisconnected() {
        retryConnection(
            BillingClientState.Error(BillingResponseCode.SERVICE_DISCONNECTED)
        )
    }

    override fun disconnect() {
        getBillingClient().endConnection()
        // Cancelling the scope also drops any pending backoff wait. The scope's Job stays
        // cancelled, so retries launched on this instance afterwards never run.
        scope.cancel()
    }

    override suspend fun querySkuDetails(productIds: ArrayList<String>): app.api.request.Result<List<SkuDetails>, Int> = withContext(Dispatchers.IO) {
        val result = getBillingClient().querySkuDetails(
            SkuDetailsParams
                .newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(productIds)
                .build()
        )
        val code = result.billingResult.responseCode
        // A null list counts as failure even when the code is OK, so this Failure can carry OK.
        if (code != BillingResponseCode.OK || result.skuDetailsList == null) {
            return@withContext app.api.request.Result.Failure(code)
        }
        return@withContext app.api.request.Result.Success(result.skuDetailsList!!)
    }

    override fun launchBillingFlow(
        activity: BaseActivity,
        skuDetails: SkuDetails
    ): app.api.request.Result<Unit?, Int> {
        val result = getBillingClient().launchBillingFlow(activity, BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        )
        val code = result.responseCode
        // OK only means the purchase screen was launched. The outcome of the purchase comes later
        // through the listener.
        if (code != BillingResponseCode.OK) {
            return app.api.request.Result.Failure(code)
        }
        return app.api.request.Result.Success(Unit)
    }

    private fun getBillingClient(): BillingClient = billingClientLazy.value

    /**
     * The error state is captured now but published only if the backoff gives up.
     */
    private fun retryConnection(state: BillingClientState) {
        scope.launch {
            retryPolicy.retry({
                                  connect()
            }) {
                connectionStateLazy.value.value = state
            }
        }
    }

    /**
     * Waits longer after each failed attempt, reconnects up to [maxRetries] times, then publishes the error state.
     */
    class RetryBackoff {
        private val maxRetries = 3
        var retryCount = 0

        suspend fun retry(
            connect: () -> Unit,
            setState: () -> Unit
        ) {
            // Waits retryCount + 1 seconds. From a count of 0, reconnects follow waits of 1, 2 and
            // 3 seconds. A fourth failure waits 4 seconds, finds the count at 3 and calls setState
            // instead.
            delay((retryCount + 1) * 1000L)
            if (maxRetries > retryCount) {
                retryCount++
                connect()
            } else {
                setState()
            }
        }
    }
}
