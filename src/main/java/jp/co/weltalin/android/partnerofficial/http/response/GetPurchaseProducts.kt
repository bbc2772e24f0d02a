/*
 * Gson-mapped list of purchasable products, each with a product and an in-app billing identifier,
 * a payment, a unit price and a period, plus a flag marking purchase maintenance.
 */
package jp.co.weltalin.android.partnerofficial.http.response

import com.google.gson.annotations.SerializedName

data class GetPurchaseProducts(
    @SerializedName("products") val products: List<Product>,
    @SerializedName("system_purchase_maintenance") val systemPurchaseMaintenance: Boolean
) {
    data class Product(
        @SerializedName("product_id") val productId: String,
        @SerializedName("product_name") val productName: String,
        @SerializedName("payment") val payment: String,
        @SerializedName("iab_product_id") val iabProductId: String?,
        @SerializedName("unit_price") val unitPrice: Int,
        @SerializedName("period") val period: Int
    )
}
