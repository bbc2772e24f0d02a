/*
 * Tags a product as a subscription or an add-on option, with its string value.
 */
package jp.co.weltalin.android.partnerofficial.entity.purchase

enum class ProductType(val value: String) {
    SUBSCRIBE("subscribe"),
    OPTION("option")
}
