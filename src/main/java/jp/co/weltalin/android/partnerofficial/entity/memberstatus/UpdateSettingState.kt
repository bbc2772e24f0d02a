/*
 * Says whether the update-setting entry is hidden or shown as one of three labeled kinds.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

import androidx.activity.q_2

sealed class UpdateSettingState {
    object Hide : UpdateSettingState()
    /**
     * Subclasses redeclare label publicly, and their data-class equality uses it; text is left out
     * of equality.
     */
    sealed class Show(private val label: String) : UpdateSettingState() {
        data class Iab(val label: String = "") : Show(label)
        data class Iap(val label: String = "") : Show(label) {
            // iOS update setting text resource
            val text: String = q_2.e0(2131821230)
        }

        data class Wallet(val label: String = "") : Show(label) {
            // wallet update setting text resource
            val text: String = q_2.e0(2131821268)
        }
    }
}
