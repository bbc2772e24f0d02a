/*
 * Signs in against stub servers, opens the my-posts screen, deletes its only post through the
 * row's popup menu, and checks both the list and the stub store. The posts helper is re-read at
 * each step because the adapter's items change as loading and deletion finish. SignedIn.start is
 * paired with stop in finally, so the session ends even when an assertion fails.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    /**
     * Builds a fresh list on each call, keeping only Post items in adapter order. Other row types
     * are skipped, so an adapter with no post rows gives an empty list.
     */
    static List<Post> posts(MyPagePostActivity a) {
        List<Post> l = new ArrayList<>();
        for (Object x : a.adapter.items) {
            if (x instanceof Post) {
                l.add((Post) x);
            }
        }
        return l;
    }

    /** My posts list only my own post; its menu's delete sends DELETE /posts/{id} and the row goes. */
    @Test
    public void deleteMyPost() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            MyPagePostActivity a = Screens.open(RoutingManager.Key.MY_POST, null);
            // The first page loads asynchronously, so the test polls for it instead of asserting
            // at once.
            assertTrue(Screens.until(() -> !posts(a).isEmpty()));
            assertEquals(1, posts(a).size());
            Post mine = posts(a).get(0);
            assertEquals("Spring is here.", mine.getBody());

            // The view holder exists only after the RecyclerView has laid out the row.
            // indexOf(mine) gives the row's position among all item types, not only posts.
            assertTrue(Screens.untilTicking(() -> a.postList.findViewHolderForAdapterPosition(a.adapter.items.indexOf(mine)) != null));
            PostItemView row = (PostItemView) a.postList.findViewHolderForAdapterPosition(a.adapter.items.indexOf(mine)).itemView;
            row.binding.menuButton.performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The shadow returns the popup that the menu button just showed. Its first item is
            // passed straight to the row's listener, and the test relies on that item deleting the
            // post.
            row.onMenuItemClick(menu.getMenu().getItem(0));

            assertTrue(Screens.until(() -> posts(a).isEmpty()));
            // The entity's id is a string but the store is keyed by int, hence the parse. A null
            // result shows the stub server removed the post.
            assertNull(s.api.store().post(Integer.parseInt(mine.getId())));
        } finally {
            s.stop();
        }
    }
}
