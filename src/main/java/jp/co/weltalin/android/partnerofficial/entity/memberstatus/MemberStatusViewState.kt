/*
 * Screen state for the member status view, implementing LiveDataState: preparing, failed, or Idle
 * holding every display value. Idle keeps the monthly plan and the option in parallel fields
 * (expire date, pending, grant nice, update setting), plus the raw GetPurchaseStatus response.
 * copyWithoutUpdateLayout rebuilds an Idle that is identical except that isUpdateLayout is false.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

import jp.co.weltalin.android.partnerofficial.entity.LiveDataState
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus

sealed class MemberStatusViewState : LiveDataState {

    object InPreparation : MemberStatusViewState()

    object Error : MemberStatusViewState()

    /**
     * As a data class, equality compares all seventeen values, so two Idle instances that differ
     * only in isUpdateLayout are unequal.
     */
    data class Idle(
        val memberStatusText: String,
        val ekycState: EkycState,
        val monthlyPlanExpireDate: ExpireDateState,
        val optionStatus: String?,
        val optionExpireDate: ExpireDateState,
        val isOptionOnlyPurchased: Boolean,
        val nextActionState: NextActionState,
        val monthlyPlanPendingState: PendingState,
        val optionPendingState: PendingState,
        val monthlyGrantNiceState: GrantNiceState,
        val optionGrantNiceState: GrantNiceState,
        val optionGrantNiceNoteTitle: String,
        val optionGrantNiceNoteBody: String,
        val monthlyPlanUpdateSettingState: UpdateSettingState,
        val optionUpdateSettingState: UpdateSettingState,
        val isUpdateLayout: Boolean,
        val purchaseStatus: GetPurchaseStatus
    ) : MemberStatusViewState() {
        companion object {
            /**
             * Arguments are positional, so their order must match the constructor exactly.
             * Adjacent same-typed pairs, such as the two PendingState, GrantNiceState or note
             * String fields, would swap silently if misordered, and isUpdateLayout is the
             * sixteenth argument.
             */
            fun copyWithoutUpdateLayout(idle: Idle) = Idle(
                idle.memberStatusText,
                idle.ekycState,
                idle.monthlyPlanExpireDate,
                idle.optionStatus,
                idle.optionExpireDate,
                idle.isOptionOnlyPurchased,
                idle.nextActionState,
                idle.monthlyPlanPendingState,
                idle.optionPendingState,
                idle.monthlyGrantNiceState,
                idle.optionGrantNiceState,
                idle.optionGrantNiceNoteTitle,
                idle.optionGrantNiceNoteBody,
                idle.monthlyPlanUpdateSettingState,
                idle.optionUpdateSettingState,
                false,
                idle.purchaseStatus
            )
        }
    }
}
