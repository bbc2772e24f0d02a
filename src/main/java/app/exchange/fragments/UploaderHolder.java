package app.exchange.fragments;

import com.android.volley.Response;

import app.common.ui.ProfileHelper;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Receives the loaded profile of ExchangeConditionFragment: keeps it, tints the condition button
 * by the profile's unset flags and updates the button's visibility.
 */
public final class UploaderHolder implements Response.Listener {
    public final ExchangeConditionFragment fragment;

    public UploaderHolder(ExchangeConditionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
        ExchangeConditionFragment fragment = this.fragment;
        // A response that arrives after the view is gone does not touch it.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.myProfile = (MyProfile) obj;
        if (ProfileHelper.hasUnsetFlags(fragment.myProfile)) {
            ProfileHelper.tintIconOff(fragment.conditionButton);
        } else {
            ProfileHelper.tintIconOn(fragment.conditionButton);
        }
        fragment.updateTabBarVisibility();
    }
}
