/*
 * Click handler for a NiceToMeFragment, with the action code fixed at construction. Action 0 skips
 * the top card: it logs the click, animates a left swipe, and sends a skip relation request for
 * that card's ppid, with failures going to LoadMoreErrorCallback. Any other action logs a click
 * and opens the skipped-user list screen.
 */
package app.bestmatch;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.api.request.RequestDispatcher;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.photo.RequestParams;
import app.request.PutRelationRequest;

import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;

import com.android.volley.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeSkipClickListener implements View.OnClickListener
{
    public final int action;
    public final NiceToMeFragment fragment;
    
    public ExchangeSkipClickListener(final NiceToMeFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                // This class sets swiping but never clears it. Taps during an animation are
                // ignored, and something outside this listener must reset the flag before another
                // skip can run.
                if (this.fragment.swiping) {
                    return;
                }
                final String s = "profile";
                final String s2 = "skip";
                final String s3 = "0";
                this.fragment.sendClickLog(s, s2, s3);
                this.fragment.swiping = true;
                final ExtendCardStackLayoutManager layoutManager = this.fragment.layoutManager;
                // The left-swipe setting is built on the first tap and reused on later ones.
                if (this.fragment.swipeLeftAnimation == null) {
                    this.fragment.swipeLeftAnimation = new SwipeSetting(SwipeDirection.Left, 2, new DecelerateInterpolator());
                }
                final SwipeSetting swipeLeftAnimation = this.fragment.swipeLeftAnimation;
                layoutManager.setting.swipeAnimationSetting = swipeLeftAnimation;
                this.fragment.cardStackView.swipe();
                final Pid pid = this.fragment.adapter.getPid(this.fragment.layoutManager.state.topPosition);
                // A null pid means no request is sent, even though the swipe animation has already
                // started.
                if (pid != null) {
                    final String ppid = pid.getPpid();
                    final RequestDispatcher apiClient = this.fragment.apiClient;
                    final RelationUpdateCallback relationUpdateCallback = new RelationUpdateCallback(this.fragment);
                    final LoadMoreErrorCallback loadMoreErrorCallback = new LoadMoreErrorCallback(this.fragment);
                    apiClient.getClass();
                    // The body is the shared base parameters plus ppid. A JSONException while
                    // building it goes to the same error callback as a network failure, wrapped in
                    // a ParseError.
                    try {
                        final HashMap params = RequestParams.create();
                        final JSONObject jsonObject = new JSONObject(params);
                        jsonObject.put("ppid", ppid);
                        final PutRelationRequest request = new PutRelationRequest("skip", jsonObject, relationUpdateCallback, loadMoreErrorCallback);
                        RequestDispatcher.applyTimeoutPolicy(request);
                        apiClient.execute(request);
                    }
                    catch (final JSONException t) {
                        loadMoreErrorCallback.onErrorResponse(new ParseError(t));
                    }
                }
                return;
            }
            default: {
                final int default_INDEX = NiceToMeFragment.DEFAULT_INDEX;
                final String s4 = "skiplist";
                this.fragment.sendClickLog(s4);
                // Unlike the skip branch, this one does not check the swiping flag and sends no
                // request.
                RoutingManager.start(this.fragment.getActivity(), RoutingManager.Key.EXCHANGE_SKIP_USER_LIST);
                return;
            }
        }
    }
}
