/*
 * Follows one unread notice from the list to its detail and back. Opening the row records the
 * notice as read in the store and in the adapter, and the detail fragment tagged info_detail shows
 * its title and a date. Going back hides the row's unread badge, and a fresh notices screen loads
 * the notice as read. setUp clears static caches before starting the session, so data cached by an
 * earlier test does not decide what the list shows; tearDown stops the session.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bestmatch.InformationFragment;
import app.databinding.InformationBinding;
import app.ui.adapter.InformationAdapter;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Information;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/** Opening an unread notice from the list shows it and marks it read, in the list and at the server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReadTest {
    /**
     * Set anew by setUp for each test, then used by the test and by tearDown.
     */
    private SignedIn s;

    @Before
    public void setUp() throws Exception {
        Screens.clearStaticCaches();
        s = SignedIn.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void openingUnreadNoticeMarksItRead() throws Exception {
        InfoActivity a = Screens.open(RoutingManager.Key.INFO, null);
        RecyclerView list = a.binding.recyclerView;
        // The test waits for a view holder bound at position 0, not just for adapter items,
        // because the click goes to that holder's view.
        assertTrue(Screens.until(() -> list.findViewHolderForAdapterPosition(0) instanceof InformationAdapter.InformationHolder));
        Information notice = (Information) a.adapter.items.get(0);
        assertTrue(notice.isUnread());

        InformationBinding row = ((InformationAdapter.InformationHolder) list.findViewHolderForAdapterPosition(0)).binding;
        row.container.performClick();
        // The store's read set is polled because marking a notice read is a server round trip;
        // after that, the adapter's item is expected to be updated in place.
        assertTrue(Screens.until(() -> s.api.store().member(s.pid).infoRead.contains(notice.getId())));
        assertFalse(((Information) a.adapter.items.get(0)).isUnread());
        InformationFragment detail = (InformationFragment) a.getSupportFragmentManager().findFragmentByTag("info_detail");
        // The casts assume that the detail's binding holds an InformationBinding for the notice it
        // shows.
        InformationBinding shown = (InformationBinding) detail.binding.infoBinding;
        assertEquals(notice.getTitle(), ((TextView) shown.titleText).getText().toString());
        assertFalse(((TextView) shown.dateText).getText().toString().isEmpty());

        a.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the detail slides out, the list is drawn again
        assertEquals(View.GONE, ((InformationAdapter.InformationHolder) list.findViewHolderForAdapterPosition(0)).binding.unreadBadge.getVisibility());

        // A second screen loads again from the store, so the read state is checked as saved there
        // and not only as held by the first adapter.
        InfoActivity again = Screens.open(RoutingManager.Key.INFO, null);
        assertTrue(Screens.until(() -> again.adapter.items.size() == 2 && again.adapter.items.get(0) instanceof Information));
        assertFalse(((Information) again.adapter.items.get(0)).isUnread());
    }
}
