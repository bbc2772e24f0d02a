/*
 * Billing client connection status: connected, disconnected, connecting, or an error carrying an
 * integer code.
 */
package jp.co.weltalin.android.partnerofficial.entity.googleplay

sealed class BillingClientState {
    object Connected : BillingClientState()
    object DisConnected : BillingClientState()
    object Connecting : BillingClientState()
    data class Error(val errorCode: Int) : BillingClientState()
}
