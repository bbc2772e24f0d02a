package jp.co.weltalin.android.partnerofficial.entity.purchase

import com.android.billingclient.api.Purchase
import jp.co.weltalin.android.partnerofficial.entity.LiveDataState

/**
 * 購入・復元処理の状態
 */
sealed class IabPurchaseState : LiveDataState {
    // 未初期化
    object InPreparation : IabPurchaseState()

    // メンテナンス中
    object Maintenance : IabPurchaseState()

    // 課金可能な状態
    class PurchaseReady(val products: List<PartnerProduct>) : IabPurchaseState()

    // 購入・復元開始
    class StartPurchase(val products: List<PartnerProduct>, val purchaseProduct: PartnerProduct) : IabPurchaseState()
    /**
     * Unlike StartPurchase, restore starts without a chosen product. InRestore later pairs the
     * Purchase with its PartnerProduct.
     */
    class StartRestore(val products: List<PartnerProduct>) : IabPurchaseState()

    // 購入フロー開始
    class InPurchase(val products: List<PartnerProduct>, val purchaseProduct: PartnerProduct) : IabPurchaseState()

    // 購入完了
    object FinishPurchase : IabPurchaseState()

    // 復元フロー開始
    class InRestore(
        val products: List<PartnerProduct>,
        val purchase: Purchase,
        val product: PartnerProduct
    ) : IabPurchaseState()

    // 復元処理完了
    object FinishRestore : IabPurchaseState()
    /**
     * prevState is the state current when the failure occurred. It is null for PrepareError, and
     * for the purchase, cancel and unexpected errors raised before any state was set. Error is abstract, not sealed, so a when
     * over it needs an else.
     */
    abstract class Error(val prevState: IabPurchaseState?) : IabPurchaseState() {
        class PrepareError : Error(null)
        class PurchaseError(state: IabPurchaseState?) : Error(state)
        class PurchaseCancelError(state: IabPurchaseState?) : Error(state)
        class PurchaseLaunchError(state: IabPurchaseState) : Error(state)
        class PurchaseNotUpdatedStatusError(state: IabPurchaseState) : Error(state)
        class RestoreError(state: IabPurchaseState) : Error(state)
        class NotNeedRestoreError(state: IabPurchaseState) : Error(state)
        class RestoreNotUpdatedStatusError(state: IabPurchaseState) : Error(state)
        class UnExpectedError(state: IabPurchaseState?) : Error(state)
    }
}
