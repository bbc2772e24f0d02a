package app.profile

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import bestmatch.ProfileDetailFragment
import app.profile.detail.ProfileDetailViewModel
import jp.co.weltalin.android.partnerofficial.entity.profile.ProfileDetailViewState
import adid.ToastUtils

class ProfileDetailObserver(
    owner: LifecycleOwner,
    viewContract: ProfileDetailView,
    viewModel: ProfileDetailViewModel
) : Observer<ProfileDetailViewState> {

    private val viewContract: ProfileDetailView
    val viewModel: ProfileDetailViewModel

    init {
        this.viewContract = viewContract
        this.viewModel = viewModel
        // Registers itself with the owner on construction, so creating this object is enough to
        // start receiving states.
        viewModel.viewState.observe(owner, this)
    }

    override fun onChanged(value: ProfileDetailViewState) {
        val state: ProfileDetailViewState = value
        // Preparing and favorite states share one icon; if it is animated, the animation starts.
        if (state is ProfileDetailViewState.InPreparation || state is ProfileDetailViewState.Favorite) {
            // Assumes the view contract is the fragment; any other implementation fails here with
            // a ClassCastException.
            val fragment = viewContract as ProfileDetailFragment
            fragment.favoriteBinding.favoriteIcon.setImageResource(2131231193)
            fragment.favoriteBinding.favoriteIcon.visibility = View.VISIBLE
            val icon = fragment.favoriteBinding.favoriteIcon
            if (icon.drawable is AnimationDrawable) {
                (icon.drawable as AnimationDrawable).start()
            }
        } else if (state is ProfileDetailViewState.Idle) {
            val fragment = viewContract as ProfileDetailFragment
            // Every idle favorite state removes the fragment's favorite callback; Hide and Error
            // also remove the icon from layout.
            when (state.favoriteState) {
                ProfileDetailViewState.FavoriteState.On -> {
                    fragment.favoriteBinding.favoriteIcon.setImageResource(2131231057)
                    fragment.favoriteBinding.favoriteIcon.visibility = View.VISIBLE
                    fragment.favoriteCallbacks.remove(fragment.favoriteCallback)
                }
                ProfileDetailViewState.FavoriteState.Off -> {
                    fragment.favoriteBinding.favoriteIcon.setImageResource(2131231056)
                    fragment.favoriteBinding.favoriteIcon.visibility = View.VISIBLE
                    fragment.favoriteCallbacks.remove(fragment.favoriteCallback)
                }
                ProfileDetailViewState.FavoriteState.Hide, ProfileDetailViewState.FavoriteState.Error -> {
                    fragment.favoriteBinding.favoriteIcon.visibility = View.GONE
                    fragment.favoriteCallbacks.remove(fragment.favoriteCallback)
                }
            }
            val toastMessage = state.toastMessage
            // Only a Done message shows a toast; other message states show nothing.
            if (toastMessage is ProfileDetailViewState.ToastMessage.Done) {
                ToastUtils.show(0, toastMessage.message)
            }
        }
    }
}
