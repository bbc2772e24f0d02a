package jp.co.weltalin.android.partnerofficial.http.response

import t5.b_2

/**
 * Both fields are non-null, so a response without them cannot be represented here.
 */
data class GetPurchaseProducts(
    @b_2("products") val products: List<Product>,
    @b_2("system_purchase_maintenance") val systemPurchaseMaintenance: Boolean
) {
    data class Product(
        @b_2("product_id") val productId: String,
        @b_2("product_name") val productName: String,
        @b_2("payment") val payment: String,
        @b_2("iab_product_id") val iabProductId: String?,
        @b_2("unit_price") val unitPrice: Int,
        @b_2("period") val period: Int
    )
}
