/*
 * Holds the state that AppealClickListener reads when the appeal button is pressed: the hosting
 * dialog, an analytics tracker, and the nicable, profile and dismiss listener.
 */
package app.nice.confirm;

import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmAppealView;

import app.classification.AnalyticsTracker;
import app.comment.ui.NiceBaseDialog;
import app.dialog.BaseDialogFragment;

public final class AppealHolder {
    /**
     * These three fields are not set by the constructor. nicable must be assigned before a click,
     * and profile must be assigned before a click whose reason is "ok".
     */
    public Nicable nicable;
    public NiceBaseDialog.OnDismissListener dismissListener;
    public Profile profile;
    public final BaseDialogFragment dialogs;
    public final AnalyticsTracker logger;

    public AppealHolder(NiceBaseDialog niceBaseDialog, ConfirmAppealView view) {
        dialogs = niceBaseDialog;
        logger = new AnalyticsTracker();
    }
}
