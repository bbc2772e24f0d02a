/*
 * One click handler for four MyPageFragment menu entries, chosen by kind. Each entry first logs
 * its own click name, then routes: 0 opens info, 1 opens profile edit through the MY_PAGE key, 2
 * opens footprints, and any other kind opens member status.
 */
package app.exchange.fragments;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class InfoMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MyPageFragment owner;

    public InfoMenuClickListener(MyPageFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MyPageFragment myPageFragment = this.owner;
        switch (i) {
            case 0:
                myPageFragment.trackClick("info");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.INFO);
                return;
            // This uses the same MY_PAGE key as MemberMenuClickListener kind 0, but logs "prfedit"
            // instead of "myprf".
            case 1:
                myPageFragment.trackClick("prfedit");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.MY_PAGE);
                return;
            case 2:
                myPageFragment.trackClick("ftprnt");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.FOOTPRINT);
                return;
            // Unlike the other branches, this one passes getContext() to the router instead of
            // getActivity().
            default:
                myPageFragment.trackClick("mbrstat");
                RoutingManager.start(myPageFragment.getContext(), RoutingManager.Key.MEMBER_STATUS);
                return;
        }
    }
}
