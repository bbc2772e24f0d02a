/*
 * Keeps the abuse report screen's remaining-character count in step with a text field by passing
 * the new text length to the activity on every change, while the before and after hooks do
 * nothing.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;

public final class AbuseReportTextWatcher implements TextWatcher {
    public final AbuseReportActivity activity;

    public AbuseReportTextWatcher(AbuseReportActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The length covers the whole current text, not just the changed span, so pasting 30
        // characters into 90 existing ones gives a single updateRemainingCount(120) call.
        int length = charSequence.length();
        int type = AbuseReportActivity.DEFAULT_TYPE;
        this.activity.updateRemainingCount(length);
    }
}
