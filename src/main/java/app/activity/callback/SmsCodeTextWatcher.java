/*
 * Text watcher that enables the confirm button only while the SMS code field holds exactly six
 * characters; the before and after hooks do nothing.
 */
package app.activity.callback;

import android.text.Editable;
import android.text.TextWatcher;

import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;

public final class SmsCodeTextWatcher implements TextWatcher {

    public final SmsAuthCodeActivity activity;

    public SmsCodeTextWatcher(SmsAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluated on every change: 5 or 7 characters disable the button, and 6 enables it.
        activity.binding.confirmButton.setEnabled(s.length() == 6);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
