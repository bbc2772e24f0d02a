/*
 * A singleton PurchaseProductsListItem with no data, so one shared instance serves every use.
 */
package jp.co.weltalin.android.partnerofficial.entity.purchase

object PurchaseProductsError : PurchaseProductsListItem
