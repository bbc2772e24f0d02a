/*
 * Handles a failed relation request from NiceToMeFragment. While the fragment is resumed, it hides
 * the loading layout, calls animateSwipeDown and shows an error dialog whose text is chosen from
 * the parsed error.
 */
package app.bestmatch;

import androidx.activity.PartnerUtils;
import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;

public final class RelationErrorListener implements Response.ErrorListener {
    public final NiceToMeFragment fragment;

    public RelationErrorListener(NiceToMeFragment niceToMeFragment) {
        this.fragment = niceToMeFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        NiceToMeFragment niceToMeFragment = this.fragment;
        // Errors that arrive after the fragment pauses are ignored entirely, and the loading
        // layout keeps its current state.
        if (niceToMeFragment.isResumed()) {
            niceToMeFragment.loadingLayout.setVisibility(8);
            NiceToMeFragment.animateSwipeDown(niceToMeFragment);
            // ErrorParser turns the Volley error into a code, an HTTP status and a message, which
            // the checks below read.
            ErrorData errorData = ErrorParser.parse(apiError);
            String str;
            // Specific codes are checked first. Status 500 or above, codes -1007 and -1008, or the
            // PartnerUtils.isNullOrEmpty check on the message fall back to one general text. Otherwise the server's
            // own message is shown.
            if ("1102".equals(errorData.getCode())) {
                str = PartnerUtils.getStringRes(2131820878);
            } else if ("1200".equals(errorData.getCode())) {
                str = PartnerUtils.getStringRes(2131820879);
            } else if ("1300".equals(errorData.getCode())) {
                str = PartnerUtils.getStringRes(2131820862);
            } else if ("-1002".equals(errorData.getCode())) {
                str = PartnerUtils.getStringRes(2131820865);
            } else if (errorData.getStatusCode() >= 500 || "-1007".equals(errorData.getCode()) || "-1008".equals(errorData.getCode()) || PartnerUtils.isNullOrEmpty(errorData.getMessage())) {
                str = PartnerUtils.getStringRes(2131820883);
            } else {
                str = errorData.getMessage();
            }
            NiceToMeFragment.showErrorDialog(niceToMeFragment, str);
        }
    }
}
