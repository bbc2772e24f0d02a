package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class SettingPushTest {

    /** Job 43: settings -> push; the switches show the stored choice, a tap turns message pushes off on the server. */
    @Test
    public void turnMessagePushesOff() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            SettingTopActivity top = Screens.open(RoutingManager.Key.SETTING, null);
            assertTrue(Screens.until(() -> top.currentProfile != null));
            top.binding.thirteenthItemLayout.performClick();
            Intent next = Screens.nextStarted();
            assertNotNull(next);
            SettingPushActivity push = (SettingPushActivity) Screens.start(next);
            assertTrue(push.messageSwitch.isChecked());

            push.binding.messageLayout.performClick();
            assertTrue(Screens.until(() -> push.pendingViewId == -1));
            assertFalse(push.messageSwitch.isChecked());
            assertEquals(View.GONE, push.loadingOverlay.getVisibility());
            assertEquals("0", s.api.store().member(s.pid).s("push_message"));
            assertEquals("1", s.api.store().member(s.pid).s("push_nice"));
        } finally {
            s.stop();
        }
    }
}
