/*
 * Base activity that, when finishing as the root of its task, first routes to the search tab
 * through the routing manager and then finishes as usual; subclasses may override openSearchTab
 * but not finish.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public abstract class SearchTabRedirectActivity extends BaseActivity {
    public void openSearchTab() {
        RoutingManager.start(this, RoutingManager.Key.SEARCH_TAB);
    }

    @Override // android.app.Activity
    public final void finish() {
        // An activity that is not the task root just finishes and does not open the search tab.
        if (isTaskRoot()) {
            openSearchTab();
        }
        super.finish();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
    }
}
