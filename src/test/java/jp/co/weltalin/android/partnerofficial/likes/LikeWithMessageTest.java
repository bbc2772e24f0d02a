/*
 * Robolectric tests of the like dialog opened from the footprint list: a like with a message, the
 * rules for that message, the appeal offered when no likes remain, and the matching dialog after a
 * like back. Before each test the static caches are cleared, a session starts, and the footprint
 * screen opens with its two rows loaded; after each test the session stops. likeButton taps a
 * row's like action and returns the dialog's first child view, which each test casts to the
 * confirm or appeal view it expects. messageDialog and send build on it, and like reads what the
 * store recorded.
 */
package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.comment.ui.CommentInputFragment;
import app.comment.ui.CommentPostFragment;
import app.comment.ui.MatchingDialogFragment;
import bindings.ProgressDialogHelper;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmAppealView;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;
import stubs.api.Store;

/** A like with a message, the message rule, and the matching dialog of a mutual like. */
@RunWith(RobolectricTestRunner.class)
public class LikeWithMessageTest {
    /**
     * Session of the current test; its store is changed directly to set up each case and read to
     * check it.
     */
    SignedIn s;
    /**
     * Footprint screen opened in signIn; its adapter rows are searched by ppid.
     */
    FootprintListActivity a;

    @Before
    public void signIn() throws Exception {
        // Cleared first so data cached by a screen in an earlier test does not carry into this
        // one.
        Screens.clearStaticCaches();
        s = SignedIn.start();
        a = Screens.open(RoutingManager.Key.FOOTPRINT, null);
        // signIn returns only once both footprint rows are loaded, so each test can look up p0004
        // or p0005 at once.
        assertTrue(Screens.until(() -> a.adapter != null && LikeListsTest.pids(a.adapter.items).size() == 2));
    }

    @After
    public void stop() {
        s.stop();
    }

    /** Taps the like button of ppid's footprint row (what PidViewHolder reports) and waits for the like dialog's view. */
    View likeButton(String ppid) throws Exception {
        // Calls onAction for every row with that ppid, using 1, the action the like button reports
        // to the adapter.
        for (int i = 0; i < a.adapter.items.size(); i++)
            if (a.adapter.items.get(i) instanceof Pid && ppid.equals(((Pid) a.adapter.items.get(i)).getPpid())) a.adapter.onAction(i, 1);
        // The first child of the dialog's container is the confirm view, or the appeal view when
        // the member has no likes left.
        assertTrue(Screens.until(() -> LikeListsTest.niceDialog(a) != null && LikeListsTest.niceDialog(a).container.getChildCount() > 0));
        return LikeListsTest.niceDialog(a).container.getChildAt(0);
    }

    /** The confirm view's "like with a message" button opens the comment post dialog. */
    CommentPostFragment messageDialog(String ppid) throws Exception {
        ((ProgressDialogHelper) ((ConfirmNiceView) likeButton(ppid)).binding.niceSubBadge).getRoot().performClick();
        // One-slot array so the polling lambda can keep the fragment it finds; a plain local would
        // have to be effectively final.
        CommentPostFragment[] f = new CommentPostFragment[1];
        // Waits until the fragment is resumed, not only added, so its views exist before text is
        // typed.
        assertTrue(Screens.until(() -> (f[0] = Screens.find(a.getSupportFragmentManager(), CommentPostFragment.class)) != null && f[0].isResumed()));
        return f[0];
    }

    static void send(CommentPostFragment f, String text) {
        // Sets the text, taps the send button, then runs pending main-thread work, so the check
        // result is on screen when send returns.
        f.commentInput.setText(text);
        ((ProgressDialogHelper) f.binding.includedView).getRoot().performClick();
        Screens.idle();
    }

    Store.Like like(String to) {
        // Null when the member has sent no like to that ppid; getOrDefault keeps a member with no
        // likes at all from throwing.
        return s.api.store().nice.getOrDefault(s.pid, Map.of()).get(to);
    }

    @Test
    public void likeWithMessageIsStored() throws Exception {
        Store.Member me = s.api.store().member(s.pid);
        // Both coin kinds are summed, so the check holds whichever kind pays; a message like costs
        // 3, e.g. 25 before leaves 22.
        int coins = me.buyCoins + me.grantCoins;
        send(messageDialog("p0004"), "Hello Aiko, I like hiking too.");
        assertTrue(Screens.until(() -> like("p0004") != null));
        assertEquals("Hello Aiko, I like hiking too.", like("p0004").message);
        assertEquals(coins - 3, me.buyCoins + me.grantCoins);
        // The post dialog going away shows the screen handled the send.
        assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), CommentPostFragment.class) == null));
    }

    /** An empty, a blank and an over-limit (141 chars) message are refused on screen and nothing is sent. */
    @Test
    public void emptyBlankOrLongMessageIsNotSent() throws Exception {
        CommentPostFragment f = messageDialog("p0004");
        // The expected error differs by case: error_invalid for empty and over-limit text,
        // input_error for text of spaces only.
        String invalid = a.getString(R.string.error_invalid), empty = a.getString(R.string.input_error);
        // Each pair is the text to send and the error it must show; 141 is one past the 140
        // characters that are accepted at the end.
        String[][] cases = {{"", invalid}, {"   ", empty}, {"a".repeat(141), invalid}};
        for (String[] c : cases) {
            send(f, c[0]);
            assertEquals(View.VISIBLE, f.titleView.getVisibility());
            assertEquals(c[1], f.titleView.getText().toString());
            assertFalse(f.posting);
        }
        // Idles 300 so that a request started by a refused send would have time to reach the store
        // before the null check.
        Screens.idle(300);
        assertNull(like("p0004"));
        // Exactly 140 characters is accepted on the same, still open dialog.
        send(f, "a".repeat(140));
        assertTrue(Screens.until(() -> like("p0004") != null));
    }

    /** With no likes left the dialog offers an appeal: its comment input refuses an empty text, then sends the typed one. */
    @Test
    public void noLikesLeftAppealWithAMessage() throws Exception {
        // With niceRest at 0 the like dialog shows the appeal view, so the cast below holds.
        s.api.store().member(s.pid).niceRest = 0;
        ConfirmAppealView appeal = (ConfirmAppealView) likeButton("p0004");
        ((ProgressDialogHelper) appeal.binding.appealBadge).getRoot().performClick();
        CommentInputFragment[] f = new CommentInputFragment[1];
        assertTrue(Screens.until(() -> (f[0] = Screens.find(a.getSupportFragmentManager(), CommentInputFragment.class)) != null && f[0].isResumed()));
        f[0].commentInput.setText("");
        // The appeal input is submitted through a click on rootView; the empty text shows
        // input_error at once.
        f[0].rootView.performClick();
        assertEquals(a.getString(R.string.input_error), f[0].titleView.getText().toString());
        f[0].commentInput.setText("Please take a look at my profile.");
        f[0].rootView.performClick();
        assertTrue(Screens.until(() -> like("p0004") != null));
        assertEquals("Please take a look at my profile.", like("p0004").message);
    }

    /** p0005 had liked me: my thanks makes a match, the matching dialog shows, its button opens the talk. */
    @Test
    public void mutualLikeShowsMatching() throws Exception {
        ((ProgressDialogHelper) ((ConfirmNiceView) likeButton("p0005")).binding.thanksBadge).getRoot().performClick();
        MatchingDialogFragment[] m = new MatchingDialogFragment[1];
        // Waits for the matching dialog to be resumed before the like and the profile are checked.
        assertTrue(Screens.until(() -> (m[0] = Screens.find(a.getSupportFragmentManager(), MatchingDialogFragment.class)) != null && m[0].isResumed()));
        assertNotNull(like("p0005"));
        // The dialog holds the liker's profile, so its pid names who the match is with.
        assertEquals("p0005", m[0].profile.getPid());
        ((View) m[0].binding.c).performClick();
        // Waits, with a limit of 3000, for the activity started by the matching dialog's button.
        Intent next = Screens.nextStarted(3000);
        assertNotNull(next);
        // Only components are compared: createIntent with null arguments is used to learn the talk
        // screen's class, not its extras.
        assertEquals(RoutingManager.createIntent(a, RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL, null).getComponent(), next.getComponent());
    }
}
