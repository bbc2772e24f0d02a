/*
 * Covers finding groups: the group tab's sections and search field on a phone-sized screen, the
 * keyword search result screen, and a category list opened with a routing bundle. names flattens
 * an adapter's list to group names, and assertReachable checks that a view is laid out and can be
 * scrolled fully into the window. The hide, settings and best-match tests reuse assertReachable.
 * Each test brackets its work in a signed-in session that is stopped in finally.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.exchange.fragments.GroupTopFragment;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import partner.ui.GroupAdapter;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {

    static List<String> names(GroupSearchResultActivity a) {
        return names(a.adapter);
    }

    /**
     * Only Group entries add a name, so other row objects in the adapter are skipped. The
     * adapter's order is kept, so comparing with List.of checks the order too. An empty adapter
     * gives an empty list.
     */
    static List<String> names(GroupAdapter adapter) {
        List<String> l = new ArrayList<>();
        for (Object g : adapter.groups) {
            if (g instanceof Group) {
                l.add(((Group) g).getName());
            }
        }
        return l;
    }

    /** The view has a size and, once its screen scrolls to it, lies whole inside the window. */
    public static void assertReachable(View view) {
        // Idling the main looper first lets pending layout give the view its size before the size
        // is asserted.
        Screens.idle();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        // The rectangle covers the whole view in its own coordinates, and true asks for an
        // immediate scroll, so the second idle only has to settle layout.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Screens.idle();
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view shows. Comparing the visible
        // height with the full height then catches a view clipped at the window's top or bottom
        // edge; only height is compared, so horizontal clipping passes.
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
    }

    /**
     * On a phone: the group tab's three sections show their groups (the tab scrolls to the last one) and a tap
     * on its search field opens the group search; a keyword search lists the matching groups and opens one; a keyword
     * that matches none shows the empty text.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchByKeyword() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            s.api.store().addGroup("1", "Tea time", true, "p0002"); // an official group not joined: recommended
            GlobalNavActivity nav = Screens.open(RoutingManager.Key.GROUP_TAB, null);
            // A one-slot array lets the lambda given to Screens.until store the fragment it finds,
            // because a lambda can only capture effectively final locals.
            GroupTopFragment[] tab = new GroupTopFragment[1];
            // Waiting for the binding as well keeps the section fields below from being read
            // before the fragment's views exist.
            assertTrue(Screens.until(() -> (tab[0] = Screens.find(nav.getSupportFragmentManager(), GroupTopFragment.class)) != null && tab[0].binding != null));
            for (View section : List.of(tab[0].popularLayout, tab[0].recommendedLayout, tab[0].newLayout)) {
                // Each section holds its own list under the same id, so searching inside the
                // section finds that section's list and not another's.
                RecyclerView groups = section.findViewById(2131297201);
                assertTrue(Screens.until(() -> groups.getChildCount() > 0));
                assertReachable(groups.getChildAt(0));
            }
            View searchField = tab[0].binding.searchLayout;
            assertReachable(searchField);
            // 48dp in pixels is 48 times the display density; at density 2 that is 96 px, which
            // the field's height must reach.
            assertTrue(searchField.getHeight() >= 48 * searchField.getResources().getDisplayMetrics().density);
            searchField.performClick();
            // Under Robolectric the click does not launch the next activity by itself, so
            // Screens.nextStarted takes the queued intent and Screens.start runs it.
            GroupSearchResultActivity a = (GroupSearchResultActivity) Screens.start(Screens.nextStarted());
            // The keyword is typed in capitals while the expected hit is Cafe lovers, so the
            // assertion expects the search to ignore case.
            a.searchEditText.setText("CAFE");
            a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waiting until the scroll listener stops loading lets the result page arrive before
            // the names and the empty text are read.
            assertTrue(Screens.until(() -> !a.scrollListener.loading));
            assertEquals(List.of("Cafe lovers"), names(a));
            assertEquals(View.GONE, a.emptyText.getVisibility());

            Screens.until(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);
            a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(GroupDetailActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

            a.searchEditText.setText("knitting");
            a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Screens.until(() -> !a.scrollListener.loading));
            // A keyword with no hits leaves no Group rows, and the empty text is then expected to
            // be visible.
            assertEquals(List.of(), names(a));
            assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        } finally {
            s.stop();
        }
    }

    /** A category opened from the group tab lists that category's groups under its name and count. */
    @Test
    public void browseACategory() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_type", "category");
            // The bundle carries type, category id, name and count under the keys the list screen
            // reads. The store is expected to hold exactly one group, Hiking, under category 3.
            bundle.putInt("bundle_key_category_id", 3);
            bundle.putString("bundle_key_category_name", "Travel");
            bundle.putInt("bundle_key_category_count", 1);
            GroupListActivity a = Screens.open(RoutingManager.Key.GROUP_LIST, bundle);
            assertTrue(Screens.until(() -> !names(a.adapter).isEmpty()));
            assertEquals(List.of("Hiking"), names(a.adapter));
            assertTrue(((TextView) a.binding.g).getText().toString().contains("Travel"));
        } finally {
            s.stop();
        }
    }
}
