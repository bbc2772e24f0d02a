/*
 * Keeps the post screen's remaining-character counter and its submit button in step with the text
 * as the user types; only onTextChanged does any work.
 */
package app.timeline.tagui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;

public final class PostTextWatcher implements TextWatcher {

    public final TimelinePostActivity activity;

    public PostTextWatcher(TimelinePostActivity timelinePostActivity) {
        this.activity = timelinePostActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        TimelinePostActivity timelinePostActivity = this.activity;
        // characters left out of 140
        int length = 140 - charSequence.length();
        // The counter is first reset to its normal format, colour and regular typeface, so going
        // back under the limit restores the usual look without a separate branch.
        timelinePostActivity.binding.restCountText.setText(PartnerUtils.getFormattedString(2131821804, Integer.valueOf(length)));
        timelinePostActivity.binding.restCountText.setTextColor(PartnerUtils.getColorRes(2131100328));
        timelinePostActivity.binding.restCountText.setTypeface(Typeface.DEFAULT);
        // Over the limit, the counter switches to a second format string, another colour and bold
        // type. For example, 150 characters give -10 in bold, while exactly 140 give 0 in the
        // normal style.
        if (length < 0) {
            timelinePostActivity.binding.restCountText.setText(PartnerUtils.getFormattedString(2131821805, Integer.valueOf(length)));
            timelinePostActivity.binding.restCountText.setTextColor(PartnerUtils.getColorRes(2131099673));
            timelinePostActivity.binding.restCountText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The submit button is recomputed from the new text on every change.
        timelinePostActivity.updateSubmitButton(String.valueOf(charSequence));
    }
}
