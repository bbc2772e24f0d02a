/*
 * Likes and then unlikes the first post on the timeline tab. openTimelineTab from TimelineTest
 * reaches a loaded TOP timeline. After each tap, the test waits until the stub store, the Post
 * entity and its like count all agree.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.exchange.fragments.GroupListFragment;
import app.feed.TimelineFragment;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class TimelineLikeTest {

    /**
     * True when the store holds a like from pid on that post. The store's int post id is turned
     * into a string to match the entity's id.
     */
    static boolean liked(Store store, String pid, Post post) {
        return store.postLikes.stream().anyMatch(l -> l.pid.equals(pid) && String.valueOf(l.postId).equals(post.getId()));
    }

    /** Tapping like on someone's post on the timeline stores my like and marks the post; tapping again takes it back. */
    @Test
    public void likeAndUnlikeAPostOnTheTimeline() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            GroupListFragment tab = TimelineTest.openTimelineTab();
            FragmentActivity a = tab.requireActivity();
            // The other tabs' screens are set aside, so laying out the window measures only the timeline tab.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f != tab && f.getView() != null) {
                    f.getView().setVisibility(View.GONE);
                }
            }
            TimelineFragment top = Screens.find(tab.getChildFragmentManager(), TimelineFragment.class);
            Post post = TimelineTest.posts(top).get(0);
            // Precondition: the post must be someone else's and not yet liked. Otherwise the like
            // counts of 1 and then 0 below would not hold.
            assertFalse(post.getPid().equals(s.pid) || post.isLike() || liked(s.api.store(), s.pid, post));
            RecyclerView list = top.recyclerView;
            // Scrolls the row into view so its view holder exists before the click.
            list.scrollToPosition(top.adapter.items.indexOf(post));
            assertTrue(Screens.until(() -> list.findViewHolderForAdapterPosition(top.adapter.items.indexOf(post)) != null));
            PostItemView view = (PostItemView) list.findViewHolderForAdapterPosition(top.adapter.items.indexOf(post)).itemView;

            // Both taps hit the same actionLayout: the first adds the like, the second removes it.
            // The same Post object is polled, so the screen must update the entity it holds.
            view.binding.actionLayout.performClick();
            assertTrue(Screens.until(() -> liked(s.api.store(), s.pid, post) && post.isLike() && post.getLikeCount() == 1));

            view.binding.actionLayout.performClick();
            assertTrue(Screens.until(() -> !liked(s.api.store(), s.pid, post) && !post.isLike() && post.getLikeCount() == 0));
        } finally {
            s.stop();
        }
    }
}
