/*
 * A grant is either present, with count, label and an optional date as strings, or None.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

sealed class GrantNiceState {
    data class Grant(
        val count: String,
        val date: String?,
        val label: String
    ) : GrantNiceState()

    object None : GrantNiceState()
}
