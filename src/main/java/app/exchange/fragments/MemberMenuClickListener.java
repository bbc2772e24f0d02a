package app.exchange.fragments;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

/**
 * Kind 0 opens the user's profile, 1 favorites, and any other kind help. Each click is tracked
 * before navigating.
 */
public final class MemberMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MyPageFragment owner;

    public MemberMenuClickListener(MyPageFragment ownerVar, int i) {
        this.kind = i;
        this.owner = ownerVar;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MyPageFragment myPageFragment = this.owner;
        switch (i) {
            case 0:
                int i2 = MyPageFragment.defaultFlag;
                myPageFragment.trackClick("myprf");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.MY_PAGE);
                return;
            case 1:
                int i3 = MyPageFragment.defaultFlag;
                myPageFragment.trackClick("fav");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.FAVORITE);
                return;
            default:
                int i4 = MyPageFragment.defaultFlag;
                myPageFragment.trackClick("help");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.HELP);
                return;
        }
    }
}
