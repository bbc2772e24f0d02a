/*
 * Drives the SMS phone verification screens under Robolectric: the top screen starts the phone
 * number screen, which starts the code screen, and each recorded intent is launched by hand
 * through Screens.start. Both tests share a signed-in session whose API store records sent SMS
 * messages and member fields, so the assertions read the server side directly. The first test
 * walks the whole chain with a wrong code and then the right one, and feeds RESULT_OK back up to
 * the phone and top screens by hand. The second checks that rejected numbers show a dialog and
 * never reach the code screen.
 */
package jp.co.weltalin.android.partnerofficial.profile;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthTopActivity;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

/** SMS phone authentication, top -> phone number -> code, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmsAuthTest {
    /**
     * Started before each test; its api store and pid are what the assertions read.
     */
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
    public void phoneNumberThenWrongAndRightCodeMarkTheMemberSmsVerified() throws Exception {
        // setup() runs the full create, start and resume sequence, so the views exist before they
        // are clicked.
        SmsAuthTopActivity top = Robolectric.buildActivity(SmsAuthTopActivity.class).setup().get();
        top.findViewById(2131296489).performClick();
        // Robolectric only records the started intent, so the phone screen is built from it
        // explicitly.
        Intent phoneIntent = shadowOf(top).getNextStartedActivityForResult().intent;
        SmsAuthPhoneNumberActivity phone = (SmsAuthPhoneNumberActivity) Screens.start(phoneIntent);

        // Ten digits leave the button disabled; eleven digits are regrouped 3-4-4 as typed,
        // turning "09012345678" into "090 1234 5678", and enable it.
        EditText number = phone.findViewById(2131296616);
        number.setText("0901234567");
        assertFalse(phone.findViewById(2131296488).isEnabled());
        number.setText("09012345678");
        assertEquals("090 1234 5678", number.getText().toString());
        assertTrue(phone.findViewById(2131296488).isEnabled());
        phone.findViewById(2131296488).performClick();
        // Sending the number is asynchronous, so this waits until the code screen has been
        // requested.
        assertTrue(until(() -> shadowOf(phone).peekNextStartedActivityForResult() != null));

        Intent codeIntent = shadowOf(phone).getNextStartedActivityForResult().intent;
        SmsAuthCodeActivity code = (SmsAuthCodeActivity) Screens.start(codeIntent);
        // Reads the SMS the store recorded for this send; its code is what the code screen
        // accepts.
        Store.Sms sms = session.api.store().sms.values().iterator().next();
        assertEquals("09012345678", sms.no);
        EditText codeInput = code.findViewById(2131296601);

        // A wrong code: the server's -2004 shows the wrong-code dialog and the member stays unverified.
        codeInput.setText(sms.code.equals("000000") ? "111111" : "000000");
        code.findViewById(2131296415).performClick();
        // The wrong-code response shows up as a dialog fragment, so any fragment appearing is the
        // signal.
        assertTrue(until(() -> !code.getSupportFragmentManager().getFragments().isEmpty()));
        Fragment dialog = code.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(dialog);
        assertFalse(code.isFinishing());
        // me is read once and checked again after the right code, so the store updates this Member
        // in place.
        Store.Member me = session.api.store().member(session.pid);
        assertFalse(me.p.has("sms_auth") && me.p.get("sms_auth").getAsString().equals("1"));

        // The right code finishes the screen with RESULT_OK and writes sms_auth "1" and the phone
        // number to the member.
        codeInput.setText(sms.code);
        code.findViewById(2131296415).performClick();
        assertTrue(until(code::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("1", me.p.get("sms_auth").getAsString());
        assertEquals("09012345678", me.phone);

        // The result climbs back: the phone screen and the top screen close with RESULT_OK.
        shadowOf(phone).receiveResult(codeIntent, Activity.RESULT_OK, null);
        // Results are not delivered automatically, so each screen receives its child's result with
        // the intent it started.
        assertTrue(phone.isFinishing());
        shadowOf(top).receiveResult(phoneIntent, Activity.RESULT_OK, null);
        assertTrue(top.isFinishing());
    }

    @Test
    public void invalidAndAlreadyUsedNumbersShowTheirOwnDialogs() throws Exception {
        // Another member already holds this number, so the server reports it as taken.
        session.api.store().member("p0002").phone = "09011112222";
        SmsAuthPhoneNumberActivity phone = Robolectric.buildActivity(SmsAuthPhoneNumberActivity.class).setup().get();
        EditText number = phone.findViewById(2131296616);
        // Each case pairs a number with the message its dialog should carry: one with a leading 1
        // and one already in use.
        String[][] cases = {{"19012345678", phone.getString(2131821716)}, {"09011112222", phone.getString(2131821712)}};
        for (String[] c : cases) {
            number.setText(c[0]);
            phone.findViewById(2131296488).performClick();
            // A dialog counts when any fragment's arguments hold the expected message as one of
            // their values.
            assertTrue(until(() -> phone.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getArguments() != null
                    && f.getArguments().keySet().stream().anyMatch(k -> c[1].equals(String.valueOf(f.getArguments().get(k)))))));
        }
        // Neither number opens the code screen or makes the server record an SMS.
        assertEquals(null, shadowOf(phone).peekNextStartedActivityForResult());
        assertTrue(session.api.store().sms.isEmpty());
    }
}
