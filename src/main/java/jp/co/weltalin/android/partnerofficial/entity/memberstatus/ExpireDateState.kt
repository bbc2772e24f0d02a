/*
 * Expiry date either shown with a label and a date string, or hidden.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

sealed class ExpireDateState {
    data class Show(val label: String, val date: String) : ExpireDateState()
    object Hide : ExpireDateState()
}
