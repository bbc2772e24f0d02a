/*
 * Handles two more controls on the nice-to-me filter screen. Kind 0 opens a location picker seeded
 * with the profile's current location filter. Any other kind submits the filter: it shows the
 * loading overlay, then sends the profile's filter as JSON through the activity's conditionLoader.
 * The request carries a profile callback and a refresh callback, both built around the activity.
 * When conditionLoader or myProfile is null, the overlay is hidden again at once and nothing is
 * sent.
 */
package app.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.api.request.ProfileApi;
import app.dialog.picker.LocationPickerDialog;
import holder.LayoutHolder;
import com.android.volley.ParseError;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import org.json.JSONException;

public final class NiceToMeSubmitClickListener implements View.OnClickListener {

    public final int kind;

    public final NiceToMeConditionActivity activity;

    public NiceToMeSubmitClickListener(NiceToMeConditionActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                NiceToMeConditionActivity activity = this.activity;
                if (activity.myProfile != null) {
                    // The picker gets id 1, while the age dialog on this screen uses id 0.
                    LocationPickerDialog.newInstance(1, PartnerUtils.getStringRes(R.string.label_rangeTextRLocid), activity.myProfile.getRLocIdNiceToMeFilter()).show(activity.getSupportFragmentManager(), "dialog");
                    return;
                }
                return;
            default:
                NiceToMeConditionActivity activity2 = this.activity;
                ((RelativeLayout) ((LayoutHolder) activity2.binding.loadingHolder).root).setVisibility(View.VISIBLE);
                ProfileApi profileApi = activity2.conditionLoader;
                if (profileApi != null) {
                    MyProfile profile = activity2.myProfile;
                    if (profile != null) {
                        // The refresh callback is the error path, both for the request and for a
                        // JSON build failure below.
                        NiceToMeProfileCallback niceToMeProfileCallback = new NiceToMeProfileCallback(activity2);
                        NiceToMeRefreshCallback niceToMeRefreshCallback = new NiceToMeRefreshCallback(activity2, activity2);
                        try {
                            profileApi.sendProfileUpdate(niceToMeRefreshCallback, niceToMeProfileCallback, AppUtils.nicetomeFilterToJson(profile));
                            return;
                        } catch (JSONException e) {
                            // If the filter can't be turned into JSON, no request is sent. The
                            // failure is reported through the same error callback, wrapped in
                            // ParseError.
                            niceToMeRefreshCallback.onErrorResponse(new ParseError(e));
                            return;
                        }
                    } else {
                        ((RelativeLayout) ((LayoutHolder) activity2.binding.loadingHolder).root).setVisibility(View.GONE);
                        return;
                    }
                } else {
                    ((RelativeLayout) ((LayoutHolder) activity2.binding.loadingHolder).root).setVisibility(View.GONE);
                    return;
                }
        }
    }
}
