/*
 * Receives the template sets on the templates screen, and only while it is resumed. It keeps
 * either the male or the female list, chosen by AppUtils.selectByFlag from the profile's gender,
 * and then redraws the description text.
 */
package app.menu;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescTemplatesActivity;
import jp.co.weltalin.android.partnerofficial.entity.Templates;

import com.android.volley.Response;
import app.tracking.AppUtils;

public final class TemplatesLoadCallback implements Response.Listener<Templates> {

    public final MyPageMyDescTemplatesActivity activity;

    public TemplatesLoadCallback(MyPageMyDescTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Templates result) {
        MyPageMyDescTemplatesActivity a = activity;
        if (a.isResumed) {
            a.templates = (List) AppUtils.selectByFlag(
                    a.profile.getGender(),
                    result.getMale(),
                    result.getFemale(),
                    null
            );
            // This runs after templates is assigned, so the redraw sees the newly selected list.
            a.refreshDescriptionText();
        }
    }

}
