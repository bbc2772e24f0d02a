/*
 * Checks the notices screen and the badge counts against the session store. One notice is marked
 * read in the store before the screen opens. The list's titles with their unread marks, and the
 * counts from a badge request, are then compared with expected values.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.classification.BadgeCounter;
import app.common.ui.NotificationBadge;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Information;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /** The notices screen lists the server's notices, newest first, with their unread marks; the badges count what is unread. */
    @Test
    public void listsNotices() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // Marking the notice with id "1" as read before the screen opens gives a list with one
            // read entry and one unread entry.
            s.api.store().member(s.pid).infoRead.add("1");
            InfoActivity a = Screens.open(RoutingManager.Key.INFO, null);
            // The items are checked for type as well as count because the loop below casts every
            // item to Information.
            assertTrue(Screens.until(() -> a.adapter.items.size() == 2 && a.adapter.items.get(0) instanceof Information));
            List<String> titles = new ArrayList<>();
            for (Object o : a.adapter.items) {
                // " (unread)" is added to each flagged title, so a single list comparison checks
                // text, order and unread marks together.
                titles.add(((Information) o).getTitle() + (((Information) o).isUnread() ? " (unread)" : ""));
            }
            assertEquals(List.of("Your photo was approved (unread)", "Welcome"), titles);
            assertEquals(31, a.page);

            new NotificationBadge(a).requestNotifications(true, true);
            // Only the INFO count is polled; the MESSAGE and NICE_TO_ME counts are read right
            // afterwards, which assumes one request fills all three.
            assertTrue(Screens.until(() -> BadgeCounter.getCount(NotificationBadge.NotificationType.INFO) == 1));
            assertEquals(1, BadgeCounter.getCount(NotificationBadge.NotificationType.MESSAGE));
            assertEquals(2, BadgeCounter.getCount(NotificationBadge.NotificationType.NICE_TO_ME));
        } finally {
            s.stop();
        }
    }
}
