/*
 * TextWatcher that updates CommentPostFragment's counter label on every text change in the comment
 * input. The before and after hooks do nothing.
 */
package app.comment.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.R;

public final class LengthCounterWatcher implements TextWatcher {
    public final CommentPostFragment owner;

    public LengthCounterWatcher(CommentPostFragment commentPostFragment) {
        this.owner = commentPostFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    // Shows how many of the 140 allowed characters are left.
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Example: 30 characters pass 110 into the comment_length string. Past 140 the value goes
        // negative rather than stopping at zero.
        int length = charSequence.length();
        String text = PartnerUtils.getFormattedString(R.string.comment_length, 140 - length);
        this.owner.counterView.setText(text);
    }
}
