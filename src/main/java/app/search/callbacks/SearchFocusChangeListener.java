/*
 * Focus listener used by two screens and selected by kind: kind 0 serves the search condition
 * query field, and any other kind serves TimelineTagSuggestActivity. On both screens, losing focus
 * hides the soft keyboard. On the search condition screen it also saves the trimmed query and
 * refreshes the search state.
 */
package app.search.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;

import androidx.activity.PartnerUtils;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private final int index;
    private final BaseActivity activity;

    public SearchFocusChangeListener(BaseActivity target, int kind) {
        this.index = kind;
        this.activity = target;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        switch (index) {
            case 0:
                SearchConditionActivity context = (SearchConditionActivity) activity;
                // Only the loss of focus on edit_query reacts. Flag 2 is
                // InputMethodManager.HIDE_NOT_ALWAYS.
                if (view.getId() == R.id.edit_query && !hasFocus) {
                    ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
                    String query = PartnerUtils.trimWhitespace(context.queryEdit.getText().toString());
                    // As in the save click handler, text for which PartnerUtils.isNullOrEmpty
                    // holds is stored as the empty string.
                    if (PartnerUtils.isNullOrEmpty(query)) {
                        query = "";
                    }
                    context.profile.setQuery(query);
                    context.refreshSearchState();
                }
                return;
            default:
                TimelineTagSuggestActivity timelineTagSuggestActivity = (TimelineTagSuggestActivity) activity;
                // Here the keyboard is hidden with flags 0, using the token of that activity's
                // edit_query view rather than the view passed in.
                if (!hasFocus) {
                    ((InputMethodManager) timelineTagSuggestActivity.getSystemService("input_method")).hideSoftInputFromWindow(timelineTagSuggestActivity.findViewById(R.id.edit_query).getWindowToken(), 0);
                }
                return;
        }
    }
}
