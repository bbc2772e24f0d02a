/*
 * Base for profile-editing screens that keep two MyProfile copies. savedProfile is filled from the
 * server by MyProfileResultCallback. editedProfile holds the user's unsaved changes. Both copies
 * are written to and read back from the instance-state bundle, so they survive recreation.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.View;

import app.api.request.ProfileApi;

import app.callback.ErrorCallback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public abstract class BaseProfileEditFragment extends BaseFragment
{
    public ProfileApi profileRequest;
    public MyProfile savedProfile;
    public MyProfile editedProfile;
    
    public void onEditCompleted() {
    }
    
    /**
     * Called by ProfileLoadedCallback when a profile response arrives; each subclass decides what
     * loading means for its screen.
     */
    public abstract void onProfileLoaded();
    
    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("EDIT_MY_PROFILE", this.editedProfile);
        bundle.putParcelable("MY_PROFILE", this.savedProfile);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.getActivity();
        final int requestCode = BaseActivity.REQUEST_CODE;
        (this.profileRequest = new ProfileApi(requestCode)).loadProfile(new MyProfileResultCallback(this), new ErrorCallback(this));
        if (bundle != null) {
            if (bundle.containsKey("EDIT_MY_PROFILE")) {
                this.editedProfile = (MyProfile)bundle.getParcelable("EDIT_MY_PROFILE");
            }
            if (bundle.containsKey("MY_PROFILE")) {
                this.savedProfile = (MyProfile)bundle.getParcelable("MY_PROFILE");
            }
        }
        else {
            // With no saved state, editing starts from an empty MyProfile rather than from a copy
            // of the loaded one.
            this.editedProfile = new MyProfile();
        }
    }
}
