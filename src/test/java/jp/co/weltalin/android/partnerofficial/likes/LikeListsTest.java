/*
 * Robolectric tests of two like lists, each run against a signed-in session whose API store is
 * seeded and read directly. Each test starts the session, edits or reads the store, opens a screen
 * through Screens.open with a RoutingManager key, and polls with Screens.until until the adapter
 * holds rows. The session is stopped in finally, so a failing assertion still releases it. The
 * static helpers pids and niceDialog are also used by LikeWithMessageTest to read adapter rows and
 * find the like dialog.
 */
package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.comment.ui.NiceBaseDialog;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class LikeListsTest {

    /**
     * Keeps only the Pid rows, in adapter order, and returns their ppids; other PidListData kinds
     * are skipped, so a list with no Pid rows gives an empty list.
     */
    static List<String> pids(List<PidListData> rows) {
        List<String> l = new ArrayList<>();
        for (PidListData d : rows) if (d instanceof Pid) l.add(((Pid) d).getPpid());
        return l;
    }

    static NiceBaseDialog niceDialog(FragmentActivity a) {
        // Looks the dialog up by the fragment tag "dialog"; gives null while none is attached, and
        // the cast throws if another fragment type holds that tag.
        return (NiceBaseDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The likes I sent that wait for an answer are listed; a match (p0002) is not. */
    @Test
    public void likesSent() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // Adds a my_desc entry to p0004's profile JSON before the like is stored and the list
            // opens, so the list loads her with that field present.
            s.api.store().member("p0004").p.add("my_desc", com.google.gson.JsonParser.parseString("{\"value\":\"Hello.\",\"state\":\"2\",\"reason\":\"\"}"));
            // Stores a like from the signed-in member to p0004, timed at the store's current time,
            // so the list has one sent like that has had no answer.
            s.api.store().like(s.pid, "p0004", null, s.api.store().now());
            NiceListActivity a = Screens.open(RoutingManager.Key.NICE, null);
            // Waits for at least one Pid row, so the equality check below does not run before the
            // load has finished.
            assertTrue(Screens.until(() -> !pids(a.adapter.pids).isEmpty()));
            assertEquals(List.of("p0004"), pids(a.adapter.pids));
        } finally {
            s.stop();
        }
    }

    /**
     * The footprints are listed newest first; the like button of a row asks /nicable,
     * and the like of the confirm view is stored and spends one like.
     */
    @Test
    public void footprintsAndALike() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Store.Member me = s.api.store().member(s.pid);
            // Like count before the tap; me is the store's own member record, so reading niceRest
            // later shows what the like spent.
            int rest = me.niceRest;
            FootprintListActivity a = Screens.open(RoutingManager.Key.FOOTPRINT, null);
            // Both the adapter and its two Pid rows are polled, because the adapter field can
            // still be null when the activity is returned.
            assertTrue(Screens.until(() -> a.adapter != null && pids(a.adapter.items).size() == 2));
            assertEquals(List.of("p0005", "p0004"), pids(a.adapter.items));

            // Index of p0004's row in items, which can also hold non-Pid rows; it stays -1 if she
            // is absent.
            int row = -1;
            for (int i = 0; i < a.adapter.items.size(); i++)
                if (a.adapter.items.get(i) instanceof Pid && "p0004".equals(((Pid) a.adapter.items.get(i)).getPpid())) row = i;
            // What the row's like button (PidViewHolder.binding.niceButton) reports to the adapter.
            a.adapter.onAction(row, 1);

            // Polls for the dialog and for its confirmView together, since the confirm view can
            // appear later than the dialog.
            assertTrue(Screens.until(() -> niceDialog(a) != null && niceDialog(a).confirmView != null));
            ConfirmNiceView confirm = niceDialog(a).confirmView.view;
            ((bindings.ProgressDialogHelper) confirm.binding.niceBadge).getRoot().performClick();
            // getOrDefault with an empty map keeps the poll from throwing while the member has no
            // likes stored yet.
            assertTrue(Screens.until(() -> s.api.store().nice.getOrDefault(s.pid, java.util.Map.of()).containsKey("p0004")));
            // The like spends exactly one, so a count of 10 before leaves 9.
            assertEquals(rest - 1, me.niceRest);
        } finally {
            s.stop();
        }
    }
}
