/*
 * Click handler shared by several views on the search condition screen, chosen by the
 * constructor's kind. Kind 1 saves the search condition. It copies the trimmed query into
 * myProfile, converts the profile to JSON with AppUtils.conditionToJson and sends it through
 * ProfileApi, with SearchResultCallback on success and a plain ErrorCallback on failure. All other
 * kinds forward the click to the activity's own onClick.
 */
package app.search.callbacks;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import org.json.JSONException;

import app.callback.ErrorCallback;
import app.api.request.ProfileApi;
import app.tracking.AppUtils;
import androidx.activity.PartnerUtils;
import com.android.volley.ParseError;

public final class SearchConditionClickListener implements View.OnClickListener {
    private final int index;
    private final SearchConditionActivity activity;

    public SearchConditionClickListener(SearchConditionActivity target, int kind) {
        this.index = kind;
        this.activity = target;
    }

    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.onClick(view);
                return;
            case 1:
                // Without a loaded profile there is nothing to save, so the click is ignored.
                if (activity.myProfile != null) {
                    String query = PartnerUtils.trimWhitespace(activity.queryEdit.getText().toString());
                    // When PartnerUtils.isNullOrEmpty holds for the text from PartnerUtils.trimWhitespace, the empty string is stored
                    // instead.
                    if (PartnerUtils.isNullOrEmpty(query)) {
                        query = "";
                    }
                    // The query is written into the activity's profile object before the request
                    // is built, so the JSON carries it.
                    activity.myProfile.setQuery(query);
                    final ProfileApi profileApi = new ProfileApi(BaseActivity.REQUEST_CODE);
                    MyProfile profile = activity.myProfile;
                    final SearchResultCallback onSuccess = new SearchResultCallback(activity);
                    final ErrorCallback apiErrorListener = new ErrorCallback(activity);
                    try {
                        // SearchResultCallback handles success. A JSON build failure goes through
                        // the same error listener as a request failure, wrapped in ParseError.
                        profileApi.sendProfileUpdate(apiErrorListener, onSuccess, AppUtils.conditionToJson(profile));
                        return;
                    } catch (JSONException e) {
                        // Both paths return, so when the JSON cannot be built no request is sent.
                        apiErrorListener.onErrorResponse(new ParseError(e));
                        return;
                    }
                }
                return;
            case 2:
                activity.onClick(view);
                return;
            default:
                activity.onClick(view);
                return;
        }
    }
}
