/*
 * Editor-action listener for the search query. When the Done action (actionId 6,
 * EditorInfo.IME_ACTION_DONE) comes from the focused edit_query field, focus is requested for the
 * marriage layout.
 */
package app.search.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class SearchQueryEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchConditionActivity activity;

    public SearchQueryEditorActionListener(SearchConditionActivity target) {
        this.activity = target;
    }

    public boolean onEditorAction(final TextView v, final int actionId, KeyEvent keyEvent) {
        if (v.getId() == R.id.edit_query && 6 == actionId && activity.queryEdit.isFocused()) {
            activity.binding.marriageLayout.requestFocus();
        }
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
