/*
 * Runs one step of the message send flow on an ExchangeMessageDetailActivity, chosen by
 * EventType.ordinal(step). Step 0 restores a saved draft, step 1 checks whether a photo may be
 * sent and opens the photo picker, and step 2 validates the typed text and either sends it or
 * shows one error dialog. Nothing runs unless the activity is resumed. After the chosen step it
 * updates the attention view and page click target, then the send button and input area, reading
 * and writing the activity's fields directly.
 */
package jp.co.weltalin.android.partnerofficial.activity.exchange;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.DialogFragment;

import app.pageview.ClickTarget;
import app.pageview.ExchangeDetailPage;
import app.pageview.PageBase;
import app.pageview.TargetedPage;

import app.photo.PhotoSelectHelper;
import app.photo.TextValidator;

import app.classification.PrefsMigration;

import app.dialog.ListPickerDialogFragment;
import app.dialog.TextDialogFragment;

import java.util.ArrayList;
import java.util.regex.Pattern;

import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import app.prefs.encrypted.EncryptedEditor;

import app.util.EventType;

public final class SendStepRunnable implements Runnable {
    public final ExchangeMessageDetailActivity activity;
    /**
     * Turned into a case by EventType.ordinal. An ordinal other than 0, 1 or 2 runs only the
     * shared updates after the switch.
     */
    public final int step;

    public SendStepRunnable(ExchangeMessageDetailActivity exchangeMessageDetailActivity, int i) {
        this.activity = exchangeMessageDetailActivity;
        this.step = i;
    }

    @Override
    public final void run() {
        ExchangeMessageDetailActivity exchangeMessageDetailActivity = this.activity;
        // When the activity is not resumed, the step and the updates after it are all skipped.
        if (exchangeMessageDetailActivity.isResumed) {
            DialogFragment newInstanceWithButtonIndex;
            ArrayList errors;
            switch (EventType.ordinal(this.step)) {
                case 0:
                    int unset = ExchangeMessageDetailActivity.UNSET;
                    // Restore a saved draft into the empty input, then drop it
                    if (exchangeMessageDetailActivity.partnerProfile != null) {
                        // Any exception while reading or removing the draft is swallowed, and the
                        // input is left as it was.
                        try {
                            String pid = exchangeMessageDetailActivity.partnerProfile.getPid();
                            if (PrefsMigration.getSecuredPreferences().contains(PrefsMigration.key(pid, exchangeMessageDetailActivity.exchangeId))) {
                                // The draft is written into the input only when PartnerUtils.isNullOrEmpty accepts the
                                // current text. It is removed from storage either way.
                                if (PartnerUtils.isNullOrEmpty(exchangeMessageDetailActivity.messageText.getText().toString())) {
                                    exchangeMessageDetailActivity.messageText.setText(PrefsMigration.getSecuredPreferences().getString(PrefsMigration.key(exchangeMessageDetailActivity.partnerProfile.getPid(), exchangeMessageDetailActivity.exchangeId), ""));
                                }
                                // The PID is read again to build the key of the entry to remove.
                                pid = exchangeMessageDetailActivity.partnerProfile.getPid();
                                String str = exchangeMessageDetailActivity.exchangeId;
                                ((EncryptedEditor) PrefsMigration.getSecuredPreferences().edit()).remove(PrefsMigration.key(pid, str)).apply();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 1:
                    // Both send steps hide the option panel before any check.
                    exchangeMessageDetailActivity.optionPanel.setVisibility(8);
                    // A sendable whose first message is not reviewed gets an error dialog and
                    // sending is turned off. The photo picker is not shown.
                    if (exchangeMessageDetailActivity.sendable != null && !exchangeMessageDetailActivity.sendable.isSentFirstMessageReviewed()) {
                        TextDialogFragment.newInstanceWithButtonIndex(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ERROR_FIRST_MSG_IMG, null, PartnerUtils.getStringRes(2131820896), PartnerUtils.getStringRes(2131820734), -2).show(exchangeMessageDetailActivity.getDialogFragmentManager(), null);
                        exchangeMessageDetailActivity.setSending(false);
                        break;
                    } else if (exchangeMessageDetailActivity.sendable == null ? false : exchangeMessageDetailActivity.sendable.isEnable()) {
                        newInstanceWithButtonIndex = ListPickerDialogFragment.newInstance(20, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getPhotoSelectItems());
                        // The picker opened with code 20 cannot be dismissed by back or by an
                        // outside touch.
                        newInstanceWithButtonIndex.setCancelable(false);
                        newInstanceWithButtonIndex.show(exchangeMessageDetailActivity.getDialogFragmentManager(), null);
                        break;
                    }
                    exchangeMessageDetailActivity.showNotSendable(exchangeMessageDetailActivity.sendable);
                    exchangeMessageDetailActivity.setSending(false);
                    break;
                case 2:
                    exchangeMessageDetailActivity.optionPanel.setVisibility(8);
                    // A null or disabled sendable stops here with showNotSendable, before the text
                    // is read.
                    if (exchangeMessageDetailActivity.sendable == null ? true : !exchangeMessageDetailActivity.sendable.isEnable()) {
                        exchangeMessageDetailActivity.showNotSendable(exchangeMessageDetailActivity.sendable);
                        exchangeMessageDetailActivity.setSending(false);
                        break;
                    }
                    String text = exchangeMessageDetailActivity.messageText.getText().toString();
                    TextValidator.ValidationResult validationResult;
                    // A reviewed first message gets three checks: length, control characters and
                    // blank text. Otherwise a mail-address check is added.
                    if (exchangeMessageDetailActivity.sendable.isSentFirstMessageReviewed()) {
                        validationResult = new TextValidator.ValidationResult();
                        // Up to 1000 characters pass, and 1001 records OVER.
                        if (1000 < text.length()) {
                            validationResult.addError(TextValidator.ValidationError.OVER);
                        }
                        // Matches any control character except the line feed. A tab or carriage
                        // return records REGEX, while line breaks are allowed.
                        if (Pattern.compile("[\\p{Cntrl}&&[^\\n]]").matcher(text).find()) {
                            validationResult.addError(TextValidator.ValidationError.REGEX);
                        }
                        String removeSpacesAndNewlines = PartnerUtils.removeSpacesAndNewlines(text);
                        // EMPTY is recorded when the text is empty or nothing is left after
                        // PartnerUtils.removeSpacesAndNewlines.
                        if ((text.length() == 0) || removeSpacesAndNewlines.isEmpty()) {
                            validationResult.addError(TextValidator.ValidationError.EMPTY);
                        }
                    } else {
                        // Mail addresses are only checked before the exchange has started
                        validationResult = new TextValidator.ValidationResult();
                        if (1000 < text.length()) {
                            validationResult.addError(TextValidator.ValidationError.OVER);
                        }
                        if (Pattern.compile("[\\p{Cntrl}&&[^\\n]]").matcher(text).find()) {
                            validationResult.addError(TextValidator.ValidationError.REGEX);
                        }
                        // The dotted domain part is optional, so text such as name@host already
                        // records MAIL.
                        if (Pattern.compile("([a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*)").matcher(text).find()) {
                            validationResult.addError(TextValidator.ValidationError.MAIL);
                        }
                        String removeSpacesAndNewlines = PartnerUtils.removeSpacesAndNewlines(text);
                        if ((text.length() == 0) || removeSpacesAndNewlines.isEmpty()) {
                            validationResult.addError(TextValidator.ValidationError.EMPTY);
                        }
                    }
                    // Only a result with no errors is sent, and setSending(false) is not called on
                    // that path.
                    if (validationResult.isValid()) {
                        exchangeMessageDetailActivity.sendMessage("0", text, null);
                        break;
                    }
                    exchangeMessageDetailActivity.setSending(false);
                    errors = validationResult.errors;
                    // At most one dialog is shown, chosen by the first match in this order: EMPTY,
                    // over length, REGEX, MAIL. For example, text that records both REGEX and MAIL
                    // gets only the REGEX dialog.
                    if (errors.contains(TextValidator.ValidationError.EMPTY)) {
                        newInstanceWithButtonIndex = TextDialogFragment.newInstanceWithButtonIndex(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_EMPTY, PartnerUtils.getStringRes(2131820895), null, PartnerUtils.getStringRes(2131820734), -2);
                    } else if (validationResult.hasOverLength()) {
                        newInstanceWithButtonIndex = TextDialogFragment.newInstanceWithButtonIndex(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_OVER, PartnerUtils.getStringRes(2131820903), PartnerUtils.getStringRes(2131820902), PartnerUtils.getStringRes(2131820734), -2);
                    } else if (errors.contains(TextValidator.ValidationError.REGEX)) {
                        newInstanceWithButtonIndex = TextDialogFragment.newInstanceWithButtonIndex(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_REGEX, PartnerUtils.getStringRes(2131820905), PartnerUtils.getStringRes(2131820904), PartnerUtils.getStringRes(2131820734), -2);
                    } else if (!errors.contains(TextValidator.ValidationError.MAIL)) {
                        // No dialog is shown when none of these errors was recorded.
                        newInstanceWithButtonIndex = null;
                    } else {
                        newInstanceWithButtonIndex = TextDialogFragment.newInstanceWithButtonIndex(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_MAIL, PartnerUtils.getStringRes(2131820898), PartnerUtils.getStringRes(2131820897), PartnerUtils.getStringRes(2131820734), -2);
                    }
                    if (newInstanceWithButtonIndex != null) {
                        newInstanceWithButtonIndex.show(exchangeMessageDetailActivity.getDialogFragmentManager(), null);
                    }
                    break;
            }
            // While a non-null sendable's first message is unreviewed, the attention view follows
            // shouldHideAttention. On an ExchangeDetailPage, the targets are then replaced with an
            // "attention" click target and pending logs are sent. Otherwise the view is hidden.
            if (!(exchangeMessageDetailActivity.sendable == null || exchangeMessageDetailActivity.sendable.isSentFirstMessageReviewed())) {
                exchangeMessageDetailActivity.attentionView.setVisibility(exchangeMessageDetailActivity.shouldHideAttention() ? 8 : 0);
                PageBase page = exchangeMessageDetailActivity.getPage();
                if (page instanceof ExchangeDetailPage) {
                    TargetedPage targetedPage = (ExchangeDetailPage) page;
                    // Existing targets are cleared so that only the attention target is sent.
                    targetedPage.clearTargets();
                    targetedPage.addTarget(new ClickTarget("attention", "_", "0"));
                    exchangeMessageDetailActivity.sendPendingLogs();
                }
            } else {
                exchangeMessageDetailActivity.attentionView.setVisibility(8);
            }
            // Runs after every step, whatever its outcome.
            exchangeMessageDetailActivity.updateSendButton();
            exchangeMessageDetailActivity.updateInputArea();
        }
    }
}
