/*
 * After a purchase or restore, polls the purchase status until the server shows the plan of the
 * given product type, then refreshes the profile and clears cached times and pages. Each fetch
 * comes after a one-second wait and a reset of AuthHelper.refreshTime, and at most three fetches
 * are made. If the plan never appears, the given state is wrapped in a purchase or restore error
 * instead of being returned.
 */
package app.purchase

import app.api.request.ProfileApi
import app.api.request.PurchaseStatusRequest
import app.api.request.Result
import app.cache.PageCache
import app.tracking.AuthHelper
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState
import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus
import kotlinx.coroutines.delay
import app.error.ErrorParser
import jp.co.weltalin.android.partnerofficial.entity.ErrorData

/*
 * 購入、復元後に、サーバ継続の状態変化を取得する
 * 変化するまで最大3回取得する
 */
class CheckFinishedPurchaseStatus(
    private val state: IabPurchaseState,
    private val productType: ProductType,
    private val stateUpdater: ProfileApi,
    private val statusApi: PurchaseStatusRequest,
) {
    /**
     * Trace: the first fetch sets retryCount to 1, the second to 2, the third to 3, which ends the
     * loop; a failed fetch, or a result without the plan for productType, counts as a try and
     * keeps isPurchasePending true.
     */
    suspend operator fun invoke(): IabPurchaseState {
        val maxRetryCount = 3
        var retryCount: Int = 0
        var isPurchasePending = true
        var purchaseStatusNum: Result<GetPurchaseStatus, out ErrorData>

        // 更新時刻をリセットしてから課金状態を取得する
        suspend fun retryFetchPurchaseStatus(): Result<GetPurchaseStatus, out ErrorData> {
            AuthHelper.getDefault()
            AuthHelper.refreshTime = 0L
            return statusApi.fetchPurchaseStatus()
        }
        // 1秒待機
        delay(1000L)
        purchaseStatusNum = retryFetchPurchaseStatus()

        while (true) {
            if (purchaseStatusNum is Result.Success) {
                val numResult = purchaseStatusNum.value
                when (productType) {
                    ProductType.SUBSCRIBE -> {
                        // 定額課金の情報が取得できたらリトライの必要はない
                        if (numResult.plans?.subscribe != null) {
                            isPurchasePending = false
                        }
                    }
                    ProductType.OPTION -> {
                        // オプション課金の情報が取得できたらリトライの必要はない
                        if (numResult.plans?.option != null) {
                            isPurchasePending = false
                        }
                    }
                }
            }
            if (++retryCount >= maxRetryCount || !isPurchasePending) break
            delay(1000L)
            purchaseStatusNum = retryFetchPurchaseStatus()
        }
        // Only FinishPurchase is reported as a purchase error; any other state becomes a restore
        // error, and the profile and caches are then left untouched.
        if (isPurchasePending) {
            return when(state) {
                is IabPurchaseState.FinishPurchase -> IabPurchaseState.Error.PurchaseNotUpdatedStatusError(state)
                else -> IabPurchaseState.Error.RestoreNotUpdatedStatusError(state)
            }
        }
        // プロフィールを再取得し、キャッシュをクリアする
        stateUpdater.fetchProfile()
        if (ErrorParser.instance == null) {
            ErrorParser.instance = ErrorParser()
        }
        ErrorParser.niceRestCacheTime = 0L
        ErrorParser.coinCacheTime = 0L
        PageCache.cache.clear()
        return state
    }
}
