/*
 * Checks the my page tab and the profile page it opens, on a 360x640dp phone configuration.
 * Expected values are read from the Store's member record. The test waits for the tab's
 * MyPageFragment to resume and for its coin, like and plan texts to fill before comparing them. It
 * then clicks the profile edit menu and starts the MY_PAGE intent. On that page it walks each
 * listed view's parents to prove it sits in classificationView, checks that the listed rows are
 * reachable, and taps the location row to see its locid dialog.
 */
package jp.co.weltalin.android.partnerofficial.profile;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.exchange.fragments.MyPageFragment;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

/**
 * The my-page tab shows the member's card, coins, likes left and plan, and its menu opens the profile page,
 * whose profile rows stand only in its edit view, none as placeholder text at the top of the page. On a phone, its rows
 * have a size and scroll on screen, and the location row, tapped where it shows, opens its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void menuTabShowsTheMemberAndOpensMyProfilePage() throws Exception {
        // The member record supplies the expected coin, like and completion values, so the
        // assertions follow the Store rather than fixed numbers.
        Store.Member me = session.api.store().member(session.pid);
        GlobalNavActivity nav = Screens.open(RoutingManager.Key.MENU_TAB, null);
        // The tab's fragment is picked out of all attached fragments only once it is resumed.
        assertTrue(until(() -> nav.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyPageFragment && f.isResumed())));
        MyPageFragment page = (MyPageFragment) nav.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyPageFragment).findFirst().get();

        // The three texts are waited on together, so none is compared before all are filled.
        assertTrue(until(() -> page.binding.coinText.getText().length() > 0 && page.binding.niceText.getText().length() > 0
                && page.binding.purchaseStatus.statusText.getText().length() > 0));
        assertEquals("Taro", page.binding.nicknameText.getText().toString());
        assertTrue(page.binding.ageText.getText().toString().contains("31"));
        assertTrue(page.binding.completionText.getText().toString().contains(me.p.get("completion_rate").getAsString()));
        // The shown coin count is the sum of granted and bought coins: 30 granted and 20 bought
        // display as 50.
        assertEquals(String.valueOf(me.grantCoins + me.buyCoins), page.binding.coinText.getText().toString());
        assertEquals(String.valueOf(me.niceRest), page.binding.niceText.getText().toString());
        // startsWith allows more text after the plan name.
        assertTrue(page.binding.purchaseStatus.statusText.getText().toString().startsWith("Free member"));

        page.binding.profileEditMenu.performClick();
        Intent profilePage = shadowOf(nav).getNextStartedActivity();
        assertEquals(RoutingManager.Key.MY_PAGE, RoutingManager.IntentExtras.getRoutingKey(profilePage));

        MyPageActivity myPage = (MyPageActivity) Screens.start(profilePage);
        // Each id must have classificationView among its ancestors; the loop climbs getParent
        // until it reaches that view or runs out at null.
        for (int id : new int[] {R.id.height_text, R.id.location_text_2, R.id.birthplace_content, R.id.living_content,
                R.id.body_type_content, R.id.holiday_content, R.id.nonalcohal_content, R.id.smoking_content,
                R.id.brother_content, R.id.blood_type_content, R.id.occupation_text, R.id.natcode_text, R.id.education_text}) {
            ViewParent parent = myPage.findViewById(id).getParent();
            while (parent != null && parent != myPage.classificationView) {
                parent = parent.getParent();
            }
            // The resource name is the failure message; a null parent means the view was not found
            // inside classificationView.
            assertEquals(myPage.getResources().getResourceName(id), myPage.classificationView, parent);
        }

        // The rows are checked only after the edit view holds its profile.
        assertTrue(until(() -> myPage.classificationView.profile != null));
        for (int row : new int[] {R.id.sheet_layout, R.id.row_five, R.id.content_layout_view, R.id.age_layout, R.id.education_body,
                R.id.blood_type_title, R.id.occupation_title, R.id.lower_row, R.id.occupation_body, R.id.birthplace_body, R.id.birthday_body,
                R.id.health_concern_title, R.id.syumi_content, R.id.blood_type_body, R.id.spouse_price_content, R.id.income_title}) {
            GroupSearchTest.assertReachable(myPage.findViewById(row));
        }
        // lower_row is the location row; tapping it must open a dialog tagged with the locid name.
        EditNicknameTest.tapWhereShown(myPage.findViewById(R.id.lower_row));
        assertTrue(until(() -> myPage.getSupportFragmentManager().findFragmentByTag(ClassificationName.locid.name()) != null));
    }
}
