package jp.co.weltalin.android.partnerofficial.find;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.NumberRangeDialog;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import stubs.api.Store;

/** Search conditions, the live count and the save. */
@RunWith(RobolectricTestRunner.class)
public class SearchConditionTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The age row shows on a phone and opens the range dialog; an age range picked there updates the live count, which a phone scrolls down to; the save stores it on the server and closes with OK. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickedAgeRangeCountsAndIsSaved() throws Exception {
        SearchConditionActivity activity = Screens.open(RoutingManager.Key.PROFILE_SEARCH_CONDITION, null);
        assertTrue(until(() -> activity.myProfile != null));
        GroupSearchTest.assertReachable(activity.binding.genderLayout);
        activity.binding.genderLayout.performClick();
        assertTrue(until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NumberRangeDialog));
        ((NumberRangeDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();

        // The range dialog reports max before min here: the screen orders the pair itself.
        activity.onRangeSelected(4, new ParcelablePair("30", "30"), new ParcelablePair("25", "25"));
        String two = activity.getString(2131820995, 2);
        assertTrue(until(() -> two.equals(activity.binding.priceText.getText().toString())));
        GroupSearchTest.assertReachable(activity.binding.priceText);

        activity.binding.cancelButton.performClick();
        Store.Member me = session.api.store().member(session.pid);
        assertTrue(until(activity::isFinishing));
        assertEquals(25, me.i("r_min_age"));
        assertEquals(30, me.i("r_max_age"));
    }

    /** A live count the server fails shows the failure message in place of the count. */
    @Test
    public void failedLiveCountShowsMessage() throws Exception {
        SearchConditionActivity activity = Screens.open(RoutingManager.Key.PROFILE_SEARCH_CONDITION, null);
        assertTrue(until(() -> activity.myProfile != null));
        session.api.store().failCode = "-1000";
        session.api.store().failStatus = 500;

        activity.onRangeSelected(4, new ParcelablePair("25", "25"), new ParcelablePair("30", "30"));
        String failed = activity.getString(2131820889);
        assertTrue(until(() -> failed.equals(activity.binding.priceText.getText().toString())));
    }
}
