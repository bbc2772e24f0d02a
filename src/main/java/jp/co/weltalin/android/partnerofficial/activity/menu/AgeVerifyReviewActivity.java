/*
 * Shows the age-verification review screen. onCreate checks that the required views exist,
 * attaches click handlers to the two buttons, then makes two static calls and resets timestamps
 * through ProfileHelper.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.appcompat.widget.Toolbar;

import app.handlers.ActivityClickListener;
import app.handlers.ClickDispatcher;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

import app.common.ui.ProfileHelper;

import app.crypto2.ViewFinder;

public class AgeVerifyReviewActivity extends BaseActivity {
    public static final int initialValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131492916, null, false);
        // missingId follows each lookup in turn so the final exception names the first view not
        // found. The title and toolbar are only checked for presence; they are neither kept nor
        // configured.
        int missingId = 2131296458;
        View importButton = (Button) ViewFinder.findChildViewById(root, 2131296458);
        if (importButton != null) {
            missingId = 2131296471;
            View closeButton = (ImageButton) ViewFinder.findChildViewById(root, 2131296471);
            if (closeButton != null) {
                RelativeLayout rootLayout = (RelativeLayout) root;
                missingId = 2131297720;
                if ((TextView) ViewFinder.findChildViewById(root, 2131297720) != null) {
                    missingId = R.id.toolbar;
                    if ((Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                        setContentView(rootLayout);

                        // init view listeners
                        importButton.setOnClickListener(new ClickDispatcher(this, 9));

                        closeButton.setOnClickListener(new ActivityClickListener(this, 10));

                        // These calls run on every onCreate, including recreation, and only after
                        // the content view and listeners are in place.
                        q_2.W();
                        q_2.p(true);
                        ProfileHelper.resetTimestamps();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
