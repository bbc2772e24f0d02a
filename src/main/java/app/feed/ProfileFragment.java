/*
 * Shows a screen with a check box and two icons whose images depend on the user's profile.
 * onCreateView binds the views and stores the icons in public fields that ProfileImageCallback and
 * ProfileErrorCallback write to. Each onResume starts a new profile request, so the icons are
 * refreshed every time the fragment comes back, and both callbacks ignore results that arrive
 * while it is not resumed.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.request.ProfileApi;
import app.bestmatch.BaseFragment;
import app.crypto2.ViewFinder;
import app.search.callbacks.SearchConditionCheckedListener;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

public class ProfileFragment extends BaseFragment {
    public ImageView leftIcon;
    public ImageView rightIcon;

    @Override
    public final void onNewIntent(Intent intent) {
    }

    @Override
    public final Animation onCreateAnimation(int i, boolean z, int i2) {
        // The boolean is the enter flag of Fragment.onCreateAnimation: entering uses the default
        // animation, and leaving plays the profile exit animation.
        return z ? super.onCreateAnimation(i, z, i2) : AnimationUtils.loadAnimation(getActivity(), jp.co.weltalin.android.partnerofficial.R.anim.profile_fragment_exit);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewContainer = layoutInflater.inflate(0x7f0c00aa, viewGroup, false);
        // id is advanced before each lookup, so when a view is missing, the exception at the end
        // names that view's resource rather than the first one.
        int id = 0x7f09010c;
        CompoundButton atmarkTaskIcon = (CheckBox) ViewFinder.findRequiredView(viewContainer, 0x7f09010c);
        if (atmarkTaskIcon != null) {
            id = 0x7f090227;
            ImageView left = (ImageView) ViewFinder.findRequiredView(viewContainer, 0x7f090227);
            if (left != null) {
                id = 0x7f090228;
                ImageView right = (ImageView) ViewFinder.findRequiredView(viewContainer, 0x7f090228);
                if (right != null) {
                    RelativeLayout layout = (RelativeLayout) viewContainer;
                    leftIcon = left;
                    rightIcon = right;
                    atmarkTaskIcon.setOnCheckedChangeListener(new SearchConditionCheckedListener(
                            this, 2));
                    return viewContainer;
                }
            }
        }
        String resourceName = viewContainer.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity();
        int requestCode = BaseActivity.REQUEST_CODE;
        ProfileApi obj = new ProfileApi(requestCode);
        // Success goes to ProfileImageCallback and failure to ProfileErrorCallback; both set the
        // two icons.
        obj.loadProfile(new ProfileImageCallback(this), new ProfileErrorCallback(this));
    }
}
