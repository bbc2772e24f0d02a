/*
 * Action offered to the member: an Enabled variant (pay for the monthly plan, buy an option,
 * verify age), Disabled with text and a reason, or NotAction. Only PurchaseOption and Disabled
 * take text from the caller; the other Enabled objects fix their text when first initialized.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

import androidx.activity.q_2
import jp.co.weltalin.android.partnerofficial.R

sealed class NextActionState(open val actionText: String) {

    sealed class Enabled(actionText: String) : NextActionState(actionText) {
        object PurchaseMonthlyPlan : Enabled(q_2.e0(R.string.menu_member_button_pay))
        data class PurchaseOption(override val actionText: String) : Enabled(actionText)
        object AgeVerify : Enabled(q_2.e0(R.string.menu_member_button_age_verify))
    }

    data class Disabled(
        override val actionText: String,
        val reason: String
    ) : NextActionState(actionText)

    /**
     * actionText here is empty rather than null, so code that reads actionText generically still
     * gets a String.
     */
    object NotAction : NextActionState("")
}
