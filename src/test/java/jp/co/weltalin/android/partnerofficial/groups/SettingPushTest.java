/*
 * Walks from the settings top screen into two sub-screens and checks each one against the session
 * store. On the push screen, the message switch starts checked, and one tap on its row stores
 * push_message "0" while push_nice stays "1". The daily like limit screen offers one radio button
 * per code of the limit_nice_per_day classification and checks the stored code; picking the last
 * code and confirming saves it. Both tests wait for the top screen's profile to load before
 * tapping a row.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.classification.ClassificationFormatter;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingNiceLimitActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class SettingPushTest {

    /** Settings -> push; the switches show the stored choice, a tap turns message pushes off on the server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void turnMessagePushesOff() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            SettingTopActivity top = Screens.open(RoutingManager.Key.SETTING, null);
            assertTrue(Screens.until(() -> top.currentProfile != null));
            // The row is checked as reachable on the phone-sized screen before the tap, so a row
            // pushed off screen fails here instead of being clicked unseen.
            GroupSearchTest.assertReachable(top.binding.thirteenthItemLayout);
            top.binding.thirteenthItemLayout.performClick();
            // The tap only queues the next activity; assertNotNull gives a clear failure, before
            // the cast, when the row opened nothing.
            Intent next = Screens.nextStarted();
            assertNotNull(next);
            SettingPushActivity push = (SettingPushActivity) Screens.start(next);
            assertTrue(push.messageSwitch.isChecked());

            GroupSearchTest.assertReachable(push.binding.messageLayout);
            // The tap goes to the row layout, not to the switch, so the row is expected to flip
            // the switch and send the change.
            push.binding.messageLayout.performClick();
            // pendingViewId going back to -1 marks the end of the change request; the switch, the
            // overlay and the store are read only after that.
            assertTrue(Screens.until(() -> push.pendingViewId == -1));
            assertFalse(push.messageSwitch.isChecked());
            assertEquals(View.GONE, push.loadingOverlay.getVisibility());
            // push_nice staying "1" shows that the request changed only the message setting and
            // left the other push setting alone.
            assertEquals("0", s.api.store().member(s.pid).s("push_message"));
            assertEquals("1", s.api.store().member(s.pid).s("push_nice"));
        } finally {
            s.stop();
        }
    }

    /** Settings -> daily-like limit; its choices are the limit's codes with the stored one checked, a pick is saved. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void chooseTheDailyLikeLimit() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            SettingTopActivity top = Screens.open(RoutingManager.Key.SETTING, null);
            assertTrue(Screens.until(() -> top.currentProfile != null));
            GroupSearchTest.assertReachable(top.binding.sixthItemLayout);
            top.binding.sixthItemLayout.performClick();
            SettingNiceLimitActivity limit = (SettingNiceLimitActivity) Screens.start(Screens.nextStarted());
            // Taking the codes from ClassificationFormatter keeps the expected number of choices
            // tied to the classification instead of to a fixed count.
            List<String> codes = Arrays.asList(ClassificationFormatter.getCodes(ClassificationName.limit_nice_per_day));
            List<RadioButton> choices = new ArrayList<>();
            // Only RadioButton children are collected; any other view inside the group is skipped.
            for (int i = 0; i < limit.radioGroup.getChildCount(); i++) {
                if (limit.radioGroup.getChildAt(i) instanceof RadioButton) choices.add((RadioButton) limit.radioGroup.getChildAt(i));
            }
            assertEquals(codes.size(), choices.size());
            // Each button's tag holds its code, so the checked button's tag must equal the value
            // stored for the member.
            RadioButton stored = limit.radioGroup.findViewById(limit.radioGroup.getCheckedRadioButtonId());
            assertEquals(s.api.store().member(s.pid).s("limit_nice_per_day"), stored.getTag());

            // The last choice is picked; for five codes that is index 4.
            RadioButton picked = choices.get(codes.size() - 1);
            picked.performClick();
            limit.binding.nextButton.performClick();
            // Saving takes both the pick and the next button, and the store is polled until it
            // holds the picked button's tag.
            assertTrue(Screens.until(() -> picked.getTag().equals(s.api.store().member(s.pid).s("limit_nice_per_day"))));
            // The button's text is expected to be the classification label for its own tag.
            assertEquals(ClassificationFormatter.getLabel((String) picked.getTag(), ClassificationName.limit_nice_per_day), picked.getText().toString());
        } finally {
            s.stop();
        }
    }
}
