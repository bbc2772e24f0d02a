/*
 * eKYC display status: one of three Show variants, each with fixed state text, or Hide with no
 * text.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

import androidx.activity.q_2
import jp.co.weltalin.android.partnerofficial.R

sealed class EkycState {

    /**
     * Each Show object computes state once, from its string resource id via q_2.e0, when the
     * object is first initialized.
     */
    sealed class Show(val state: String) : EkycState() {
        object Confirmed : Show(q_2.e0(R.string.ekyc_state_confirmed))
        object UnConfirmed : Show(q_2.e0(R.string.ekyc_state_unconfirmed))
        object Confirming : Show(q_2.e0(R.string.ekyc_state_confirming))
    }

    object Hide : EkycState()
}
