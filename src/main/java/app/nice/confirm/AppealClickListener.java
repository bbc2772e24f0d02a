/*
 * Handles the appeal button in the confirm dialog. It logs the click and then reads the reason on
 * the nicable's comment. A reason of "ok" opens a comment input dialog with the nicable and
 * profile. A reason of "no_coin" opens a result dialog of type 2. Any other reason opens a result
 * dialog of type 1 with a message looked up from that reason. The holder's dismiss listener, if
 * set, runs afterwards.
 */
package app.nice.confirm;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

import app.comment.ui.CommentInputFragment;
import app.comment.ui.DismissListener;
import app.comment.ui.NiceBaseDialog;
import app.comment.ui.ProfileArgsFragment;
import app.comment.ui.ResultDialogFragment;
import app.common.ui.NiceListFilter;

public final class AppealClickListener implements View.OnClickListener {

    public final AppealHolder holder;

    public AppealClickListener(AppealHolder appealHolder) {
        holder = appealHolder;
    }

    @Override
    public void onClick(View view) {
        AppealHolder holder = this.holder;
        holder.logger.logClick("appeal_btn", "_", "0");
        // getReason must return a non-null value, because the equals calls below are made on it.
        String pickupStatus = holder.nicable.getComment().getReason();
        Fragment dialogs = holder.dialogs;

        if (pickupStatus.equals("ok")) {
            Profile profile = holder.profile;
            Nicable nicable = holder.nicable;
            CommentInputFragment commentInputFragment = new CommentInputFragment();
            // Only the nicable and profile go into the arguments; the first three slots are passed
            // as null.
            Bundle args = ProfileArgsFragment.createArguments(null, null, null, nicable, profile);
            commentInputFragment.setArguments(args);
            commentInputFragment.show(dialogs.getFragmentManager(), "dialog");
        } else if (pickupStatus.equals("no_coin")) {
            ResultDialogFragment.newInstance(
                    2, "").show(dialogs.getFragmentManager(), "dialog");
        } else {
            String message = NiceListFilter.getMessage(pickupStatus);
            ResultDialogFragment.newInstance(
                    1, message).show(dialogs.getFragmentManager(), "dialog");
        }
        // The dismiss listener runs after whichever dialog was shown, in all three branches. It is
        // cast to DismissListener, so a listener of another type would throw here.
        NiceBaseDialog.OnDismissListener dismissListener2 = holder.dismissListener;
        if (dismissListener2 == null) {
            return;
        }
        ((DismissListener) dismissListener2).onDismiss();
    }
}
