/*
 * Observes the detail view-model's view state and updates the fragment's close button and toast
 * from it. The constructor stores the view and the view-model and then registers itself on
 * viewState, so building the object starts observing for the owner's lifecycle. onChanged shows an
 * animated image while preparing or in the Favorite state. In the idle state it picks one of two
 * images or hides the button according to the favorite state, and it shows a toast only for a
 * finished toast message.
 */
package app.profile

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.bestmatch.ProfileDetailFragment
import app.profile.detail.ProfileDetailViewModel
import jp.co.weltalin.android.partnerofficial.entity.profile.ProfileDetailViewState
import adid.ToastUtils

class ProfileDetailObserver(
    owner: LifecycleOwner,
    viewContract: ProfileDetailView,
    viewModel: ProfileDetailViewModel
) : Observer<ProfileDetailViewState> {

    private val viewContract: ProfileDetailView
    @JvmField
    val viewModel: ProfileDetailViewModel

    init {
        this.viewContract = viewContract
        this.viewModel = viewModel
        // Registration comes after both fields are set, because observe may deliver the current
        // value at once.
        viewModel.viewState.observe(owner, this)
    }

    override fun onChanged(value: ProfileDetailViewState) {
        val state: ProfileDetailViewState = value
        if (state is ProfileDetailViewState.InPreparation || state is ProfileDetailViewState.Favorite) {
            // The view contract must really be a ProfileDetailFragment, or this cast throws
            // ClassCastException.
            val fragment = viewContract as ProfileDetailFragment
            fragment.binding.closeButton.setImageResource(2131231193)
            fragment.binding.closeButton.visibility = View.VISIBLE
            val icon = fragment.binding.closeButton
            // The animation starts only when the loaded drawable is an AnimationDrawable; any
            // other drawable stays static.
            if (icon.drawable is AnimationDrawable) {
                (icon.drawable as AnimationDrawable).start()
            }
        } else if (state is ProfileDetailViewState.Idle) {
            val fragment = viewContract as ProfileDetailFragment
            // Hide and Error remove the icon from layout.
            when (state.favoriteState) {
                ProfileDetailViewState.FavoriteState.On -> {
                    fragment.binding.closeButton.setImageResource(2131231057)
                    fragment.binding.closeButton.visibility = View.VISIBLE
                }
                ProfileDetailViewState.FavoriteState.Off -> {
                    fragment.binding.closeButton.setImageResource(2131231056)
                    fragment.binding.closeButton.visibility = View.VISIBLE
                }
                ProfileDetailViewState.FavoriteState.Hide, ProfileDetailViewState.FavoriteState.Error -> {
                    fragment.binding.closeButton.visibility = View.GONE
                }
            }
            val toastMessage = state.toastMessage
            // Only the Done kind of toast message is shown; any other kind is ignored here.
            if (toastMessage is ProfileDetailViewState.ToastMessage.Done) {
                ToastUtils.show(0, toastMessage.message)
            }
        }
    }
}
