/*
 * Back callback, enabled from creation, whose empty handler consumes each back press it receives.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import androidx.activity.OnBackPressedCallback;

public final class CreateProfileBackCallback extends OnBackPressedCallback {
    public CreateProfileBackCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
