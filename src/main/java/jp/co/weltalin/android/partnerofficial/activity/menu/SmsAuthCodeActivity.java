/*
 * Drives a screen that shows a phone number and takes a code for it. onCreate inflates the layout,
 * checks that every required child view exists, builds the binding, wires the click and text
 * listeners, and reads a captcha id and phone number from the intent extras. onSaveInstanceState
 * writes the same two values under the keys captcha_id and phone_number, and
 * onRestoreInstanceState reads them back, so they survive recreation. onResume runs after both and
 * renders the stored number, with dashes inserted, through a format string into the phone text
 * view.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.activity.callback.SmsCodeTextWatcher;
import androidx.viewbinding.ViewBindings;
import app.databinding.SmsAuthCodeBinding;
import app.handlers.ActivityClickListener2;
import app.handlers.ActivityClickListener;
import app.handlers.ClickDispatcher;
import loading.LoadingLayoutBinding;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;

public class SmsAuthCodeActivity extends BaseActivity {
    /**
     * The indices refer to positions in the raw number. Inserting at the higher index first means
     * the later insert at 3 does not move the place that 7 points to.
     */
    public static final int[] DASH_POSITIONS = {7, 3};
    /**
     * Set once in onCreate. onResume reads phoneText from it, so onCreate must finish before the
     * activity resumes.
     */
    public SmsAuthCodeBinding binding;
    /**
     * Taken from the intent extras in onCreate, then replaced by saved state in
     * onRestoreInstanceState. It stays null if neither source has one.
     */
    public SmsCaptchaId captchaId;
    /**
     * Raw number without dashes; dashes are added only for display in onResume. It is null when
     * neither the extras nor saved state supply it.
     */
    public String phoneNumber;
    /**
     * Root view of the loading overlay, taken from the binding once the binding is built.
     */
    public RelativeLayout progressOverlay;

    @Override
    public final void onCreate(Bundle outState) {
        super.onCreate(outState);
        // The view is inflated without a parent. Its root must be a RelativeLayout, because it is
        // cast to one below and passed to setContentView.
        View view = getLayoutInflater().inflate(2131492947, null, false);
        // id is reassigned before every lookup. If any lookup returns null, control falls through
        // to the end, and the exception names exactly that view.
        int id = 2131296415;
        Button backButton = (Button) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = 2131296471;
            ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (clearButton != null) {
                id = 2131296487;
                Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
                if (submitButton != null) {
                    id = 2131296601;
                    EditText codeInput = (EditText) ViewBindings.findChildViewById(view, id);
                    if (codeInput != null) {
                        id = 2131296978;
                        View overlayView = ViewBindings.findChildViewById(view, id);
                        if (overlayView != null) {
                            // The overlay child gets its own binding. It must be a RelativeLayout,
                            // or the cast throws ClassCastException.
                            LoadingLayoutBinding overlayWrapper = new LoadingLayoutBinding((RelativeLayout) overlayView);
                            RelativeLayout relativeLayout = (RelativeLayout) view;
                            id = 2131297377;
                            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView1 != null) {
                                id = 2131297378;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = 2131297379;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView3 != null) {
                                        id = 2131297380;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView4 != null) {
                                            id = 2131297381;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView5 != null) {
                                                id = 2131297382;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView6 != null) {
                                                    id = 2131297383;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView7 != null) {
                                                        id = 2131297384;
                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView8 != null) {
                                                            id = 2131297385;
                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView9 != null) {
                                                                id = 2131297720;
                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView10 != null) {
                                                                    id = R.id.toolbar;
                                                                    // The toolbar is only checked for presence; it is
                                                                    // not passed to the binding.
                                                                    if ((Toolbar) ViewBindings.findChildViewById(view, id) != null) {
                                                                        this.binding = new SmsAuthCodeBinding(relativeLayout, backButton,
                                                                                clearButton, submitButton, codeInput, overlayWrapper,
                                                                                textView1, textView2, textView3, textView4, textView5,
                                                                                textView6, textView7, textView8, textView9, textView10);
                                                                        // Content is set only after every required view was
                                                                        // found, so a layout with a missing view fails
                                                                        // before anything is shown.
                                                                        setContentView(relativeLayout);
                                                                        this.progressOverlay = (RelativeLayout) this.binding.overlayWrapper.root;
                                                                        // Each click handler is constructed with this
                                                                        // activity and a distinct integer (14, 15 and 13).
                                                                        this.binding.confirmButton.setOnClickListener(new ActivityClickListener(this, 14));
                                                                        ((Button) this.binding.submitButton).setOnClickListener(new ActivityClickListener2(this, 15));
                                                                        this.binding.clearButton.setOnClickListener(new ClickDispatcher(this, 13));
                                                                        this.binding.codeInput.addTextChangedListener(new SmsCodeTextWatcher(this));
                                                                        // Extras may be absent. Then captchaId and
                                                                        // phoneNumber keep their null defaults unless saved
                                                                        // state restores them.
                                                                        Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
                                                                        if (extras != null) {
                                                                            // These keys match the ones written in
                                                                            // onSaveInstanceState, so intent values and saved
                                                                            // values are read the same way.
                                                                            this.captchaId = (SmsCaptchaId) extras.getParcelable("captcha_id");
                                                                            this.phoneNumber = extras.getString("phone_number", null);
                                                                        }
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
        }
        // Any failed lookup ends here. getResourceName turns the last id checked into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate and before onResume, so values read here override the
        // ones taken from the intent.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.captchaId = (SmsCaptchaId) savedInstanceState.getParcelable("captcha_id");
            this.phoneNumber = savedInstanceState.getString("phone_number", null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextView textView = (TextView) this.binding.phoneText;
        Object[] objArr = new Object[1];
        String str = this.phoneNumber;
        // When PartnerUtils.isNullOrEmpty returns true, the format argument is an empty string and no dashes are
        // inserted.
        if (PartnerUtils.isNullOrEmpty(str)) {
            str = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder(str);
            // For 09012345678, inserting at index 7 gives 0901234-5678, and inserting at 3 then
            // gives 090-1234-5678. A number shorter than 7 characters makes insert throw
            // StringIndexOutOfBoundsException.
            for (int i : DASH_POSITIONS) {
                stringBuilder.insert(i, "-");
            }
            str = stringBuilder.toString();
        }
        objArr[0] = str;
        // The dashed number is the only argument of a string resource format. It is rebuilt on
        // every resume, so a number restored from saved state is shown as well.
        textView.setText(PartnerUtils.getFormattedString(2131821717, objArr));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SmsCaptchaId smsCaptchaId = this.captchaId;
        String str = this.phoneNumber;
        // Values go into a fresh bundle, and putAll copies them into outState. A null captcha id
        // or number is stored as null and read back as null.
        Bundle bundle = new Bundle();
        bundle.putParcelable("captcha_id", smsCaptchaId);
        bundle.putString("phone_number", str);
        outState.putAll(bundle);
    }
}
