/*
 * Handles a failed nice request. The parsed error goes to the inherited handleError first. Then
 * the controller's requesting flag is cleared, its dismiss listener is called and the progress bar
 * is hidden. Unlike NiceRelationCallback, this runs whether or not the dialog is resumed.
 */
package app.nice.confirm;

import android.widget.ProgressBar;

import app.callback.ErrorCallback;
import app.comment.ui.DismissListener;
import app.dialog.BaseDialogFragment;
import app.error.ErrorParser;
import com.android.volley.VolleyError;

public final class NiceErrorCallback extends ErrorCallback {

    public final NiceConfirmController controller;

    public NiceErrorCallback(NiceConfirmController controller, BaseDialogFragment baseFragment) {
        super(baseFragment);
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(ErrorParser.parse(error));
        NiceConfirmController controller = this.controller;
        controller.requesting = false;
        ((DismissListener) controller.dismissListener).onDismiss();
        ((ProgressBar) controller.view.binding.progressBar).setVisibility(android.view.View.GONE);
    }

}
