/*
 * View states for the global navigation: InPreparation, Error, Idle with a best-match button state
 * and an optional profile, or one of three AutoDisplay cases (an eKYC prompt, a login-bonus
 * Reward, a best-match screen for a MyProfile) that callers can also match as one group.
 */
package jp.co.weltalin.android.partnerofficial.entity.globalnav

import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.Reward

sealed class GlobalNavigationViewState {
    sealed class AutoDisplay: GlobalNavigationViewState() {
        object EkycSolicit: AutoDisplay()
        data class LoginBonus(val reward: Reward): AutoDisplay()
        data class BestMatchScreen(val myProfile: MyProfile): AutoDisplay()
    }
    object InPreparation: GlobalNavigationViewState()
    data class Idle(
        val bestMatchButtonState: BestMatchButtonState,
        val myProfile: MyProfile?,
    ): GlobalNavigationViewState()
    object Error: GlobalNavigationViewState()
}
