/*
 * Drives a screen where a phone number is typed. onCreate verifies that every required child view
 * is present, builds the binding, and attaches click listeners and a text watcher, each
 * constructed with this activity. A static helper shows a text dialog for a given dialog id, title
 * and message on this activity's fragment manager. When a result for the code request comes back
 * with RESULT_OK, onActivityResult passes RESULT_OK to this screen's own caller and finishes.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.activity.callback.PhoneNumberTextWatcher;
import androidx.viewbinding.ViewBindings;
import app.databinding.SmsAuthPhoneNumberBinding;
import app.dialog.TextDialogFragment;
import app.handlers.ActivityClickListener2;
import app.handlers.ActivityClickListener;
import loading.LoadingLayoutBinding;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public class SmsAuthPhoneNumberActivity extends BaseActivity {
    /**
     * Final constant, set once to 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;
    public SmsAuthPhoneNumberBinding binding;
    /**
     * The same EditText as binding.phoneNumberEdit, kept as a direct field after onCreate.
     */
    public EditText phoneNumberInput;
    /**
     * These start as empty strings rather than null, so string calls on them cannot throw
     * NullPointerException before something assigns them.
     */
    public String pendingPhone = "";
    public String pendingMessage = "";

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static and given the activity explicitly, so callers need only a reference to it. The button
     * label comes from a string resource, and Dialog.BUTTON_NEGATIVE (-2) is passed as the button
     * index. The fragment is shown with a null tag, so it cannot be looked up again by tag.
     */
    public static void showMessageDialog(SmsAuthPhoneNumberActivity activity, DialogId dialogId, String title, String message) {
        TextDialogFragment.newInstanceWithButtonIndex(dialogId, title, message, PartnerUtils.getStringRes(2131820734), Dialog.BUTTON_NEGATIVE).show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success from the code screen is passed on to this screen's
        // caller and this screen closes. Any other result, including cancel, leaves it open so the
        // number can be edited.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.SMS_AUTH_CODE)) {
            if (resultCode == RESULT_OK) {
                // setResult must come before finish for the result to reach the caller.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root must be a RelativeLayout, because it is cast to one and set as content.
        View view = getLayoutInflater().inflate(2131492948, null, false);
        // id is reassigned before every lookup, so a failed lookup leaves the missing view's ID
        // here for the exception message.
        int id = 2131296471;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = 2131296488;
            Button nextButton = (Button) ViewBindings.findChildViewById(view, id);
            if (nextButton != null) {
                id = 2131296616;
                EditText phoneNumberEdit = (EditText) ViewBindings.findChildViewById(view, id);
                if (phoneNumberEdit != null) {
                    id = 2131296978;
                    View overlayView = ViewBindings.findChildViewById(view, id);
                    if (overlayView != null) {
                        // The overlay child gets its own binding. The cast fails with
                        // ClassCastException if it is not a RelativeLayout.
                        LoadingLayoutBinding overlayWrapper = new LoadingLayoutBinding((RelativeLayout) overlayView);
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        id = 2131297632;
                        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView1 != null) {
                            id = 2131297633;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = 2131297634;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = 2131297635;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        id = 2131297636;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView5 != null) {
                                            id = 2131297637;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView6 != null) {
                                                id = 2131297638;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView7 != null) {
                                                    id = 2131297639;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView8 != null) {
                                                        id = 2131297640;
                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView9 != null) {
                                                            id = 2131297720;
                                                            // This text view and the toolbar must exist, but
                                                            // neither is kept in the binding.
                                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                id = R.id.toolbar;
                                                                if ((Toolbar) ViewBindings.findChildViewById(view, id) != null) {
                                                                    this.binding = new SmsAuthPhoneNumberBinding(relativeLayout, closeButton,
                                                                            nextButton, phoneNumberEdit, overlayWrapper, textView1, textView2,
                                                                            textView3, textView4, textView5, textView6, textView7, textView8,
                                                                            textView9);
                                                                    // Set only once every lookup has succeeded, so
                                                                    // nothing is shown for an incomplete layout.
                                                                    setContentView(relativeLayout);
                                                                    this.phoneNumberInput = this.binding.phoneNumberEdit;
                                                                    // Each listener is constructed with this activity
                                                                    // and a distinct integer (15 and 16).
                                                                    this.binding.nextButton.setOnClickListener(new ActivityClickListener(this, 15));
                                                                    this.binding.closeButton.setOnClickListener(new ActivityClickListener2(this, 16));
                                                                    // The watcher receives the activity itself, so it
                                                                    // can reach its public fields, such as
                                                                    // phoneNumberInput.
                                                                    this.binding.phoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, and the resource name of the last id checked goes into
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
