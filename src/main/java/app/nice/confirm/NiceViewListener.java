/*
 * Receives user actions from the confirm-nice view for NiceConfirmController, which creates and
 * registers it in its constructor.
 */
package app.nice.confirm;

import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;

public final class NiceViewListener implements ConfirmNiceView.UserActionListener {

    public final NiceConfirmController controller;

    public NiceViewListener(NiceConfirmController controller) {
        this.controller = controller;
    }

}
