/*
 * Handles two buttons of NiceToMeFragment chosen by an action type. Type 0 logs a click and opens
 * the skip user list. Any other value hides the cards, shows progress, widens the nice-to-me
 * filter on the user's profile and sends it as a profile update, whose reply and errors go to
 * handlers that hold the fragment.
 */
package app.bestmatch;

import android.view.View;
import android.widget.ProgressBar;

import org.json.JSONException;

import app.api.request.ProfileApi;
import com.android.volley.ParseError;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class RestButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the skip list; any other value selects the rest button.
     */
    public final int actionType;

    public final NiceToMeFragment fragment;

    public RestButtonClickListener(NiceToMeFragment niceToMeFragment, int i) {
        this.actionType = i;
        this.fragment = niceToMeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        NiceToMeFragment niceToMeFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = NiceToMeFragment.DEFAULT_INDEX;
                // Logs the click before the skip user list opens.
                niceToMeFragment.trackClick("skiplist");
                RoutingManager.start(niceToMeFragment.getActivity(), RoutingManager.Key.EXCHANGE_SKIP_USER_LIST);
                return;
            default:
                int i3 = NiceToMeFragment.DEFAULT_INDEX;
                niceToMeFragment.trackClick("rest_btn");
                // Cards and the scroll view are hidden (8 is View.GONE) and the progress view
                // shown (0 is View.VISIBLE) before the request.
                niceToMeFragment.hideCards();
                niceToMeFragment.scrollView.setVisibility(8);
                ((ProgressBar) niceToMeFragment.binding.loadingLayout.payload).setVisibility(0);
                MyProfile myProfile = niceToMeFragment.myProfile;
                // Sets ages 17 to 99 and location id "999" on the profile object before it is
                // turned into JSON.
                myProfile.setRMinAgeNiceToMeFilter(17);
                myProfile.setRMaxAgeNiceToMeFilter(99);
                myProfile.setRLocIdNiceToMeFilter("999");
                niceToMeFragment.getActivity();
                // A new ProfileApi is made for each click.
                ProfileApi profileApi = new ProfileApi(BaseActivity.REQUEST_CODE);
                MyProfile myProfile2 = niceToMeFragment.myProfile;
                if (myProfile2 != null) {
                    // The refresh callback and the error handler both hold the fragment to update
                    // its views.
                    ProfileRefreshCallback profileRefreshCallback = new ProfileRefreshCallback(niceToMeFragment);
                    HideProgressErrorHandler hideProgressErrorHandler = new HideProgressErrorHandler(niceToMeFragment, niceToMeFragment);
                    // Building the JSON can throw; the error is wrapped in Volley's ParseError and
                    // sent to the same error handler as network failures, so the fragment sees a
                    // single error path.
                    try {
                        profileApi.sendProfileUpdate(hideProgressErrorHandler, profileRefreshCallback, AppUtils.nicetomeFilterToJson(myProfile2));
                    } catch (JSONException e) {
                        hideProgressErrorHandler.onErrorResponse(new ParseError(e));
                    }
                }
                return;
        }
    }
}
