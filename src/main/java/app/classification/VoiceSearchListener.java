/*
 * Routes voice panel results into GroupSearchResultActivity's search box. Both query callbacks put
 * the text in the box with the cursor at its end, focus the box and log a "vsearch" event. The
 * event's act_type is "voice" for a changed query and "hint" for a submitted one. Every callback
 * except onClose dismisses the panel and returns true, even when host is null.
 */
package app.classification;

import java.util.HashMap;

import app.voice.panel.VoiceUiController;
import app.voice.panel.VoiceUiListener;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupSearchResultActivity;

public final class VoiceSearchListener implements VoiceUiListener {
    /**
     * This is always a GroupSearchResultActivity.VoiceResultHandler, since the constructor accepts
     * only that type, so the casts below hold.
     */
    public final VoiceSearchCallback host;

    public VoiceSearchListener(GroupSearchResultActivity.VoiceResultHandler specialist) {
        this.host = specialist;
    }

    @Override
    public final boolean onQueryChanged(VoiceUiController activity, String str) {
        VoiceSearchCallback host = this.host;
        if (host != null) {
            GroupSearchResultActivity outer = ((GroupSearchResultActivity.VoiceResultHandler) host).this$0;
            outer.searchEditText.setText(str);
            // Setting the selection to the text length moves the cursor after the last character.
            outer.searchEditText.setSelection(outer.searchEditText.getText().length());
            outer.searchEditText.requestFocus();
            HashMap hashMap = new HashMap();
            hashMap.put("act_id", "exec");
            hashMap.put("act_type", "voice");
            hashMap.put("query", str);
            AnalyticsTracker analyticsTracker = outer.analyticsTracker;
            // With no tracker set, the search box is still filled and only the event is skipped.
            if (analyticsTracker != null) {
                analyticsTracker.logEvent("vsearch", hashMap);
            }
        }
        // Dismissal sits outside the null check, so the panel closes even when there is no host.
        activity.dismiss();
        return true;
    }

    @Override
    public final boolean onQuerySubmitted(VoiceUiController activity, String str) {
        VoiceSearchCallback host = this.host;
        if (host != null) {
            GroupSearchResultActivity outer = ((GroupSearchResultActivity.VoiceResultHandler) host).this$0;
            outer.searchEditText.setText(str);
            outer.searchEditText.setSelection(outer.searchEditText.getText().length());
            outer.searchEditText.requestFocus();
            HashMap hashMap = new HashMap();
            hashMap.put("act_id", "exec");
            hashMap.put("act_type", "hint");
            hashMap.put("query", str);
            AnalyticsTracker analyticsTracker = outer.analyticsTracker;
            if (analyticsTracker != null) {
                analyticsTracker.logEvent("vsearch", hashMap);
            }
        }
        activity.dismiss();
        return true;
    }

    @Override
    public final boolean onMicTapped(VoiceUiController activity) {
        activity.dismiss();
        return true;
    }

    @Override
    public final void onClose() {}
}
