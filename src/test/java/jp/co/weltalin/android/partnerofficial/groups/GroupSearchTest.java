package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    static List<String> names(GroupAdapter adapter) {
        List<String> l = new ArrayList<>();
        for (Object g : adapter.groups) {
            if (g instanceof Group) {
                l.add(((Group) g).getName());
            }
        }
        return l;
    }

    /** Job 30: a keyword search lists the matching groups and opens one; a keyword that matches none shows the empty text. */
    @Test
    public void searchByKeyword() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            GroupSearchResultActivity a = Screens.open(RoutingManager.Key.GROUP_SEARCH_RESULT, null);
            a.searchEditText.setText("CAFE");
            a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Screens.until(() -> !a.scrollListener.loading));
            assertEquals(List.of("Cafe lovers"), names(a));
            assertEquals(View.GONE, a.emptyText.getVisibility());

            Screens.until(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);
            a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(GroupDetailActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

            a.searchEditText.setText("knitting");
            a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Screens.until(() -> !a.scrollListener.loading));
            assertEquals(List.of(), names(a));
            assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        } finally {
            s.stop();
        }
    }

    /** Job 30: a category opened from the group tab lists that category's groups under its name and count. */
    @Test
    public void browseACategory() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_type", "category");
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
