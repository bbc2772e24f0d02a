/*
 * Inflates the layout, checks four required views and wires the back button. On first creation it
 * adds a UserTimelineFragment to the frame container, passing the routing bundle's "pid" as the
 * fragment's "pid" argument when it is present.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.fragment.app.FragmentTransaction;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.feed.UserTimelineFragment;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import app.handlers.ClickDispatcher;

import app.crypto2.ViewFinder;

public class TimelinePartnerActivity extends BaseActivity {

    /**
     * Read from the routing bundle on every creation, recreation included. It stays null when
     * there is no bundle.
     */
    public String partnerId;

    public static final int DEFAULT_POSITION = 0;


    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        View inflate = getLayoutInflater().inflate(2131492954, null, false);
        // baseLayout is set to each view id just before its lookup, so the exception at the end
        // names the missing view.
        int baseLayout = 2131296471;
        ImageButton backButton = (ImageButton)ViewFinder.findRequiredView(inflate, 2131296471);
        if (backButton != null) {
            baseLayout = 2131296885;
            if ((FrameLayout)ViewFinder.findRequiredView(inflate, 2131296885) != null) {
                RelativeLayout relativeLayout = (RelativeLayout)inflate;
                baseLayout = 2131297720;
                if ((TextView)ViewFinder.findRequiredView(inflate, 2131297720) != null) {
                    baseLayout = R.id.toolbar;
                    if ((Toolbar)ViewFinder.findRequiredView(inflate, R.id.toolbar) != null) {
                        setContentView(relativeLayout);
                        backButton.setOnClickListener(new ClickDispatcher(this, 22));
                        BaseBundle bundle = RoutingManager.IntentExtras.getBundle(getIntent());
                        // Without a routing bundle the container stays empty and no fragment is
                        // added.
                        if (bundle == null) {
                            return;
                        }
                        partnerId = bundle.getString("pid");
                        // On recreation the fragment manager restores the fragment added earlier,
                        // so adding another here would stack a second one in the container.
                        if (icicle != null) {
                            return;
                        }
                        Fragment instantiate = new UserTimelineFragment();
                        String pid = partnerId;
                        // A null pid leaves the fragment without arguments.
                        if (pid != null) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("pid", pid);
                            instantiate.setArguments(bundle2);
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(2131296885, instantiate, null);
                        transaction.commit();
                        return;
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(baseLayout)));
    }

}
