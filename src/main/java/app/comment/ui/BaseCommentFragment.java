/*
 * Shared base for the comment dialogs. It turns text validation results into one message for the
 * user, and it styles the dialog window for every subclass; subclasses cannot change that styling
 * because onCreateDialog is final.
 */
package app.comment.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.activity.PartnerUtils;

import app.photo.TextValidator.ValidationError;
import app.photo.TextValidator.ValidationResult;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;

public abstract class BaseCommentFragment extends ProfileArgsFragment {
    /**
     * Joins one localized line per error group with newlines, always in this order: length (SHORT
     * or over length), REGEX, MAIL, then EMPTY. For errors [EMPTY, REGEX] the result is the
     * regexp_error text, a newline, then the input_error text. No errors give an empty string.
     */
    public static String buildValidationMessage(ValidationResult validationResult) {
        StringBuilder sb = new StringBuilder();
        ArrayList list = validationResult.errors;
        if (list.contains(ValidationError.SHORT) || validationResult.hasOverLength()) {
            sb.append(PartnerUtils.getStringRes(R.string.error_invalid));
        }
        if (list.contains(ValidationError.REGEX)) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(PartnerUtils.getStringRes(R.string.regexp_error));
        }
        if (list.contains(ValidationError.MAIL)) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(PartnerUtils.getStringRes(R.string.email_error));
        }
        if (list.contains(ValidationError.EMPTY)) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(PartnerUtils.getStringRes(R.string.input_error));
        }
        return sb.toString();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE. The transparent ColorDrawable lets the layout draw
        // its own background, and soft input mode 16 (SOFT_INPUT_ADJUST_RESIZE) resizes the window
        // when the keyboard opens.
        onCreateDialog.requestWindowFeature(1);
        onCreateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        onCreateDialog.getWindow().setSoftInputMode(16);
        return onCreateDialog;
    }
}
