/*
 * Describes the profile detail screen as one of two marker states, or as Idle, which holds the
 * profile with its favorite and toast states.
 */
package jp.co.weltalin.android.partnerofficial.entity.profile

import jp.co.weltalin.android.partnerofficial.entity.Profile

sealed interface ProfileDetailViewState {
    object Favorite : ProfileDetailViewState
    object InPreparation : ProfileDetailViewState
    data class Idle(
        val profile: Profile,
        val favoriteState: FavoriteState,
        val toastMessage: ToastMessage,
    ) : ProfileDetailViewState

    enum class FavoriteState {
        On, Off, Hide, Error
    }

    /**
     * Not sealed, so a when over ToastMessage needs an else.
     */
    interface ToastMessage {
        object None : ToastMessage
        data class Done(val message: String) : ToastMessage
    }
}
