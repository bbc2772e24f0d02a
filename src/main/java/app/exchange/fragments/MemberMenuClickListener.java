/*
 * One click handler for three MyPageFragment menu entries, chosen by kind. Each logs a click name,
 * then routes: 0 opens my profile through MY_PAGE, 1 opens favorites, and any other kind opens
 * help.
 */
package app.exchange.fragments;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class MemberMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MyPageFragment owner;

    public MemberMenuClickListener(MyPageFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MyPageFragment myPageFragment = this.owner;
        switch (i) {
            case 0:
                myPageFragment.trackClick("myprf");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.MY_PAGE);
                return;
            case 1:
                myPageFragment.trackClick("fav");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.FAVORITE);
                return;
            // Every kind other than 0 and 1 ends up here.
            default:
                myPageFragment.trackClick("help");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.HELP);
                return;
        }
    }
}
