/*
 * Reports a failed post request on the post screen. While the screen is resumed, the parsed error
 * is passed to the inherited handleErrorWithMessage together with a string resource. When the
 * screen is not resumed, nothing runs, not even the superclass's onErrorResponse.
 */
package app.menu;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;

import app.callback.ErrorCallback;
import app.error.ErrorParser;
import com.android.volley.VolleyError;

public final class PostErrorCallback extends ErrorCallback {
    public final MyPagePostActivity activity;

    public PostErrorCallback(MyPagePostActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isResumed) {
            return;
        }
        handleErrorWithMessage(ErrorParser.parse(error),
                androidx.activity.PartnerUtils.getStringRes(2131821428));
    }
}
