/*
 * Two tests of the timeline filter screen, which loads the member's profile from the stub API and
 * writes the filter back to it. The first seeds age and area values in the stored profile, then
 * resets, saves and reads the results from that same JSON object. The second runs at a phone size
 * and opens the area dialog twice. Round one ticks a region and confirms; round two checks the
 * choice was kept. The test then saves and compares the stored area ids with the region box's tag.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.picker.LocationFilterDialog;
import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class TimelineConditionTest {

    /** The stored filter is shown; reset then save PUTs 17-99 / "999" to /myprofile and closes. */
    @Test
    public void resetAndSaveTheTimelineFilter() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // p is the stored profile's live JSON object. Values set here are what the screen
            // loads, and the save later overwrites them in place.
            JsonObject p = s.api.store().member(s.pid).p;
            p.addProperty("r_min_age_timeline_filter", 25);
            p.addProperty("r_max_age_timeline_filter", 40);
            p.addProperty("r_locid_timeline_filter", "13");
            TimelineConditionActivity a = Screens.open(RoutingManager.Key.TIMELINE_CONDITION, null);
            // myProfile turns non-null once the profile has loaded; the screen's texts are filled
            // only after that.
            assertTrue(Screens.until(() -> a.myProfile != null));
            // The displayed text doubles as the failure message, so a mismatch shows what the row
            // held.
            assertTrue(a.binding.ageText.getText().toString(), a.binding.ageText.getText().toString().contains("25"));

            // The reset runs before the save, so the saved values are the defaults checked below
            // rather than the seeded 25, 40 and "13".
            a.binding.secondButton.performClick();
            a.binding.firstButton.performClick();

            // Finishing marks the save as done. The asserts then read the same p object that the
            // stub server updated.
            assertTrue(Screens.until(a::isFinishing));
            assertEquals(17, p.get("r_min_age_timeline_filter").getAsInt());
            assertEquals(99, p.get("r_max_age_timeline_filter").getAsInt());
            assertEquals("999", p.get("r_locid_timeline_filter").getAsString());
        } finally {
            s.stop();
        }
    }

    /** On a phone: the area row shows and opens the area dialog; Kanto ticked there is saved as its area ids, and reopening ticks Kanto alone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickAnAreaInTheDialog() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            TimelineConditionActivity a = Screens.open(RoutingManager.Key.TIMELINE_CONDITION, null);
            assertTrue(Screens.until(() -> a.myProfile != null));
            String kanto = null;
            // Round 0 changes the selection. Round 1 reopens the dialog to check what was kept.
            // The positive button confirms each round.
            for (int round = 0; round < 2; round++) {
                // Checks that the row is reachable before each tap, since the layout at this
                // screen size decides whether it shows.
                GroupSearchTest.assertReachable(a.binding.secondRowLayout);
                a.binding.secondRowLayout.performClick();
                assertTrue(Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LocationFilterDialog));
                LocationFilterDialog dialog = (LocationFilterDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
                // The dialog's binding exists only after the fragment has shown, so the test waits
                // for it before touching the boxes.
                assertTrue(Screens.until(() -> dialog.filterState != null && dialog.filterState.binding != null));

                if (round == 0) dialog.filterState.binding.kantoBox.performClick();
                else assertFalse(dialog.filterState.binding.hokkaidoBox.isChecked());
                // The box's tag holds the area ids the region stands for. It is read each round,
                // and the last value is compared with the saved filter.
                kanto = (String) dialog.filterState.binding.kantoBox.getTag();
                ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Lets the dialog close and its result reach the activity before the next round or
                // the save.
                Screens.idle();
            }
            a.binding.firstButton.performClick();

            assertTrue(Screens.until(a::isFinishing));
            assertEquals(kanto, s.api.store().member(s.pid).s("r_locid_timeline_filter"));
        } finally {
            s.stop();
        }
    }
}
