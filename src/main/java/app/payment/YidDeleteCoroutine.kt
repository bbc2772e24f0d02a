/*
 * Loads the profile and the purchase status at the same time, then sets the setting screen's next
 * state for the delete flow. The result is either a confirmation carrying a message or a plain
 * transition. The choice runs through three steps: pick the message set from gender and plan, map
 * the plan's payment name to a PaymentType, then pick that type's message. Every path ends by
 * writing exactly one state to stateSource.
 */
package app.payment

import androidx.activity.q_2
import app.api.request.Result
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.PaymentType
import jp.co.weltalin.android.partnerofficial.entity.setting.SettingTopViewState
import jp.co.weltalin.android.partnerofficial.viewmodels.setting.SettingTopViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class YidDeleteCoroutine(
    private val viewModel: SettingTopViewModel
) {
    /**
     * Both lookups are async children of the given scope, so they overlap, and await rethrows any
     * exception thrown inside them.
     */
    suspend fun run(scope: CoroutineScope) {
        // 个人资料
        val myProfileDeferred = scope.async {
            viewModel.repository.getProfile()
        }
        // 规约状态
        val planPurchaseStatusDeferred = scope.async {
            viewModel.sessionRepository.fetchPurchaseStatus()
        }

        val myProfileResult = myProfileDeferred.await()
        val planPurchaseStatusResult = planPurchaseStatusDeferred.await()

        // If either lookup fails, the plain transition is used, so the casts below are only
        // reached after both results are checked.
        if (myProfileResult is Result.Failure || planPurchaseStatusResult is Result.Failure) {
            viewModel.stateSource.value.setValue(SettingTopViewState.Transition.YidDelete)
            return
        }

        val profile = (myProfileResult as Result.Success).value
        val planStatus = (planPurchaseStatusResult as Result.Success).value
        val planPlan = planStatus.plans
        // With neither a subscription nor an option plan there is nothing to confirm.
        if (planPlan?.subscribe == null && planPlan?.option == null) {
            viewModel.stateSource.value.setValue(SettingTopViewState.Transition.YidDelete)
            return
        }

        val paymentName: String?
        val walletMessage: String?
        val iapMessage: String?
        val iabMessage: String?
        when {
            // Branch order matters: for gender "2" the option plan wins when both plans exist.
            // Gender "1" checks only the option plan, so a gender "1" profile with just a
            // subscription falls to else.
            profile.gender == "2" && planPlan?.option != null -> {
                paymentName = planPlan.option?.payment
                walletMessage = q_2.e0(R.string.yid_delete_confirm_option_male)
                iapMessage = q_2.e0(R.string.yid_delete_confirm_iap_option_male)
                iabMessage = q_2.e0(R.string.yid_delete_confirm_web_option_male)
            }
            profile.gender == "2" && planPlan?.subscribe != null -> {
                paymentName = planPlan.subscribe?.payment
                walletMessage = q_2.e0(R.string.yid_delete_confirm_subscribe)
                iapMessage = q_2.e0(R.string.yid_delete_confirm_iap_subscribe)
                iabMessage = q_2.e0(R.string.yid_delete_confirm_web_subscribe)
            }
            profile.gender == "1" && planPlan?.option != null -> {
                paymentName = planPlan.option?.payment
                walletMessage = q_2.e0(R.string.yid_delete_confirm_option_female)
                iapMessage = q_2.e0(R.string.yid_delete_confirm_iap_option_female)
                iabMessage = q_2.e0(R.string.yid_delete_confirm_web_option_female)
            }
            else -> {
                paymentName = null
                walletMessage = null
                iapMessage = null
                iabMessage = null
            }
        }

        // 按支付方式的值查找 PaymentType
        val paymentType = when (paymentName) {
            // A null payment name and an unrecognised one both become null.
            null -> null
            PaymentType.WALLET.value -> PaymentType.WALLET
            PaymentType.IAP.value -> PaymentType.IAP
            PaymentType.IAB.value -> PaymentType.IAB
            PaymentType.RIGHT.value -> PaymentType.RIGHT
            else -> null
        }

        // RIGHT has no message, so it ends in the transition, like an unknown type.
        val message = when (paymentType) {
            PaymentType.WALLET -> walletMessage
            PaymentType.IAP -> iapMessage
            PaymentType.IAB -> iabMessage
            else -> null
        }

        // Example: gender "2", an option plan, and payment equal to WALLET.value gives the option
        // wallet message, so Confirm is set.
        val newState = if (message != null) {
            SettingTopViewState.Confirm.YidDelete(message)
        } else {
            SettingTopViewState.Transition.YidDelete
        }
        viewModel.stateSource.value.setValue(newState)
    }
}
