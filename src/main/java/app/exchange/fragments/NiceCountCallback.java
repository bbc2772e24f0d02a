/*
 * Receives a Volley success response, casts it to GetNiceRest and, only while MyPageFragment is
 * resumed, shows its limit as the nice count text. A response that arrives while the fragment is
 * not resumed changes nothing.
 */
package app.exchange.fragments;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;

/**
 * Callback invoked when the remaining nice count is loaded successfully.
 */
public final class NiceCountCallback implements Response.Listener {
    public final MyPageFragment fragment;

    public NiceCountCallback(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        GetNiceRest nice = (GetNiceRest) result;
        MyPageFragment fragment = this.fragment;
        if (fragment.isResumed()) {
            fragment.setNiceText(String.valueOf(nice.getLimit()));
        }
    }
}
