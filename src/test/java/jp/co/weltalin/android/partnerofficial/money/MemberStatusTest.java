package jp.co.weltalin.android.partnerofficial.money;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;

/** The member status screen shows what GET /myprofile and GET /purchase/status of the API stand-in answer. */
@RunWith(RobolectricTestRunner.class)
public class MemberStatusTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** Opens the screen and waits for the status it should show. */
    private Activity open(String status) throws Exception {
        Activity activity = Screens.open(RoutingManager.Key.MEMBER_STATUS, null);
        TextView shown = activity.findViewById(2131297564);
        Screens.until(() -> status.contentEquals(shown.getText()));
        assertEquals(status, shown.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(2131296460).getVisibility());
        return activity;
    }

    /** A man with neither plan nor option: his status, and the button to the additional option. */
    @Test
    public void showsTheStatusTheServerAnswers() throws Exception {
        Activity activity = open("Free member");
        activity.findViewById(2131296460).performClick();
        assertEquals(AdditionalOptionPurchaseActivity.class.getName(),
                Screens.nextStarted().getComponent().getClassName());
    }

    /** Age verification under review: the status names it and the button leads to the verification first. */
    @Test
    public void ageVerificationUnderReviewComesFirst() throws Exception {
        session.api.store().member(session.pid).ageVeriState = "1";
        Activity activity = open("Free member(Under review)");
        activity.findViewById(2131296460).performClick();
        assertEquals(RoutingManager.Key.EKYC.name(), String.valueOf(Screens.nextStarted().getExtras().get("ROUTING_KEY")));
    }
}
