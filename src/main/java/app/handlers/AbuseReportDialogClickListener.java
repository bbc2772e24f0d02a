/*
 * Handles the two buttons of the abuse-report form, and the kind given at construction chooses
 * between them. Kind 0 opens a multi-choice dialog of report reasons, seeded with the activity's
 * list of checked keys. Any other kind validates the form and then shows exactly one dialog: an
 * error or the confirmation. Both branches share the activity's reportContents list. The
 * validation path passes only when that list holds at least one key and the comment text meets the
 * length rules.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;

import app.dialog.ClassificationMultiChoiceDialog;
import app.dialog.TextDialogFragment;
import app.photo.TextValidator;

import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class AbuseReportDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final AbuseReportActivity activity;

    public AbuseReportDialogClickListener(AbuseReportActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AbuseReportActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Created lazily so the dialog receives a list under checked_keys rather than
                // null.
                if (activity.reportContents == null) {
                    activity.reportContents = new ArrayList<>();
                }
                // the reasons offered depend on what is being reported
                String title;
                ClassificationName className;
                // reportType picks the reason classification: 0 for a profile, 1 for a message and
                // 2 for a post. Any other value returns without opening a dialog.
                int reportType = activity.reportType;
                if (reportType == 0) {
                    title = PartnerUtils.getStringRes(2131820587);
                    className = ClassificationName.report_profile_reason;
                } else if (reportType == 1) {
                    title = PartnerUtils.getStringRes(2131820587);
                    className = ClassificationName.report_msg_reason;
                } else if (reportType == 2) {
                    title = PartnerUtils.getStringRes(2131820587);
                    className = ClassificationName.report_post_reason;
                } else {
                    return;
                }
                ClassificationMultiChoiceDialog dialog = new ClassificationMultiChoiceDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putSerializable("class_name", className);
                // The current selection goes to the dialog under checked_keys, next to the title
                // and the classification to list.
                bundle.putStringArrayList("checked_keys", activity.reportContents);
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), "dialog");
                return;
            }
            default: {
                // A null or empty selection goes straight to the no-select error, so the comment
                // is checked only once at least one reason is chosen.
                ArrayList<String> reportContents = activity.reportContents;
                boolean valid = true;
                if (reportContents != null && !reportContents.isEmpty()) {
                    String comment = activity.commentInput.getText().toString();
                    ArrayList<TextValidator.ValidationError> errors = new ArrayList<>();
                    // The comment must be 1 to 200 characters long, and its stripped form must not
                    // be empty. Each failed rule adds one error, so a single input can collect
                    // more than one.
                    if (comment.length() < 1) {
                        errors.add(TextValidator.ValidationError.SHORT);
                    }
                    if (comment.length() > 200) {
                        errors.add(TextValidator.ValidationError.OVER);
                    }
                    String stripped = PartnerUtils.removeSpacesAndNewlines(comment);
                    // The length guard keeps an empty input from also counting as EMPTY, so an
                    // empty input reports only SHORT.
                    if (comment.length() > 0 && stripped.isEmpty()) {
                        errors.add(TextValidator.ValidationError.EMPTY);
                    }
                    if (!errors.isEmpty()) {
                        // SHORT and EMPTY share the no-reason dialog and take priority over OVER.
                        // For example, a 250-character run of spaces gets both OVER and EMPTY, yet
                        // it shows the no-reason dialog.
                        if (errors.contains(TextValidator.ValidationError.SHORT) || errors.contains(TextValidator.ValidationError.EMPTY)) {
                            TextDialogFragment.newInstanceWithButtonIndex(DialogId.ABUSE_REPORT_ACTIVITY_INPUT_ERROR_NO_REASON,
                                    PartnerUtils.getStringRes(2131820574), null, PartnerUtils.getStringRes(2131820734), -2)
                                    .show(activity.getSupportFragmentManager(), "dialog");
                            valid = false;
                        } else if (errors.contains(TextValidator.ValidationError.OVER)) {
                            // The length message is built from the field label and the range 1 to
                            // 200, the same bounds the checks above use.
                            String message = PartnerUtils.getFormattedString(2131821899, PartnerUtils.getStringRes(2131820597), 1, 200);
                            TextDialogFragment.newInstanceWithButtonIndex(DialogId.ABUSE_REPORT_ACTIVITY_INPUT_ERROR_INVALID_LENGTH,
                                    message, null, PartnerUtils.getStringRes(2131820734), -2)
                                    .show(activity.getSupportFragmentManager(), "dialog");
                            valid = false;
                        }
                    }
                } else {
                    TextDialogFragment.newInstanceWithButtonIndex(DialogId.ABUSE_REPORT_ACTIVITY_INPUT_ERROR_NO_SELECT,
                            PartnerUtils.getStringRes(2131820571), null, PartnerUtils.getStringRes(2131820734), -2)
                            .show(activity.getSupportFragmentManager(), "dialog");
                    valid = false;
                }
                // valid starts true and is cleared by each error dialog, so a click shows either
                // one error or the confirmation, never both.
                if (valid) {
                    // Nothing is sent here; this branch ends with the confirmation dialog under
                    // the ABUSE_REPORT_ACTIVITY_CONFIRM id.
                    TextDialogFragment.newInstance(DialogId.ABUSE_REPORT_ACTIVITY_CONFIRM, PartnerUtils.getStringRes(2131820580), null,
                            PartnerUtils.getStringRes(2131821957), PartnerUtils.getStringRes(2131821476))
                            .show(activity.getSupportFragmentManager(), "dialog");
                }
                return;
            }
        }
    }
}
