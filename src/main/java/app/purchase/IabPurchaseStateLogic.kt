/*
 * Drives an in-app purchase flow as state transitions. Each suspend function takes the current
 * IabPurchaseState plus a requester or BillingRepository, returns the next state, and returns
 * UnExpectedError when called from the wrong state. The flow runs preparePurchase to build
 * PurchaseReady, then finishPurchase from InPurchase to FinishPurchase. Restoring runs
 * checkNeedsRestore from StartRestore to InRestore, then restore to FinishRestore. Error states
 * keep the state they came from, so toPurchaseReady can rebuild the product list after a failure.
 * The object holds no state, so callers carry the current state between calls.
 */
package app.purchase

import app.api.request.EmptyRequestE
import app.api.request.PurchaseProductsErrorListener
import app.api.request.PurchaseProductsSuccessListener
import app.api.request.Result
import app.api.request.Result.Failure
import app.api.request.Result.Success
import app.api.request.IabPurchaseRequester
import app.billing.BillingRepository
import app.request.GetPurchaseProductsRequest
import com.android.billingclient.api.Purchase
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import jp.co.weltalin.android.partnerofficial.entity.googleplay.BillingClientState
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.Error.NotNeedRestoreError
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.Error.PrepareError
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.Error.PurchaseError
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.Error.RestoreError
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.Error.UnExpectedError
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.FinishPurchase
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.FinishRestore
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.InRestore
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.Maintenance
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState.PurchaseReady
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct
import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseProducts
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase
import kotlin.coroutines.suspendCoroutine
import kotlin.math.floor

object IabPurchaseStateLogic {
    /**
     * Walks back through prevState, recursing over nested errors, until it finds a state that
     * carries products, and rebuilds PurchaseReady from them. Any other previous state yields
     * null, leaving the caller to handle it.
     */
    fun toPurchaseReady(errorState: IabPurchaseState.Error): IabPurchaseState? {
        val prevState = errorState.prevState
        return when (prevState) {
            is IabPurchaseState.Error -> toPurchaseReady(prevState)
            is IabPurchaseState.PurchaseReady -> PurchaseReady(prevState.products)
            is IabPurchaseState.StartPurchase -> PurchaseReady(prevState.products)
            is IabPurchaseState.InPurchase -> PurchaseReady(prevState.products)
            is IabPurchaseState.StartRestore -> PurchaseReady(prevState.products)
            is IabPurchaseState.InRestore -> PurchaseReady(prevState.products)
            else -> null
        }
    }

    /**
     * Expects the InPurchase state, with purchases being the billing client's purchase list passed
     * in after buying.
     */
    suspend fun finishPurchase(
        currentState: IabPurchaseState,
        fetcher: IabPurchaseRequester,
        purchases: List<Purchase>?
    ): IabPurchaseState {
        // ステートチェック
        if (currentState !is IabPurchaseState.InPurchase) {
            return UnExpectedError(currentState)
        }

        // Keeps only unacknowledged purchases whose first SKU matches the product being bought,
        // then takes the newest by purchaseTime. A null list or no match leaves this null.
        val purchaseProcess =
            purchases?.filterNot { it.isAcknowledged }
                ?.filter { purchase ->
                    currentState.purchaseProduct.iabProductId == purchase.skus.first()
                }?.sortedByDescending { it.purchaseTime }?.firstOrNull()

        // The server is contacted only when a matching purchase was found; otherwise result stays
        // null.
        val result = purchaseProcess?.let {
            fetcher.postPurchase(
                currentState.purchaseProduct.productId,
                it.purchaseToken,
                1 // 購入
            )
        }

        // A Success finishes the purchase only when the server status equals the Success value. A
        // null result, meaning nothing was posted, falls through to UnExpectedError.
        return when {
            // 課金成功
            result is Success && result.value.status == PostIabPurchase.Status.Success.value -> FinishPurchase
            // 課金後エラー発生
            result is Success -> PurchaseError(currentState)
            // 課金後エラー発生
            result is Failure -> PurchaseError(currentState)
            else -> UnExpectedError(currentState)
        }
    }

    /**
     * From StartRestore, searches the store's existing purchases for one that matches the partner
     * product list. It moves to InRestore with that purchase and product, or to
     * NotNeedRestoreError when nothing matches.
     */
    suspend fun checkNeedsRestore(
        currentState: IabPurchaseState,
        repository: BillingRepository
    ): IabPurchaseState {
        // ステートのチェック
        if (currentState !is IabPurchaseState.StartRestore) {
            return UnExpectedError(
                currentState
            )
        }

        val result = repository.queryPurchases()

        return when (result) {
            is Success -> {
                // パートナーの商品IDと一致している購入だけを抜き出し、承認済みのものがあればそれを優先した上で、purchaseTimeの降順で最も新しいものを選ぶ
                val purchaseProcess =
                    result.value.mapNotNull { purchase ->
                        currentState.products.firstOrNull { product ->
                            purchase.skus.first() == product.iabProductId
                        }?.let {
                            Pair(purchase, it)
                        }
                    }.filter { (purchase, _) ->
                        purchase.isAcknowledged
                    }.ifEmpty {
                        // When no matching purchase is acknowledged, the same pairing is rebuilt
                        // without that filter, so any matching purchase can be used. Example: if A
                        // is acknowledged at time 100 and B is unacknowledged at time 200, A is
                        // chosen even though B is newer.
                        result.value.mapNotNull { purchase ->
                            currentState.products.firstOrNull { product ->
                                purchase.skus.first() == product.iabProductId
                            }?.let {
                                Pair(purchase, it)
                            }
                        }
                    }.sortedByDescending { it.first.purchaseTime }.firstOrNull()
                if (purchaseProcess != null) {
                    InRestore(
                        currentState.products,
                        purchaseProcess.first,
                        purchaseProcess.second
                    )
                } else {
                    // No purchase in the store matched any listed product.
                    NotNeedRestoreError(currentState)
                }
            }

            is Failure -> {
                RestoreError(currentState)
            }
        }
    }

    /**
     * Posts the purchase token picked by checkNeedsRestore to the server. It must run after that
     * call, since only InRestore carries the purchase and its product.
     */
    suspend fun restore(
        currentState: IabPurchaseState,
        fetcher: IabPurchaseRequester
    ): IabPurchaseState {

        // ステートのチェック
        if (currentState !is IabPurchaseState.InRestore) {
            return UnExpectedError(
                currentState
            )
        }

        val result = fetcher.postPurchase(
            currentState.product.productId,
            currentState.purchase.purchaseToken,
            2 // リストア
        )

        // Unlike finishPurchase, any Success counts as finished without checking the response
        // status.
        return when (result) {
            // リストア成功
            is Success -> FinishRestore
            // リストア後エラー
            is Failure -> RestoreError(currentState)
        }
    }

    /**
     * Builds PurchaseReady in steps. It checks the billing connection, loads the partner products
     * of the given type from the server, then matches them with store SKU details. A failure at
     * any step returns PrepareError, and the server's maintenance flag returns Maintenance.
     */
    suspend fun preparePurchase(
        requester: EmptyRequestE,
        repository: BillingRepository,
        subscribe: ProductType,
        pid: String
    ): IabPurchaseState {
        // 接続済みチェック
        if (repository.getConnectionState().value != BillingClientState.Connected) {
            return PrepareError()
        }

        // Bridges the callback-based request into the coroutine. Both listeners receive the
        // continuation and resume it with a Success or a Failure.
        val products = suspendCoroutine<Result<GetPurchaseProducts, out ErrorData>> {
            requester.execute(
                GetPurchaseProductsRequest(
                    subscribe, pid,
                    PurchaseProductsSuccessListener<GetPurchaseProducts>(it),
                    PurchaseProductsErrorListener(it)
                )
            )
        }

        val productsWithDetail = when (products) {
            // 商品課金メンテチェック
            is Success -> {
                // Maintenance is checked before any SKU detail query is made.
                if (products.value.systemPurchaseMaintenance) {
                    return Maintenance
                }
                // Products without an IAB product ID are left out of the SKU query.
                products.value.products.mapNotNull { it.iabProductId }
            }

            // 商品取得失敗のためエラー
            is Failure -> {
                return PrepareError()
            }
        }.let { productIds ->
            when (val skuDetails = repository.querySkuDetails(ArrayList(productIds))) {
                // IAB側の商品詳細情報を取得し、パートナーの商品と対応付ける
                is Success -> {
                    // Pairs each partner product with the SKU detail of the same ID. Products the
                    // store did not return are dropped, so this list can be shorter than the
                    // server list.
                    products.value.products.mapNotNull { product ->
                        skuDetails.value.firstOrNull { skuDetail ->
                            product.iabProductId == skuDetail.sku
                        }?.let {
                            Pair(product, it)
                        }
                    }
                }

                // IAB側の商品詳細情報取得に失敗したのでエラー
                is Failure -> {
                    return PrepareError()
                }
            }
        }.map {
            // 商品表示用のProductを生成
            val (product, skuDetails) = it
            // Converts micros to whole currency units by integer division, dropping any fraction:
            // 4,900,000,000 micros gives 4900.
            val priceAmountMicros = skuDetails.priceAmountMicros / 1000 / 1000
            // Monthly price is rounded down: a total of 9800 over a period of 3 gives 3266.
            val monthPrice = floor(priceAmountMicros.toDouble() / product.period).toInt()
            // The monthly price is shown only for periods other than one.
            val isMultiPeriod = product.period != 1
            val supplement = presectSupplement(subscribe, product.period)

            return@map PartnerProduct(
                productId = product.productId, // 商品ID
                iabProductId = skuDetails.sku,
                period = product.period, // 課金期間
                price = priceAmountMicros.toInt(), // 課金期間合計金額
                pricePerMonth = monthPrice, // 一月単価
                isShowPricePerMonth = isMultiPeriod,
                note = supplement,
                skuDetails = skuDetails,
                productType = subscribe
            )
        }

        // 購入可能商品がない場合にエラー
        if (productsWithDetail.none()) {
            // Reached when the server list was empty or no product found a matching SKU detail.
            return PrepareError()
        }

        return PurchaseReady(productsWithDetail)
    }

    /**
     * Returns a fixed label for subscription periods 1, 3, 6 and 12. Other periods and other
     * product types get an empty string.
     */
    private fun presectSupplement(
        subscribe: ProductType,
        period: Int
    ): String {
        return when (subscribe) {
            ProductType.SUBSCRIBE -> when (period) {
                1 -> "まずはお試しでメッセージ交換"
                3 -> "効率重視の相手探しならこれ！"
                6 -> "成功率重視のしっかり相手探し"
                12 -> "1カ月あたり最安値お得度No1"
                else -> ""
            }
            else -> ""
        }
    }
}
