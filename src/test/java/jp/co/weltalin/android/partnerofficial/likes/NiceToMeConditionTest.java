/*
 * Robolectric test of the age filter for likes received, run on a phone-sized screen. It opens the
 * condition screen, waits for the member's profile, and opens the number range dialog from the
 * primary button. The test then sets the two pickers in reverse order, confirms them, taps the
 * main view to save, and checks both the result code and the values stored on the member.
 */
package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.NumberRangeDialog;
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class NiceToMeConditionTest {

    /**
     * Position of the entry whose first equals the given text, used as a picker value; throws an
     * AssertionError naming the text if no entry matches.
     */
    static int index(List<ParcelablePair> l, String first) {
        for (int i = 0; i < l.size(); i++) if (first.equals(l.get(i).first)) return i;
        throw new AssertionError("no " + first);
    }

    /** On a phone: an age range picked 30..25 is saved as 25..30 through the save row, and the screen closes with it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void filterLikesReceivedByAge() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Store.Member me = s.api.store().member(s.pid);
            NiceToMeConditionActivity a = Screens.open(RoutingManager.Key.EXCHANGE_NICETOME_CONDITION, null);
            // The primary button is used only after myProfile has loaded.
            assertTrue(Screens.until(() -> a.myProfile != null));

            a.binding.primaryButton.performClick();
            assertTrue(Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null));
            NumberRangeDialog range = (NumberRangeDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
            // The minimum is set to 30 and the maximum to 25, the reverse order, so the save must
            // put them in order.
            range.pickers.minPicker.setValue(index(range.minList, "30"));
            range.pickers.maxPicker.setValue(index(range.maxList, "25"));
            ((AlertDialog) range.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The dialog tag going away shows the positive button closed the picker.
            assertTrue(Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") == null));

            // Checks with the group search tests' helper that the save row is reachable at this
            // screen size before it is clicked.
            GroupSearchTest.assertReachable(a.binding.mainView);
            a.binding.mainView.performClick();
            assertTrue(Screens.until(a::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            // Stored as 25..30 although picked as 30..25.
            assertEquals(25, me.i("r_min_age_nicetome_filter"));
            assertEquals(30, me.i("r_max_age_nicetome_filter"));
        } finally {
            s.stop();
        }
    }
}
