package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class PostLikesTest {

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
            Intent next = Screens.nextStarted();
            assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(like.getPost().getId(), RoutingManager.IntentExtras.getBundle(next).getString("BUNDLE_POST_ID"));
        } finally {
            s.stop();
        }
    }
}
