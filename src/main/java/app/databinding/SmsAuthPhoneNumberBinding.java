/*
 * Holds, as final fields, the four views of the phone number screen that this binding exposes,
 * with the loading overlay kept as a nested binding.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import loading.LoadingLayoutBinding;

/**
 * Views of the phone number screen (SmsAuthPhoneNumberActivity). nextButton sends the number.
 */
public final class SmsAuthPhoneNumberBinding {
    public final ImageButton closeButton;
    public final Button nextButton;
    public final EditText phoneNumberEdit;
    public final LoadingLayoutBinding progressLayout;

    /**
     * Only four of the fourteen arguments are stored. rootView and the nine numbered texts are
     * passed in but not kept, so none of them can be reached through this binding.
     */
    public SmsAuthPhoneNumberBinding(RelativeLayout rootView, ImageButton closeButton, Button nextButton, EditText phoneNumberEdit, LoadingLayoutBinding progressLayout, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.phoneNumberEdit = phoneNumberEdit;
        this.progressLayout = progressLayout;
    }
}
