/*
 * Puts the partner's profile on the message detail activity and shows the partner's nickname in
 * nickNameText.
 */
package app.exchange.listeners;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

import com.android.volley.Response;

public final class ProfileLoadCallback implements Response.Listener<Profile> {
    public final ExchangeMessageDetailActivity activity;
    public ProfileLoadCallback(ExchangeMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(@Nullable Profile result) {
        // Null results, and responses that arrive while the activity is not resumed, are dropped,
        // so the earlier partnerProfile and nickName stay in place.
        if (activity.isResumed && result != null) {
            activity.partnerProfile = result;
            activity.nickName = result.getNickName().getValue();
            activity.nickNameText.setText(activity.nickName);
        }
    }
}
