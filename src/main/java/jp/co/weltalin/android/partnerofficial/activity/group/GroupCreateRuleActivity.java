/*
 * Screen that only shows a layout with a back button and a toolbar, and closes when that button is
 * pressed. Creation fails with an exception if either view is missing from the layout.
 */
package jp.co.weltalin.android.partnerofficial.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

import app.crypto2.ViewFinder;

public class GroupCreateRuleActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131492903, null, false);
        // id tracks the view looked up last, so the exception names whichever one was missing.
        int id = 2131296471;
        ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if (backButton != null) {
            id = R.id.toolbar;
            if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                setContentView((RelativeLayout) view);
                // The back button closes the screen like the system back.
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going through the dispatcher lets any registered back callbacks run
                        // before the default close.
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
