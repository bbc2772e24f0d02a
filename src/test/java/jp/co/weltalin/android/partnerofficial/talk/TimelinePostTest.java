/*
 * Tests writing a post. An over-long text must raise the over-length dialog and leave the stub
 * store unchanged. A short text must reach the store and close the screen.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class TimelinePostTest {

    /**
     * Looks the fragment up again on each call, so polling sees the dialog once it is added.
     */
    static TextDialogFragment dialog(TimelinePostActivity a) {
        return Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class);
    }

    /** A text over 140 characters is refused with a dialog and not sent; a short text is POSTed to /posts and the screen closes. */
    @Test
    public void writeAPost() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            int before = s.api.store().posts.size();
            TimelinePostActivity a = Screens.open(RoutingManager.Key.TIMELINE_POST,
                    TimelinePostActivity.createPostBundle(10, new ArrayList<>()));

            // One character over the limit, the shortest text that must be refused.
            a.postText.setText("x".repeat(141));
            a.binding.submitButton.performClick();
            assertTrue(Screens.until(() -> dialog(a) != null));
            assertEquals(DialogId.TIMELINE_POST_ACTIVITY_OVER_ERROR, dialog(a).getArguments().get("id"));
            dialog(a).dismiss();
            // An unchanged store size shows the long text was never sent.
            assertEquals(before, s.api.store().posts.size());

            a.postText.setText("First walk of spring.");
            a.binding.submitButton.performClick();
            assertTrue(Screens.until(a::isFinishing));
            // Reads index 0, so the check relies on the store keeping the newest post first.
            Store.Post p = s.api.store().posts.get(0);
            assertEquals(before + 1, s.api.store().posts.size());
            assertEquals(s.pid, p.pid);
            assertEquals("First walk of spring.", p.body);
        } finally {
            s.stop();
        }
    }
}
