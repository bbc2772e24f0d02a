/*
 * One listener class serves several My Page buttons. The action code fixed at construction picks
 * what onClick does: log an event and route to a screen, delegate the view to the activity's own
 * handlers, or close the activity.
 */
package app.activity.callback;

import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class MyPageActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 4 falls to the default branch,
     * which logs "mbrstat" and opens the member status screen.
     */
    public final int action;
    public final MyPageActivity activity;

    public MyPageActionClickListener(MyPageActivity myPageActivity, int action) {
        this.action = action;
        this.activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MyPageActivity myPageActivity = this.activity;
        switch (action) {
            case 0: {
                int index = MyPageActivity.defaultIndex;
                myPageActivity.logEvent("nicecnt");
                RoutingManager.start(myPageActivity, RoutingManager.Key.NICE_ADD);
                return;
            }
            // Codes 1 and 4 hand the clicked view to the activity's onClickUlt and onClickEdit
            // instead of acting here.
            case 1:
                myPageActivity.onClickUlt(view);
                return;
            case 2: {
                TextView pidText = myPageActivity.pidText;
                if (pidText != null) {
                    CharSequence text = pidText.getText();
                    if (text != null) {
                        text.toString();
                    }
                }
                return;
            }
            case 3: {
                int index = MyPageActivity.defaultIndex;
                // Code 3 logs "back_btn" and then closes My Page with finish.
                myPageActivity.logEvent("back_btn");
                myPageActivity.finish();
                return;
            }
            case 4:
                myPageActivity.onClickEdit(view);
                return;
            default: {
                int index = MyPageActivity.defaultIndex;
                myPageActivity.logEvent("mbrstat");
                RoutingManager.start(myPageActivity, RoutingManager.Key.MEMBER_STATUS);
                return;
            }
        }
    }
}
