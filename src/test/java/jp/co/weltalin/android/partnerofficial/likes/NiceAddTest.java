/*
 * Robolectric test of buying extra likes with coins on the NiceAdd screen, run against a signed-in
 * session's store. The test opens the screen by its routing key, waits for three pack rows and the
 * balance, taps a pack, answers the confirm dialog, and then checks both the screen texts and the
 * store's member record. The dialog helper finds whichever TextDialogFragment is showing, which
 * lets the test wait for one dialog to close before it opens the next.
 */
package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class NiceAddTest {

    /**
     * Null when no TextDialogFragment is attached to the activity's fragment manager.
     */
    static TextDialogFragment dialog(FragmentActivity a) {
        return Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class);
    }

    /**
     * The screen shows 25 coins and 10 likes and a row per pack; the 20-coin pack confirmed
     * buys 12 likes (25 -> 5 coins, 10 -> 22 likes); then the 50-coin pack only shows the shortage.
     */
    @Test
    public void buyLikesWithCoins() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Store.Member me = s.api.store().member(s.pid);
            // Points the static host at this session's API before the screen opens.
            Screens.serveStaticHost(s.api);
            NiceAddActivity a = Screens.open(RoutingManager.Key.NICE_ADD, null);
            // contentEquals compares the CharSequence text directly, so the wait ends only when
            // the balance reads exactly 25.
            assertTrue(Screens.until(() -> a.listContainer.getChildCount() == 3 && "25".contentEquals(a.balanceText.getText())));
            assertEquals("10", a.pointsText.getText().toString());

            ((Button) a.listContainer.getChildAt(1)).performClick();
            // Row 1 is the 20-coin pack; its tap asks for confirmation before anything is bought.
            assertTrue(Screens.until(() -> dialog(a) != null));
            assertEquals(DialogId.NICE_ADD_ACTIVITY_CONFIRM, dialog(a).getArguments().get("id"));
            // Confirming buys 12 likes for 20 coins: 10 + 12 = 22 likes, and 25 - 20 = 5 coins.
            dialog(a).positiveButton.performClick();
            assertTrue(Screens.until(() -> "22".contentEquals(a.pointsText.getText())));
            assertEquals("5", a.balanceText.getText().toString());
            assertEquals(22, me.niceRest);
            assertEquals(5, me.grantCoins + me.buyCoins);

            // Not asserted; it only lets the confirm dialog close, so that dialog(a) below finds
            // the next dialog and not the old one.
            Screens.until(() -> dialog(a) == null);
            ((Button) a.listContainer.getChildAt(2)).performClick();
            assertTrue(Screens.until(() -> dialog(a) != null));
            // Row 2 costs 50 coins against a balance of 5, so the shortage dialog opens instead of
            // a confirm.
            assertEquals(DialogId.NICE_ADD_ACTIVITY_SHORT, dialog(a).getArguments().get("id"));
            // The shortage path adds no likes.
            assertEquals(22, me.niceRest);
        } finally {
            s.stop();
        }
    }
}
