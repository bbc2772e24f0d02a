/*
 * Success listener that stores a response in shared static state before forwarding it. Type 0
 * treats it as AgeVerify and writes it, with its arrival time, to q_2.g and q_2.h, which
 * AgeVerifyRepository.getAgeVerifyOrFetch reads back. Any other type treats it as
 * GetPurchaseStatus and writes it to AuthHelper.purchaseStatus and AuthHelper.refreshTime.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;
import app.tracking.AuthHelper;
import com.android.volley.Response;

public final class AgeVerifyOrStatusListener implements Response.Listener {
    public final int type;
    public final Response.Listener listener;

    public AgeVerifyOrStatusListener(Response.Listener resultCallback, int type) {
        this.type = type;
        this.listener = resultCallback;
    }

    @Override
    public final void onResponse(Object o) {
        // Only 0 selects the age-verify branch; every other value, negative ones included, takes
        // the purchase-status branch, and a response of the wrong class makes the cast throw
        // ClassCastException.
        switch (this.type) {
            case 0: {
                AgeVerify ageVerify = (AgeVerify) o;
                androidx.activity.q_2.W();
                // AgeVerify is immutable (a data class of vals), so the instance itself is cached.
                androidx.activity.q_2.g = ageVerify;
                // The value and its time are stored before the wrapped listener runs, so that
                // listener already sees the new cache entry.
                androidx.activity.q_2.h = System.currentTimeMillis();
                this.listener.onResponse(ageVerify);
                return;
            }
            default: {
                GetPurchaseStatus getPurchaseStatus = (GetPurchaseStatus) o;
                AuthHelper.getDefault();
                // GetPurchaseStatus is a data class of vals, so the instance itself is cached.
                AuthHelper.purchaseStatus = getPurchaseStatus;
                AuthHelper.refreshTime = System.currentTimeMillis();
                this.listener.onResponse(getPurchaseStatus);
                return;
            }
        }
    }
}
