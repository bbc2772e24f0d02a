/*
 * Handles a successful profile load for MyPageFragment: it stores the profile, refreshes the
 * views, then starts follow-up requests for coins, remaining nices and purchase status. Each
 * request object is created on first use and kept in the fragment, so later profile loads reuse
 * it. Each request gets the fragment's matching success and error callbacks. Unlike the coin and
 * nice callbacks, this one runs without checking whether the fragment is resumed.
 */
package app.exchange.fragments;

import com.android.volley.Response;
import app.api.request.CoinRequest;
import app.api.request.NiceRestApi;
import app.api.request.PurchaseStatusRequest;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Callback invoked when the user profile is loaded successfully.
 */
public final class MyPageProfileCallback implements Response.Listener {
    public final MyPageFragment fragment;

    public MyPageProfileCallback(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        MyProfile profile = (MyProfile) result;
        MyPageFragment fragment = this.fragment;
        // The profile is stored before refreshViews so that the refresh sees it.
        fragment.profile = profile;
        MyPageFragment.refreshViews(fragment);
        if (fragment.coinRequest == null) {
            fragment.getActivity();
            fragment.coinRequest = new CoinRequest(BaseActivity.REQUEST_CODE);
        }
        fragment.coinRequest.loadCoin(fragment.coinSuccessCallback, fragment.coinErrorCallback);
        if (fragment.niceRestApi == null) {
            fragment.getActivity();
            fragment.niceRestApi = new NiceRestApi(BaseActivity.REQUEST_CODE);
        }
        fragment.niceRestApi.getNiceRest(fragment.niceSuccessCallback, fragment.niceErrorCallback);
        if (fragment.purchaseStatusRequest == null) {
            fragment.getActivity();
            fragment.purchaseStatusRequest = new PurchaseStatusRequest(BaseActivity.REQUEST_CODE);
        }
        fragment.purchaseStatusRequest.requestPurchaseStatus(fragment.purchaseSuccessCallback, fragment.purchaseErrorCallback);
    }
}
