/*
 * Success listener whose behavior and field types depend on the mode passed in. For mode 0 the
 * response is a MyProfile stored on the footprint activity before a tracker token is released. On
 * the reward path the response is a Reward: acquisition is recorded under preference keys built
 * from the reward id and pid, ProfileHelper timestamps are reset, and the reward is forwarded to
 * the given listener if there is one. Callers must pass the three objects in the order each branch
 * casts them.
 */
package app.activity.callback;

import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Reward;

import app.api.request.RewardApi;
import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;
import app.classification.RewardPrefs;
import app.common.ui.ProfileHelper;

import com.android.volley.Response;

public final class MultiResultCallback implements Response.Listener {

    public final int mode;

    /**
     * Mode 0: the FootprintListActivity; otherwise: the reward id string.
     */
    public final Object first;

    /**
     * Mode 0: the CompletionTracker; otherwise: the pid string used in preference keys.
     */
    public final Object second;

    /**
     * Mode 0: the Token to release; otherwise: a Response.Listener that may be null.
     */
    public final Object third;

    public MultiResultCallback(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onResponse(Object response) {
        // mode 0: footprint list profile load; otherwise: reward acquisition
        switch (mode) {
            case 0:
                final FootprintListActivity activity = (FootprintListActivity) first;
                final CompletionTracker tracker = (CompletionTracker) second;
                final Token token = (Token) third;
                activity.myProfile = (MyProfile) response;
                tracker.release(token);
                break;
            default:
                final String rewardId = (String) first;
                final String pid = (String) second;
                final Response.Listener callback = (Response.Listener) third;
                final Reward reward = (Reward) response;
                // Only ids in the retry set have their need_retry flag cleared for this reward and
                // pid.
                if (RewardApi.retryRewardIds.contains(rewardId)) {
                    RewardPrefs.prefs.edit().putBoolean(RewardPrefs.key("need_retry", rewardId, pid), false).apply();
                }
                final SharedPreferences prefs = RewardPrefs.prefs;
                prefs.edit().putBoolean(RewardPrefs.key("is_acquired", rewardId, pid), true).apply();
                // Epoch milliseconds; the Japan locale does not change this value.
                final long timeInMillis = Calendar.getInstance(Locale.JAPAN).getTimeInMillis();
                prefs.edit().putLong(RewardPrefs.key("acquired_time", rewardId, pid), timeInMillis).apply();
                ProfileHelper.resetTimestamps();
                if (callback != null) {
                    callback.onResponse(reward);
                }
                break;
        }
    }

}
