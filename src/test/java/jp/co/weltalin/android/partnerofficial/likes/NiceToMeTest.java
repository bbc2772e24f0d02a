/*
 * Robolectric tests of the card list of likes received on the exchange tab. openLikesTab opens the
 * tab on page 0 and waits until the NiceToMeFragment has its rows and a current card. The right
 * button sends thanks for the top card and the left button skips it. Each test reads the session's
 * store to check what was stored, and errorShown waits for the error dialog, dismisses it and
 * returns its message. Static caches are cleared before each test.
 */
package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bestmatch.NiceToMeFragment;
import app.comment.ui.PhotoPairDialogFragment;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.ExchangeConditionFragment;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class NiceToMeTest {

    @Before
    public void newProcess() throws Exception {
        // Cleared before each test so lists loaded by an earlier test do not carry over.
        Screens.clearStaticCaches();
    }

    static List<String> ppids(List<Pid> rows) {
        List<String> l = new ArrayList<>();
        for (Pid p : rows) l.add(p.getPpid());
        return l;
    }

    /** The exchange tab on its likes page (tab 0), loaded: Yui (p0003) and Mika (p0005) liked the member, Yui last. */
    static NiceToMeFragment openLikesTab() throws Exception {
        // createArguments(0) picks the likes page of the exchange tab.
        FragmentActivity nav = Screens.open(RoutingManager.Key.EXCHANGE_TAB, ExchangeConditionFragment.createArguments(0));
        assertTrue(Screens.until(() -> {
            NiceToMeFragment f = Screens.find(nav.getSupportFragmentManager(), NiceToMeFragment.class);
            // Each part can still be missing while the tab loads, so all four are polled together.
            return f != null && f.adapter != null && f.adapter.pids != null && f.hasCurrentProfile();
        }));
        NiceToMeFragment f = Screens.find(nav.getSupportFragmentManager(), NiceToMeFragment.class);
        // p0003 liked last, so she comes first.
        assertEquals(List.of("p0003", "p0005"), ppids(f.adapter.pids));
        return f;
    }

    static String errorShown(NiceToMeFragment f) throws Exception {
        // The error dialog is held by the fragment's child manager under the tag
        // error_nice_dialog.
        assertTrue(Screens.until(() -> f.getChildFragmentManager().findFragmentByTag("error_nice_dialog") != null));
        TextDialogFragment d = (TextDialogFragment) f.getChildFragmentManager().findFragmentByTag("error_nice_dialog");
        // Dismissed and idled before returning, so the next tap cannot find the old dialog.
        d.dismiss();
        Screens.idle();
        // The message is read from the dialog's arguments, which stay readable after it is
        // dismissed.
        return d.getArguments().getString("message");
    }

    /**
     * The likes tab shows Yui and Mika, who liked the member, newest first; thanks on Yui's card
     * makes the match (the pair dialog shows, her card goes); skip on Mika's card stores the skip, and
     * the skipped list the tab opens shows her.
     */
    @Test
    public void thankOrSkipLikesReceived() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            NiceToMeFragment f = openLikesTab();

            // The right button thanks the top card, p0003.
            f.rightButton.performClick();
            // Waits for the swipe and any further loading to end with only p0005 left.
            assertTrue(Screens.until(() -> !f.swiping && !f.loadingMore && ppids(f.adapter.pids).equals(List.of("p0005"))));
            assertEquals("p0005", f.adapter.getPid(f.layoutManager.state.topPosition).getPpid());
            assertTrue(s.api.store().nice.getOrDefault(s.pid, Map.of()).containsKey("p0003"));
            // The pair dialog is held by the parent manager under nice_dialog; it is dismissed so
            // it does not cover the next tap.
            assertTrue(f.getParentFragmentManager().findFragmentByTag("nice_dialog") instanceof PhotoPairDialogFragment);
            ((PhotoPairDialogFragment) f.getParentFragmentManager().findFragmentByTag("nice_dialog")).dismiss();

            // The left button skips p0005.
            f.leftButton.performClick();
            assertTrue(Screens.until(() -> !f.swiping && !f.loadingMore && f.adapter.pids.isEmpty()));
            assertTrue(s.api.store().skips.getOrDefault(s.pid, Map.of()).containsKey("p0005"));
            // A skip stores no like.
            assertFalse(s.api.store().nice.getOrDefault(s.pid, Map.of()).containsKey("p0005"));
            assertFalse(f.hasCurrentProfile());

            ((Button) f.binding.titleText).performClick();
            // The title tap starts the skipped list, and that started intent is then launched
            // here.
            SkipUserListActivity skipped = (SkipUserListActivity) Screens.start(Screens.nextStarted());
            // Waits for a Pid row; items can hold other row kinds, which are filtered out below.
            assertTrue(Screens.until(() -> skipped.adapter.items.stream().anyMatch(x -> x instanceof Pid)));
            List<String> rows = new ArrayList<>();
            for (Object x : skipped.adapter.items) if (x instanceof Pid) rows.add(((Pid) x).getPpid());
            assertEquals(List.of("p0005"), rows);
        } finally {
            s.stop();
        }
    }

    /**
     * Thanks refused by /nicable: a liker who blocked the member since the list loaded gets no like and
     * her card stays (blocked-member message); one who left (404, -1002) gets none and her card is swiped away.
     */
    @Test
    public void thanksRefused() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            NiceToMeFragment f = openLikesTab();
            Context app = RuntimeEnvironment.getApplication();

            // p0003 now blocks the member, after the list was loaded, so her card is still shown
            // when thanks is sent.
            s.api.store().blocks.computeIfAbsent("p0003", k -> new HashMap<>()).put(s.pid, "1");
            f.rightButton.performClick();
            // The message must match the string resource for this refusal.
            assertEquals(app.getString(2131820794), errorShown(f));
            // The refused card stays on top and the loading layout is hidden.
            assertEquals("p0003", f.adapter.getPid(f.layoutManager.state.topPosition).getPpid());
            assertEquals(View.GONE, f.loadingLayout.getVisibility());

            // The block is lifted and p0003 is marked withdrawn, so the next thanks is refused as
            // a member who left.
            s.api.store().blocks.remove("p0003");
            s.api.store().member("p0003").p.addProperty("profile_status", "withdrawn");
            f.rightButton.performClick();
            assertEquals(app.getString(2131820865), errorShown(f));
            // The card of a member who left is swiped away, so the test waits for the swipe to end
            // before reading the top card.
            assertTrue(Screens.until(() -> !f.swiping));
            assertEquals("p0005", f.adapter.getPid(f.layoutManager.state.topPosition).getPpid());
            // Neither refusal stores a like to p0003.
            assertFalse(s.api.store().nice.getOrDefault(s.pid, Map.of()).containsKey("p0003"));
        } finally {
            s.stop();
        }
    }
}
