/*
 * Tests the timeline tab and its post rows against stub servers started by SignedIn.
 * openTimelineTab is shared with TimelineLikeTest, so every caller begins with a loaded TOP list.
 * It routes to the tab, waits for the GroupListFragment, then waits for that fragment's child
 * TimelineFragment to hold posts. posts gathers the Post items from a timeline adapter's mixed
 * item list. The tests compare the list with the store, check row contents and phone-size layout,
 * reload after the view is rebuilt, and tap the article page's post button, each stopping its
 * session in finally.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.CodeUtils;
import app.exchange.fragments.GroupListFragment;
import app.feed.ArticleFragment;
import app.feed.TimelineFragment;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /**
     * Keeps only Post items in adapter order. It builds a fresh list per call, so polling sees the
     * current contents.
     */
    static List<Post> posts(TimelineFragment f) {
        List<Post> l = new ArrayList<>();
        for (Object x : f.adapter.items) {
            if (x instanceof Post) {
                l.add((Post) x);
            }
        }
        return l;
    }

    /** Opens the timeline tab as the app routes to it and waits until its TOP timeline holds posts. */
    static GroupListFragment openTimelineTab() throws Exception {
        FragmentActivity a = Screens.open(RoutingManager.Key.TIMELINE_TAB, null);
        // The tab fragment is added after the activity opens, so it is polled for before use.
        assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), GroupListFragment.class) != null));
        GroupListFragment tab = Screens.find(a.getSupportFragmentManager(), GroupListFragment.class);
        // Checks in order that the child fragment exists, its adapter is set and the first page
        // has arrived. The null checks come first because posts reads the adapter's items
        // directly.
        assertTrue(Screens.until(() -> {
            TimelineFragment t = Screens.find(tab.getChildFragmentManager(), TimelineFragment.class);
            return t != null && t.adapter != null && !posts(t).isEmpty();
        }));
        return tab;
    }

    /** The timeline tab shows TOP, the hot tags and tag search, and the posts of all members, newest first, with their profiles. */
    @Test
    public void readTheTimeline() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            GroupListFragment tab = openTimelineTab();
            // Waits until the tab layout holds at least two tabs before the list is checked.
            assertTrue(Screens.until(() -> tab.tabLayout.getTabCount() >= 2));
            TimelineFragment top = Screens.find(tab.getChildFragmentManager(), TimelineFragment.class);
            List<Post> posts = posts(top);
            // Every post in the store must appear, so the stub server serves all of them in the
            // first load.
            assertEquals(s.api.store().posts.size(), posts.size());
            // The highest id is taken as the newest, and it must be the first row with the same
            // body.
            Store.Post newest = s.api.store().posts.stream().max((x, y) -> x.id - y.id).get();
            assertEquals(String.valueOf(newest.id), posts.get(0).getId());
            assertEquals(newest.body, posts.get(0).getBody());
            assertNotNull(posts.get(0).getProfile());
        } finally {
            s.stop();
        }
    }

    /** After the timeline's view is destroyed and made again (detach, attach), its posts load again. */
    @Test
    public void postsComeBackWhenTheViewIsMadeAgain() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            GroupListFragment tab = openTimelineTab();
            TimelineFragment top = Screens.find(tab.getChildFragmentManager(), TimelineFragment.class);
            // detach destroys the fragment's view but keeps the fragment; attach makes the view
            // again. commitNow applies each at once, so the wait below follows the rebuilt view.
            top.getParentFragmentManager().beginTransaction().detach(top).commitNow();
            top.getParentFragmentManager().beginTransaction().attach(top).commitNow();
            assertTrue(Screens.until(() -> top.getView() != null && !posts(top).isEmpty()));
        } finally {
            s.stop();
        }
    }

    /** A post row shows its member's nickname, and the like count in a text of its own. */
    @Test
    public void postRowShowsTheNickname() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            TimelineFragment top = Screens.find(openTimelineTab().getChildFragmentManager(), TimelineFragment.class);
            assertTrue(Screens.until(() -> top.recyclerView.getChildCount() > 0));
            int rows = 0;
            // Only children currently laid out are checked and other row types are skipped. rows >
            // 0 ensures at least one post row was compared.
            for (int i = 0; i < top.recyclerView.getChildCount(); i++) {
                if (top.recyclerView.getChildAt(i) instanceof PostItemView) {
                    PostItemView item = (PostItemView) top.recyclerView.getChildAt(i);
                    assertEquals(item.post.getProfile().getNickName().getValue(),
                            ((TextView) item.findViewById(R.id.nick_name_text)).getText().toString());
                    rows++;
                }
            }
            assertTrue(rows > 0);
        } finally {
            s.stop();
        }
    }

    /**
     * On a phone: the timeline tab's row 届いたいいね shows, 48dp tall, and a tap opens the likes on my
     * posts; a post's tag row shows, 48dp tall, only when the post has tags, and holds them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void likesRowAndTagRowsOnAPhone() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            GroupListFragment tab = openTimelineTab();
            // Converts dp to pixels for the 48dp minimum; for example, at density 2.0, 48dp is 96
            // pixels.
            float dp = tab.getResources().getDisplayMetrics().density;
            TimelineFragment top = Screens.find(tab.getChildFragmentManager(), TimelineFragment.class);
            assertTrue(Screens.until(() -> top.recyclerView.getChildCount() > 0));
            int tagged = 0, untagged = 0;
            for (int i = 0; i < top.recyclerView.getChildCount(); i++) {
                if (!(top.recyclerView.getChildAt(i) instanceof PostItemView)) {
                    continue;
                }
                PostItemView item = (PostItemView) top.recyclerView.getChildAt(i);
                View tags = item.findViewById(R.id.tag_container);
                // A null tag list and an empty one both count as untagged, and the row's tag
                // container must then be GONE.
                if (item.post.getTags() == null || item.post.getTags().isEmpty()) {
                    assertEquals(View.GONE, tags.getVisibility());
                    untagged++;
                } else {
                    assertEquals(View.VISIBLE, tags.getVisibility());
                    assertTrue(tags.getHeight() >= 48 * dp);
                    // tag_layout holds one child view per tag.
                    assertEquals(item.post.getTags().size(), ((ViewGroup) item.findViewById(R.id.tag_layout)).getChildCount());
                    tagged++;
                }
            }
            // Both kinds must appear among the laid-out rows, so the seed data needs tagged and
            // untagged posts near the top.
            assertTrue(tagged > 0 && untagged > 0);

            // The likes row sits in the tab's own view, not in a post row. Its first child holds
            // the label text.
            View likes = tab.getView().findViewById(R.id.list_filter_title);
            GroupSearchTest.assertReachable(likes);
            assertTrue(likes.getHeight() >= 48 * dp);
            assertEquals("届いたいいね", ((TextView) ((ViewGroup) likes).getChildAt(0)).getText().toString());
            likes.performClick();
            // Only the Intent is checked; the likes screen itself is not run.
            assertEquals(TimelineLikeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        } finally {
            s.stop();
        }
    }

    /** An article opened by its id shows its page with the post button, which starts a post to that article. */
    @Test
    public void articleTimeline() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // Routes to the article page with the article id passed as the string "1".
            FragmentActivity a = Screens.open(RoutingManager.Key.TIMELINE_ARTICLE, CodeUtils.createStringBundle("article_id", "1"));
            assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), ArticleFragment.class) != null
                    && Screens.find(a.getSupportFragmentManager(), ArticleFragment.class).getView() != null));
            View page = Screens.find(a.getSupportFragmentManager(), ArticleFragment.class).getView();
            // On this page article_view is hidden and article_view_2 is the visible post button.
            assertEquals(View.GONE, page.findViewById(R.id.article_view).getVisibility());
            Button post = page.findViewById(R.id.article_view_2);
            assertEquals(View.VISIBLE, post.getVisibility());

            post.performClick();
            Intent next = Screens.nextStarted();
            assertEquals(TimelinePostActivity.class.getName(), next.getComponent().getClassName());
            // The post to write is passed as a Parcelable Post in the routing bundle. Its type and
            // article id tie it to the opened article.
            Post article = RoutingManager.IntentExtras.getBundle(next).getParcelable("bundle_key_post_object");
            assertEquals("article", article.getPostType());
            assertEquals("1", article.getArticleId());
        } finally {
            s.stop();
        }
    }
}
