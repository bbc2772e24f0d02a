/*
 * A singleton PurchaseProductsListItem with no fields, so every use shares one instance.
 */
package jp.co.weltalin.android.partnerofficial.entity.purchase

object PurchaseProductsMaintenance : PurchaseProductsListItem
