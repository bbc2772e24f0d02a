package jp.co.weltalin.android.partnerofficial.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.classification.AppPrefs2;
import app.classification.RewardPrefs;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.view.LoginBonusImageView;
import stubs.api.Store;

/** The login bonus of the day, shown on the main screen when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class LoginBonusTest {
    private SignedIn s;

    @Before
    public void signIn() throws Exception {
        Screens.clearStaticCaches();
        s = SignedIn.start();
        // The reward prefs are held in a static: drop what an earlier test claimed.
        RewardPrefs.prefs.edit().clear().commit();
        // Today's best match was shown already, so the start goes on to the login bonus.
        AppPrefs2.getPreferences().edit().putLong("bestmatch_show_time", System.currentTimeMillis()).commit();
        Screens.serveStaticHost(s.api);
    }

    @After
    public void stop() {
        s.stop();
    }

    /** Starts the app from its launcher; the splash routes the member to the main screen. */
    private GlobalNavActivity startApp() throws Exception {
        Screens.start(Screens.launchIntent());
        Intent next = Screens.nextStarted(10000);
        assertEquals(GlobalNavActivity.class.getName(), next.getComponent().getClassName());
        GlobalNavActivity nav = (GlobalNavActivity) Screens.start(next);
        assertTrue(Screens.until(() -> nav.bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.Idle
                || nav.bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.AutoDisplay));
        return nav;
    }

    @Test
    public void firstStartOfTheDayShowsTheBonusAndGrantsACoinOnce() throws Exception {
        Store.Member me = s.api.store().member(s.pid);
        int coins = me.grantCoins;

        GlobalNavActivity nav = startApp();
        LoginBonusImageView bonus = (LoginBonusImageView) nav.binding.loginBonusImage;
        assertEquals(View.VISIBLE, bonus.getVisibility());
        // The seed's member had three days; the stand-in's count goes round to day 1.
        assertEquals(R.drawable.login_bonus_1, shadowOf(bonus.getDrawable()).getCreatedFromResId());
        assertEquals(coins + 1, me.grantCoins);

        // After 5 s the image fades out and the main screen goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Screens.until(() -> bonus.getVisibility() == View.GONE
                && nav.bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.Idle));

        // A second start the same day shows no bonus and grants nothing.
        GlobalNavActivity again = startApp();
        assertTrue(again.bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.Idle);
        assertEquals(View.GONE, ((View) again.binding.loginBonusImage).getVisibility());
        assertEquals(coins + 1, me.grantCoins);
    }

    /**
     * The server keeps one bonus a day: a start whose own record of it is lost (data cleared) asks again, is
     * refused and shows nothing; the reward states the app keeps follow the server's list.
     */
    @Test
    public void aBonusTheServerRefusesShowsNothing() throws Exception {
        Store.Member me = s.api.store().member(s.pid);
        me.loginBonusAt = s.api.store().now();
        int coins = me.grantCoins;

        GlobalNavActivity nav = startApp();
        assertTrue(nav.bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.Idle);
        assertEquals(View.GONE, ((View) nav.binding.loginBonusImage).getVisibility());
        assertEquals(coins, me.grantCoins);
        assertTrue(Screens.until(() -> RewardPrefs.prefs.getBoolean(RewardPrefs.key("is_acquired", "R012", s.pid), false)));
        assertFalse(RewardPrefs.prefs.getBoolean(RewardPrefs.key("is_acquired", "R011", s.pid), true));
    }
}
