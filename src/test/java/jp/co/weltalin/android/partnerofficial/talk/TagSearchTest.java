/*
 * Types a query into the tag search screen, waits for a Tag in the result list, taps its row, and
 * checks the routing key of the Intent the screen asked to start. It then reuses the same screen
 * for a query with no match and checks that the empty view replaces the list.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class TagSearchTest {

    /**
     * Gives the first Tag among the adapter's mixed items. It gives null while the adapter is
     * unset or holds no tag, so it can be polled.
     */
    static Tag firstTag(TimelineTagSearchResultActivity a) {
        if (a.resultAdapter == null) {
            return null;
        }
        for (Object x : a.resultAdapter.items) {
            if (x instanceof Tag) {
                return (Tag) x;
            }
        }
        return null;
    }

    /** Typing "cof" lists the tag "coffee", tapping it opens that tag's timeline; a query nothing matches shows the empty view. */
    @Test
    public void searchTags() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            TimelineTagSearchResultActivity a = Screens.open(RoutingManager.Key.TIMELINE_TAG_SEARCH_RESULT, null);
            // Setting the text alone starts the search; results arrive asynchronously, hence the
            // wait.
            a.searchInput.setText("cof");
            assertTrue(Screens.until(() -> firstTag(a) != null));
            assertEquals("coffee", firstTag(a).getName());

            // The list is measured and laid out by hand at 480 by 800 pixels so its view holders
            // exist. Without this, findViewHolderForAdapterPosition would return null and the
            // click would fail.
            a.resultList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            a.resultList.layout(0, 0, 480, 800);
            a.resultList.findViewHolderForAdapterPosition(a.resultAdapter.items.indexOf(firstTag(a))).itemView.performClick();
            Intent next = Screens.nextStarted();
            assertEquals(RoutingManager.Key.TIMELINE_TAG_FILTER, RoutingManager.IntentExtras.getRoutingKey(next));

            // The empty view being VISIBLE and the list GONE together mark the no-result state.
            a.searchInput.setText("zzz");
            assertTrue(Screens.until(() -> a.emptyView.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, a.resultList.getVisibility());
        } finally {
            s.stop();
        }
    }
}
