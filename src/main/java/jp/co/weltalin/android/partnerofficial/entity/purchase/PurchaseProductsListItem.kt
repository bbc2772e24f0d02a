package jp.co.weltalin.android.partnerofficial.entity.purchase

/**
 * An item of the purchase products list. Not sealed: entity.ProgressData, a Java class in another
 * package, is one of its rows too.
 */
interface PurchaseProductsListItem
