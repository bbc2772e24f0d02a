/*
 * Tells whether a purchase is pending and, if so, for which product.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

sealed class PendingState {
    object None : PendingState()
    data class Pending(val pendingProductName: String = "") : PendingState()
}
