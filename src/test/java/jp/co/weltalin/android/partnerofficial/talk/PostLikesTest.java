/*
 * Two tests of the likes screens against the signed-in stub servers. The first reads the likes on
 * my posts, checks the liker's profile and post, taps the row, and inspects the Intent that would
 * open the post detail. The second adds enough likes to the stub store that the post detail needs
 * a second page. It then pauses the activity while that page is in flight and checks the page
 * shows after resume.
 */
package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.messages.LikeListAdapter;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class PostLikesTest {

    /**
     * Returns null while the adapter or its items are unset, so it can be polled before the first
     * load. Otherwise it returns the first Like among the mixed item types.
     */
    static Like firstLike(TimelineLikeActivity a) {
        if (a.adapter == null || a.adapter.items == null) {
            return null;
        }
        for (Object x : a.adapter.items) {
            if (x instanceof Like) {
                return (Like) x;
            }
        }
        return null;
    }

    /** The likes on my posts list Hanako's like on "Spring is here." with her profile; a tap on the row opens that post. */
    @Test
    public void seeTheLikesOnMyPosts() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            TimelineLikeActivity a = Screens.open(RoutingManager.Key.TIMELINE_LIKE, null);
            assertTrue(Screens.until(() -> firstLike(a) != null));
            Like like = firstLike(a);
            assertEquals("p0002", like.getProfile().getPid());
            assertEquals("Spring is here.", like.getPost().getBody());

            assertTrue(Screens.untilTicking(() -> a.recyclerView.findViewHolderForAdapterPosition(a.adapter.items.indexOf(like)) != null));
            ((LikeListAdapter.LikeViewHolder) a.recyclerView.findViewHolderForAdapterPosition(a.adapter.items.indexOf(like))).binding.titleText.performClick();
            // nextStarted gives the Intent the tap asked to start; the detail screen itself is not
            // run. The test therefore checks the target class and the post id carried in the
            // routing bundle.
            Intent next = Screens.nextStarted();
            assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(like.getPost().getId(), RoutingManager.IntentExtras.getBundle(next).getString("BUNDLE_POST_ID"));
        } finally {
            s.stop();
        }
    }

    /** A second likes page that comes back while the user is away from the post shows when the user returns. */
    @Test
    public void likesPageAnsweredWhileAwayShowsOnReturn() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Store store = s.api.store();
            // Finds the seeded post by its body; get throws if the seed data holds no such post.
            Store.Post post = store.posts.stream().filter(p -> "Spring is here.".equals(p.body)).findFirst().get();
            // Adds 32 members (i from 10 to 41) and one like from each on that post, with like ids
            // 1010 to 1041.
            for (int i = 10; i < 42; i++) {
                store.addMember("p00" + i, "Liker" + i, "2", 25, "13", 160, null, 1);
                Store.PostLike like = new Store.PostLike();
                like.id = 1000 + i; like.postId = post.id; like.pid = "p00" + i; like.time = System.currentTimeMillis();
                store.postLikes.add(like);
            }
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_POST_ID", String.valueOf(post.id));
            PostDetailActivity a = Screens.open(RoutingManager.Key.EXCHANGE_POST_DETAIL, bundle);
            // Expects 32 likes on the first page, while the store holds 33: the 32 added here plus
            // the one like already seeded on this post. Waiting for laid-out children ensures the
            // scroll below can reach the list's end.
            assertTrue(Screens.untilTicking(() -> likeCount(a) == 32 && a.recyclerView.getChildCount() > 0));

            // Scrolling far past the end fires the load-more listener. A true loading flag shows
            // the second page request is in flight.
            a.recyclerView.scrollBy(0, 100000);
            assertTrue(a.loadMoreListener.loading);
            // Pausing before the answer arrives, then idling 1000 ms, lets the page come back
            // while the screen is away. After resume, the 33rd like must appear.
            Screens.lastController.pause();
            Screens.idle(1000);
            Screens.lastController.resume();
            assertTrue(Screens.until(() -> likeCount(a) == 33));
        } finally {
            s.stop();
        }
    }

    /**
     * Counts only Like items and gives 0 while the adapter is unset, so it can be polled before
     * the first load.
     */
    static long likeCount(PostDetailActivity a) {
        return a.adapter == null ? 0 : a.adapter.items.stream().filter(x -> x instanceof Like).count();
    }
}
