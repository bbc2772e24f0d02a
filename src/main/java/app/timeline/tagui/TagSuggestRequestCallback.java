package app.timeline.tagui;

import api.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;

import s1.u_2;

public final class TagSuggestRequestCallback extends ErrorCallback {
    public final TimelineTagSuggestActivity activity;

    public TagSuggestRequestCallback(TimelineTagSuggestActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void a(u_2 error) {
        // Runs the base ErrorCallback handling first, then clears tagsResponse so an earlier
        // response is not kept.
        super.a(error);
        activity.tagsResponse = null;
    }
}
