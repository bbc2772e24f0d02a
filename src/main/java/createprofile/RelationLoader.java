/*
 * Fragment whose layout has an allow button wired to a click listener, and whose permission
 * launcher, registered in onCreate, ends the tutorial by routing to the search tab and finishing
 * the host activity. The launcher is wrapped in PermissionRequester, through which the permission
 * request is started.
 */
package createprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bestmatch.MultiActionClickListener;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

/**
 * プッシュ通知許可のチュートリアル画面 (TUTORIAL_PUSH_NOTIFICATIONS).
 * ボタンで通知の権限を求め、結果にかかわらず検索タブへ進む。
 */
public class RelationLoader extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Asks for a runtime permission; the answer moves on to the search tab.
     */
    public final class PermissionRequester {
        /**
         * Registered through registerForActivityResult, so launch can only be called after
         * onCreate has set it.
         */
        public final ActivityResultLauncher<String> launcher;

        public PermissionRequester(ActivityResultLauncher<String> launcher) {
            this.launcher = launcher;
        }

        public final void requestPermission(String permission) {
            launcher.launch(permission);
        }
    }

    /**
     * Null until onCreate runs.
     */
    public PermissionRequester permissionRequester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started.
        permissionRequester = new PermissionRequester(registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        // The granted flag is ignored: a yes and a no both lead to the search tab.
                        FragmentActivity activity = getActivity();
                        // A fragment detached from its activity has none, so the answer is dropped
                        // instead of routing.
                        if (activity == null) {
                            return;
                        }
                        RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
                        // Finishing after starting the search tab keeps this tutorial off the back
                        // stack.
                        activity.finish();
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_notification_tutorial, container, false);
        view.findViewById(R.id.push_tutorial_allow_button).setOnClickListener(new MultiActionClickListener(this, 5));
        return view;
    }
}
