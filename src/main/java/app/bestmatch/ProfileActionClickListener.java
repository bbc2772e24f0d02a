/*
 * Handles two buttons of NiceToMeFragment chosen by an action type. Type 0 sends a thank request
 * for the profile on the top card, and any other value logs a skip-list click and opens the skip
 * user list.
 */
package app.bestmatch;

import android.view.View;


import app.api.request.RequestDispatcher;
import app.api.request.SettingsApi;
import app.request.NicableRequest;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;

public final class ProfileActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the thank button; any other value selects the skip list.
     */
    public final int actionType;
    public final NiceToMeFragment fragment;

    public ProfileActionClickListener(NiceToMeFragment niceToMeFragment, int i) {
        this.actionType = i;
        this.fragment = niceToMeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        NiceToMeFragment niceToMeFragment = this.fragment;
        switch (i) {
            case 0:
                // While a card is being swiped the click is dropped entirely, log included.
                if (!niceToMeFragment.swiping) {
                    niceToMeFragment.sendClickLog("profile", "thank", "0");
                    // The profile of the card now on top. Without one, nothing is shown and
                    // nothing is sent.
                    Pid findByKey = niceToMeFragment.adapter.getPid(niceToMeFragment.layoutManager.state.topPosition);
                    if (findByKey != null) {
                        // The loading layout is shown before sending; the fragment's callbacks
                        // handle the reply.
                        niceToMeFragment.loadingLayout.setVisibility(0);
                        String ppid = findByKey.getPpid();
                        // The dispatcher is made on first use and kept in the fragment, so later
                        // thanks reuse it.
                        if (niceToMeFragment.dataHolder == null) {
                            niceToMeFragment.getActivity();
                            niceToMeFragment.dataHolder = new SettingsApi(BaseActivity.REQUEST_CODE);
                        }
                        RequestDispatcher requestDispatcher = niceToMeFragment.dataHolder;
                        // The request carries the profile's ppid along with the fragment's error
                        // listener and result callback.
                        requestDispatcher.execute(new NicableRequest(niceToMeFragment.errorListener, niceToMeFragment.niceResultCallback, ppid));
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = NiceToMeFragment.DEFAULT_INDEX;
                // Logs the skip-list click before opening the list.
                niceToMeFragment.sendClickLog("skiplist");
                RoutingManager.start(niceToMeFragment.getActivity(), RoutingManager.Key.EXCHANGE_SKIP_USER_LIST);
                return;
        }
    }
}
