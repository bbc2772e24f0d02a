/*
 * Shows an entry screen with two buttons and ends the flow when a later step succeeds. onCreate
 * checks that both buttons, three text views and the toolbar exist. It then sets the layout as
 * content and attaches click listeners to the local buttons, keeping no binding. onActivityResult
 * treats RESULT_OK from either the phone-number request or the code request as completion and
 * passes it on before finishing.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import app.handlers.ActivityClickListener;
import app.handlers.ClickDispatcher;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public class SmsAuthTopActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.SMS_AUTH_PHONE_NUMBER) || requestCode == RoutingIds.idOf(RoutingManager.Key.SMS_AUTH_CODE)) {
            // -1 is Activity.RESULT_OK. Any other code, including cancel (0), keeps this screen
            // open.
            if (resultCode == -1) {
                setResult(-1);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle outState) {
        super.onCreate(outState);
        View view = getLayoutInflater().inflate(2131492949, null, false);
        // id tracks the lookup in progress, so the exception below names the view that was
        // missing.
        int id = 2131296471;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = 2131296489;
            Button button = (Button) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = 2131297663;
                // These text views are only checked for presence; the code keeps no reference to
                // them.
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    id = 2131297664;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = 2131297720;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.toolbar;
                            if ((Toolbar) ViewBindings.findChildViewById(view, id) != null) {
                                setContentView(relativeLayout);
                                // Both listeners are constructed with this activity and an
                                // integer, and no binding object is created here.
                                button.setOnClickListener(new ClickDispatcher(this, 14));
                                imageButton.setOnClickListener(new ActivityClickListener(this, 16));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup, using the resource name of the last id tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
