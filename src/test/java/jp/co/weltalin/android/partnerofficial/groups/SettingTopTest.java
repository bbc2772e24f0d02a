/*
 * Opens two screens from the settings top screen in a phone-sized configuration. The first is the
 * licences page, whose text view is expected to list Volley together with its Apache licence line.
 * The second is the footprint setting: the stored choice shows as yes, and choosing no and
 * confirming stores leave_footprint "0" and hides the notice layout. Each row is checked as
 * reachable before it is tapped, and the next activity is taken from Screens.nextStarted and
 * started by hand.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingFootprintActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.views.license.LicenseActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTopTest {

    /** Settings -> licences; the page lists the libraries the app uses with their licences. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void licencesPage() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            SettingTopActivity top = Screens.open(RoutingManager.Key.SETTING, null);
            // Unlike the footprint test, this one does not wait for the profile; the licences row
            // is tapped as soon as the screen opens.
            GroupSearchTest.assertReachable(top.binding.ninthItemLayout);
            top.binding.ninthItemLayout.performClick();
            LicenseActivity licences = (LicenseActivity) Screens.start(Screens.nextStarted());
            TextView text = licences.findViewById(R.id.license_text_view);
            // The text fills in after the screen starts, so it is polled. The newline in the
            // expected text requires the library name to sit directly above its licence line.
            assertTrue(Screens.until(() -> text.getText().toString().contains("Volley\nLicensed under the Apache License")));
        } finally {
            s.stop();
        }
    }

    /** Settings -> footprint; the stored "leave" shows checked, and "don't leave" then saves leave_footprint 0. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void stopLeavingFootprints() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            SettingTopActivity top = Screens.open(RoutingManager.Key.SETTING, null);
            assertTrue(Screens.until(() -> top.currentProfile != null));
            GroupSearchTest.assertReachable(top.binding.premiumLayout);
            // The row bound as premiumLayout is the one expected to open SettingFootprintActivity,
            // as the cast on the next started screen asserts.
            top.binding.premiumLayout.performClick();
            SettingFootprintActivity footprint = (SettingFootprintActivity) Screens.start(Screens.nextStarted());
            assertTrue(footprint.yesRadio.isChecked());

            footprint.noRadio.performClick();
            footprint.binding.nextButton.performClick();
            // Both the stored value and the notice layout are polled because each changes after
            // the save request, not at the click.
            assertTrue(Screens.until(() -> "0".equals(s.api.store().member(s.pid).s("leave_footprint"))));
            assertTrue(Screens.until(() -> footprint.noticeLayout.getVisibility() == View.GONE));
        } finally {
            s.stop();
        }
    }
}
