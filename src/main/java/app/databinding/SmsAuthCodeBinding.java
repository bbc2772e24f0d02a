/*
 * Holds, as final fields, the views of the SMS code screen that this binding exposes. The loading
 * overlay is kept as a nested binding rather than a plain view.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import loading.LoadingLayoutBinding;

/**
 * Views of the SMS code screen (SmsAuthCodeActivity). confirmButton sends the entered code,
 * submitButton asks for the code again, clearButton closes the screen.
 */
public final class SmsAuthCodeBinding {
    public final Button confirmButton;
    public final ImageButton clearButton;
    public final Button submitButton;
    public final EditText codeInput;
    public final LoadingLayoutBinding overlayWrapper;
    public final TextView phoneText;

    /**
     * Only six of the sixteen arguments are stored. rootView, the eight numbered texts and
     * titleText are passed in but not kept, so the binding gives no access to them.
     */
    public SmsAuthCodeBinding(RelativeLayout rootView, Button confirmButton, ImageButton clearButton, Button submitButton, EditText codeInput, LoadingLayoutBinding overlayWrapper, TextView phoneText, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView titleText) {
        this.confirmButton = confirmButton;
        this.clearButton = clearButton;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.overlayWrapper = overlayWrapper;
        this.phoneText = phoneText;
    }
}
