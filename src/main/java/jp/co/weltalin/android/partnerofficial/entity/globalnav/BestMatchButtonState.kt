/*
 * Best-match button state: either Invisible, or Visible with a drawable resource in a Solicit or
 * Approval variant.
 */
package jp.co.weltalin.android.partnerofficial.entity.globalnav

import androidx.annotation.DrawableRes

sealed class BestMatchButtonState {
    sealed class Visible(
        @DrawableRes val imageRes: Int,
    ) : BestMatchButtonState() {
        /**
         * Plain classes, so equality is by identity, not by imageRes.
         */
        class Solicit(imageRes: Int): Visible(imageRes)
        class Approval(imageRes: Int): Visible(imageRes)
    }
    object Invisible: BestMatchButtonState()
}
