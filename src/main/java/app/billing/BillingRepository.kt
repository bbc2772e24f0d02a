/*
 * Declares the Play Billing client operations: connecting and disconnecting, a LiveData of the
 * connection state, suspending queries of purchases and SKU details, and launching the purchase
 * flow.
 */
package app.billing

import androidx.lifecycle.LiveData
import app.api.request.Result
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.entity.googleplay.BillingClientState

/**
 * Google Play 課金の接続と問い合わせ。Failure はレスポンスコードを持つ
 */
interface BillingRepository {
    fun connect()

    fun getConnectionState(): LiveData<BillingClientState>

    suspend fun queryPurchases(): Result<List<Purchase>, Int>

    fun disconnect()

    suspend fun querySkuDetails(productIds: ArrayList<String>): Result<List<SkuDetails>, Int>

    /**
     * Unlike the queries it does not suspend, and its success carries Unit or null.
     */
    fun launchBillingFlow(activity: BaseActivity, skuDetails: SkuDetails): Result<Unit?, Int>
}
