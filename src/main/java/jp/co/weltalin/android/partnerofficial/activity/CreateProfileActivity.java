/*
 * Hosts the profile-creation screen as a fragment host. onCreate inflates the layout, fails fast
 * if the container view is missing, and registers a back callback that does nothing, so back
 * presses on this screen are consumed. onNewIntent checks whether the new intent names a fragment
 * class through its routing key. If it does not, the intent is rewritten to route to
 * CREATE_PROFILE before the superclass handles it. onFinished simply finishes the activity.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.crypto2.ViewFinder;
import app.handlers.FragmentHostActivity;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public class CreateProfileActivity extends FragmentHostActivity {
    public final CreateProfileBackCallback backCallback = new CreateProfileBackCallback();

    @Override
    public final void prepareFragmentReplace() {
    }

    @Override
    public final void onFinished() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131492895, null, false);
        // Throws with the resource name if the layout lacks the container child, instead of
        // showing a screen with nowhere to place fragments.
        if ((FrameLayout) ViewFinder.findChildViewById(view, R.id.container) == null) {
            String resourceName = view.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((RelativeLayout) view);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        RoutingManager.Key key = RoutingManager.IntentExtras.getRoutingKey(intent);
        KClass<?> fragmentClass;
        Class X;
        // X is set only when both the routing key and its fragment class are present; otherwise it
        // stays null.
        if (key != null && (fragmentClass = key.getFragmentClass()) != null) {
            X = PartnerUtils.javaClassOf(fragmentClass);
        } else {
            X = null;
        }
        // 遷移先の画面が無い場合はプロフィール作成画面を表示する
        if (X == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_MY_PROFILE", null);
            RoutingManager.Key key2 = RoutingManager.Key.CREATE_PROFILE;
            Intrinsics.checkNotNullParameter(key2, "routingKey");
            intent.putExtra("ROUTING_KEY", key2);
            intent.putExtra("BUNDLE", bundle);
            // setIntent makes getIntent() return the rewritten intent as well as passing it to
            // super.onNewIntent.
            setIntent(intent);
        }
        super.onNewIntent(intent);
    }
}
