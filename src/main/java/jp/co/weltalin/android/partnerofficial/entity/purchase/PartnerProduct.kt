package jp.co.weltalin.android.partnerofficial.entity.purchase

import com.android.billingclient.api.SkuDetails

/**
 * パートナーアプリケーションで利用するプロダクトの情報
 */
data class PartnerProduct(
    val productId: String,
    val iabProductId: String,
    val period: Int,
    val price: Int,
    val pricePerMonth: Int,
    val isShowPricePerMonth: Boolean,
    val note: String,
    val skuDetails: SkuDetails,
    val productType: ProductType
): PurchaseProductsListItem
