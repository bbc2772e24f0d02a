package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bestmatch.BestMatchFragment;
import app.classification.AppPrefs2;
import app.ui.profile.ProfileListAdapter;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.BestMatchButtonState;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

/**
 * The best-match cards the main screen shows by itself, swiped as the user's finger does.
 * For the stand-in's test member (a man), the best matches are the women he has not liked yet,
 * by affinity: Mika 24 (p0005), Aiko 34 (p0004), Yui 26 (p0003); Hanako he liked already.
 */
@RunWith(RobolectricTestRunner.class)
public class BestMatchTest {
    private SignedIn s;

    @Before
    public void signIn() throws Exception {
        Screens.clearStaticCaches();
        s = SignedIn.start();
        // A member who went through the best-match tutorial before.
        AppPrefs2.getPreferences().edit().putBoolean("is_show_bestmatch_tutorial", true).apply();
    }

    @After
    public void stop() {
        s.stop();
    }

    /** Right swipe on the top card: the like is stored (ref bestmatch), the next card and the count follow. */
    @Test
    public void cardsAndALikeOnARightSwipe() throws Exception {
        Store.Member me = s.api.store().member(s.pid);
        BestMatchFragment f = open();
        assertEquals(List.of("p0005", "p0004", "p0003"), pids(f));
        assertTop(f, "Mika", 24, 3);
        assertTrue(Screens.until(() -> me.bestmatchViewed.containsKey("p0005")));

        swipe(f, 1);
        assertTrue(Screens.until(() -> liked("p0005")));
        assertEquals("bestmatch", s.api.store().nice.get(s.pid).get("p0005").ref);
        assertEquals(List.of("p0004", "p0003"), pids(f));
        assertTop(f, "Aiko", 34, 2);
        assertTrue(Screens.until(() -> me.bestmatchViewed.containsKey("p0004")));
    }

    /**
     * Left swipes skip without a like; after the last card the screen closes, and the main screen, asking
     * /bestmatch again, neither reopens it nor shows the best-match button.
     */
    @Test
    public void leftSwipesSkipAndTheEndClosesTheScreen() throws Exception {
        BestMatchFragment f = open();
        GlobalNavActivity nav = (GlobalNavActivity) f.requireActivity();
        swipe(f, -1);
        assertTop(f, "Aiko", 34, 2);
        swipe(f, -1);
        assertTop(f, "Yui", 26, 1);
        swipe(f, -1);
        assertTrue(Screens.untilTicking(() -> nav.getSupportFragmentManager().findFragmentByTag("bestmatch") == null));
        assertEquals(Set.of("p0002"), s.api.store().nice.get(s.pid).keySet()); // Hanako only, liked before
        assertTrue(Screens.untilTicking(() -> nav.bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.Idle));
        assertEquals(BestMatchButtonState.Invisible.INSTANCE,
                ((GlobalNavigationViewState.Idle) nav.bonusPresenter.viewModel.stateLiveData.getValue()).getBestMatchButtonState());
        assertEquals(View.GONE, nav.binding.bestMatchButton.getVisibility());
    }

    /** A tap on the top card opens its details, where the card takes the touches; back closes them on that card. */
    @Test
    public void tapOpensTheCardAndBackClosesIt() throws Exception {
        BestMatchFragment f = open();
        BestMatchCardView card = (BestMatchCardView) f.layoutManager.getTopView();
        holder(f).binding.photoContainer.performClick();
        assertTrue(Screens.untilTicking(() -> f.displayMode == 2 && card.blockTouch && !f.animating));
        f.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Screens.untilTicking(() -> f.displayMode == 1 && !card.blockTouch && !f.animating));
        assertEquals("Mika", holder(f).binding.nicknameText.getText().toString());
    }

    /**
     * On a phone, the like and skip buttons under the cards show, 48dp tall: like sends the like for the top card
     * (ref bestmatch) and moves on, skip moves on without one.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void likeAndSkipButtonsOnAPhone() throws Exception {
        BestMatchFragment f = open();
        View like = f.requireView().findViewById(R.id.nico_like_button), skip = f.requireView().findViewById(R.id.nico_dislike_button);
        float dp = like.getResources().getDisplayMetrics().density;
        GroupSearchTest.assertReachable(like);
        assertTrue(like.getHeight() >= 48 * dp);
        like.performClick();
        assertTrue(Screens.untilTicking(() -> liked("p0005")));
        assertEquals("bestmatch", s.api.store().nice.get(s.pid).get("p0005").ref);
        assertTop(f, "Aiko", 34, 2);

        assertTrue(Screens.untilTicking(() -> !f.animating));
        GroupSearchTest.assertReachable(skip);
        assertTrue(skip.getHeight() >= 48 * dp);
        skip.performClick();
        assertTop(f, "Yui", 26, 1);
        assertFalse(liked("p0004"));
    }

    /** Opens the main screen as the app routes to it; it shows the best-match screen by itself, which lays out its cards. */
    private BestMatchFragment open() throws Exception {
        FragmentActivity nav = Screens.open(RoutingManager.Key.SEARCH_TAB, null);
        BestMatchFragment[] f = new BestMatchFragment[1];
        // The cards come 300 ms after the screen's enter animation: the clock has to move on.
        assertTrue(Screens.untilTicking(() -> (f[0] = (BestMatchFragment) nav.getSupportFragmentManager().findFragmentByTag("bestmatch")) != null
                && f[0].layoutManager.getTopView() != null));
        return f[0];
    }

    private boolean liked(String pid) {
        return s.api.store().nice.getOrDefault(s.pid, Map.of()).containsKey(pid);
    }

    private static List<String> pids(BestMatchFragment f) {
        List<String> l = new ArrayList<>();
        for (Profile p : f.cardAdapter.profiles) l.add(p.getPid());
        return l;
    }

    private static void assertTop(BestMatchFragment f, String name, int age, int left) throws Exception {
        assertTrue(Screens.untilTicking(() -> f.layoutManager.getTopView() != null
                && name.equals(holder(f).binding.nicknameText.getText().toString())));
        assertEquals(f.getString(R.string.Common_Age_Year, age), holder(f).binding.ageText.getText().toString());
        assertEquals(f.getString(2131820679, left), f.countText.getText().toString());
    }

    private static ProfileListAdapter.ProfileViewHolder holder(BestMatchFragment f) {
        return (ProfileListAdapter.ProfileViewHolder) f.cardStackView.getChildViewHolder(f.layoutManager.getTopView());
    }

    /** A finger drags the top card 60 % of the stack's width to one side (1 right, -1 left), drifting a little down, and lets go. */
    private static void swipe(BestMatchFragment f, int side) throws Exception {
        View stack = f.cardStackView;
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f, dx = side * stack.getWidth() * 0.6f, dy = stack.getWidth() * 0.05f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
