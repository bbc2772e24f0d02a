/*
 * Reformats the phone number field as the user types. Characters are grouped three, four and four
 * with spaces, and the cursor stays after the same character. Only onTextChanged acts: the
 * formatted text goes to pendingMessage and its space-free form to pendingPhone. The next button
 * is enabled only at exactly 11 characters.
 */
package app.activity.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity;

public final class PhoneNumberTextWatcher implements TextWatcher {

    public final SmsAuthPhoneNumberActivity phoneNumberActivity;

    public PhoneNumberTextWatcher(SmsAuthPhoneNumberActivity smsAuthPhoneNumberActivity) {
        this.phoneNumberActivity = smsAuthPhoneNumberActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SmsAuthPhoneNumberActivity activity = this.phoneNumberActivity;
        int selectionStart = activity.phoneNumberInput.getSelectionStart();
        // setText below fires this watcher again, so comparing against pendingMessage turns that
        // nested call into a no-op once the text matches the last formatted result.
        if (!activity.pendingMessage.equals(charSequence.toString())) {
            // Drop half- and full-width spaces, moving the cursor back for each one before it
            StringBuilder digits = new StringBuilder();
            for (int index = 0; index < charSequence.length(); index++) {
                char charAt = charSequence.charAt(index);
                // 12288 is U+3000, the ideographic space that the replaceAll pattern below also
                // strips.
                if (charAt == ' ' || charAt == 12288) {
                    if (index < selectionStart) {
                        selectionStart--;
                    }
                } else {
                    digits.append(charAt);
                }
            }
            // Re-insert separators following the template, moving the cursor forward for each one before it
            int digitCursor = selectionStart;
            String template = "### #### ####";
            StringBuilder formatted = new StringBuilder();
            int templateIndex = 0;
            int digitIndex = 0;
            // Stops at whichever runs out first, so characters past eleven are dropped and no
            // trailing space is added; e.g. "09012345678" with the cursor at 4 becomes "090 1234
            // 5678" with the cursor at 5.
            while (templateIndex < template.length() && digitIndex < digits.length()) {
                if (template.charAt(templateIndex) == '#') {
                    formatted.append(digits.charAt(digitIndex));
                    digitIndex++;
                } else {
                    formatted.append(' ');
                    if (digitIndex < digitCursor) {
                        selectionStart++;
                    }
                }
                templateIndex++;
            }
            activity.pendingMessage = formatted.toString();
            activity.pendingPhone = activity.pendingMessage.replaceAll("[ \u3000]", "");
            activity.phoneNumberInput.setText(activity.pendingMessage);
            ((Button) activity.binding.nextButton).setEnabled(activity.pendingPhone.length() == 11);
            // The clamps keep setSelection between 0 and the new text length; e.g. a cursor after
            // a dropped twelfth character, at 14, is pulled back to 13.
            if (selectionStart < 0) {
                selectionStart = 0;
            }
            if (activity.pendingMessage.length() < selectionStart) {
                selectionStart = activity.pendingMessage.length();
            }
            activity.phoneNumberInput.setSelection(selectionStart);
        }
    }
}
