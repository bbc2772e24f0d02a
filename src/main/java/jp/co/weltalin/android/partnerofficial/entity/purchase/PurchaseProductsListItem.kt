package jp.co.weltalin.android.partnerofficial.entity.purchase

/**
 * Sealed, so every implementation must live in this package and module.
 */
sealed interface PurchaseProductsListItem
