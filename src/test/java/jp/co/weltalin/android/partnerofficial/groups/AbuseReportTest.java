/*
 * Reports members through AbuseReportActivity and checks what reaches the server store: one test
 * reports a profile and hides the member, the other reports a single message from a conversation.
 * Each test starts and stops its own SignedIn session in try/finally. Both drive the form the same
 * way: open the reason picker, check items, confirm, type a comment, then go through
 * confirmAndSend, which answers the confirm dialog and returns the report the store holds.
 * Validation errors are read from the dialog's "id" argument, and each error dialog is dismissed
 * and awaited before the form is changed again.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.request.ProfileRequester;
import app.dialog.ClassificationMultiChoiceDialog;
import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.talk.MessagesTest;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class AbuseReportTest {

    /**
     * A profile report as the profile screen's menu opens it. Sending with no reason shows the no-selection
     * error, a third reason is refused, a comment over 200 characters is refused; with two reasons, a comment and "hide" chosen, OK posts the report and then hides the member.
     * On a phone the form scrolls down to its last text.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reportAProfileAndHideIt() throws Exception {
        // The session is started in the test instead of a @Before method, and the finally block
        // stops it even when an assertion fails.
        SignedIn s = SignedIn.start();
        try {
            AtomicReference<Profile> yui = new AtomicReference<>();
            // The profile comes from a real profile request; the error callback does nothing, so a
            // failed load shows up only as the wait below timing out.
            new ProfileRequester(BaseActivity.REQUEST_CODE).requestProfile("p0003", true, yui::set, e -> { });
            assertTrue(Screens.until(() -> yui.get() != null));
            Bundle arguments = new Bundle();
            // Report type 0 together with a parcelled profile makes the screen a profile report,
            // which the sent "type" of "profile" confirms.
            arguments.putInt("abuse_report_type", 0);
            arguments.putParcelable("profile", yui.get());
            AbuseReportActivity a = Screens.open(RoutingManager.Key.ABUSE_REPORT, arguments);
            assertEquals("Yui", a.nameView.getText().toString());
            GroupSearchTest.assertReachable(a.binding.subtitleText);
            assertEquals("the comment opens empty, so none is sent unless typed", "", a.commentInput.getText().toString());

            // On this screen the cancelButton binding is the send button; with no reason chosen it
            // must raise the no-selection error.
            a.binding.cancelButton.performClick();
            Screens.until(() -> HideBlockTest.dialog(a) != null);
            assertEquals(DialogId.ABUSE_REPORT_ACTIVITY_INPUT_ERROR_NO_SELECT, HideBlockTest.dialog(a).getArguments().get("id"));
            HideBlockTest.dialog(a).dismiss();
            // The dismissal is awaited so that the next dialog lookup cannot find this error
            // dialog again.
            Screens.until(() -> HideBlockTest.dialog(a) == null);

            GroupSearchTest.assertReachable(a.binding.reasonLayout);
            a.binding.reasonLayout.performClick();
            Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
            ClassificationMultiChoiceDialog reasons = (ClassificationMultiChoiceDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
            ListView list = reasons.holder.listView;
            // Three items are checked in turn; the third check must be refused.
            for (int i = 0; i < 3; i++) {
                list.performItemClick(null, i, i);
            }
            assertEquals("at most two reasons", 2, list.getCheckedItemCount());
            // The expected "violate" value is the first two items joined by a comma, in list
            // order.
            String reason = list.getAdapter().getItem(0) + "," + list.getAdapter().getItem(1);
            ((AlertDialog) reasons.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") == null);
            // 201 characters, one over the 200 allowed, must raise the invalid-length error.
            a.commentInput.setText("x".repeat(201));
            a.binding.cancelButton.performClick();
            Screens.until(() -> HideBlockTest.dialog(a) != null);
            assertEquals(DialogId.ABUSE_REPORT_ACTIVITY_INPUT_ERROR_INVALID_LENGTH, HideBlockTest.dialog(a).getArguments().get("id"));
            HideBlockTest.dialog(a).dismiss();
            Screens.until(() -> HideBlockTest.dialog(a) == null);
            a.commentInput.setText("Asked for money.");
            GroupSearchTest.assertReachable(a.binding.hideLayout);
            // Turning on hide makes the report also block the member once it is sent.
            a.binding.hideLayout.performClick();

            JsonObject sent = confirmAndSend(a, s);
            assertEquals("p0003", sent.get("ppid").getAsString());
            assertEquals("profile", sent.get("type").getAsString());
            assertEquals(reason, sent.get("violate").getAsString());
            assertEquals("Asked for money.", sent.get("desc").getAsString());
            assertNotNull(s.api.store().blocks.get(s.pid));
            // blocks is keyed by the reporting member, then the hidden pid; the hide is stored
            // with the value "0".
            assertEquals("0", s.api.store().blocks.get(s.pid).get("p0003"));
        } finally {
            s.stop();
        }
    }

    /**
     * A message report: the button on Hanako's newest message asks to report it; OK opens the report screen for that
     * message, and with a reason picked and confirmed the report is posted with the message's mid.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reportAMessage() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            ExchangeMessageDetailActivity chat = MessagesTest.openConversationWithHanako();
            // The newest stored message is read before the report so its id can be compared with
            // the sent mid.
            Store.Msg newest = s.api.store().messages.get(s.api.store().messages.size() - 1);
            // Row position 0 carries the report button of the newest message, as the mid asserted
            // below confirms.
            chat.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.message_list_image_button).performClick();
            assertTrue(Screens.until(() -> Screens.find(chat.getSupportFragmentManager(), TextDialogFragment.class) != null));
            TextDialogFragment ask = Screens.find(chat.getSupportFragmentManager(), TextDialogFragment.class);
            assertEquals(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ABUSE_REPORT, ask.getArguments().get("id"));
            ask.positiveButton.performClick();
            AbuseReportActivity a = (AbuseReportActivity) Screens.start(Screens.nextStarted());
            assertEquals("Hanako", a.nameView.getText().toString());

            GroupSearchTest.assertReachable(a.binding.reasonLayout);
            a.binding.reasonLayout.performClick();
            Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
            ClassificationMultiChoiceDialog reasons = (ClassificationMultiChoiceDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
            // One reason is enough for a message report.
            reasons.holder.listView.performItemClick(null, 0, 0);
            ((AlertDialog) reasons.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") == null);
            a.commentInput.setText("Rude message.");
            JsonObject sent = confirmAndSend(a, s);
            // The reported member is p0002, the conversation partner, not the signed-in member.
            assertEquals("p0002", sent.get("ppid").getAsString());
            assertEquals("message", sent.get("type").getAsString());
            assertEquals(String.valueOf(newest.id), sent.get("mid").getAsString());
        } finally {
            s.stop();
        }
    }

    /** Send on the report screen, confirmed in its dialog: the screen closes and the stand-in stores the report. */
    private static JsonObject confirmAndSend(AbuseReportActivity a, SignedIn s) throws Exception {
        // Sends the filled form, checks that the confirm dialog is the one shown and accepts it;
        // the wait for isFinishing also waits for the post to complete. Index 0 is read because
        // each test's fresh store holds no earlier report.
        a.binding.cancelButton.performClick();
        Screens.until(() -> HideBlockTest.dialog(a) != null);
        assertEquals(DialogId.ABUSE_REPORT_ACTIVITY_CONFIRM, HideBlockTest.dialog(a).getArguments().get("id"));
        HideBlockTest.dialog(a).positiveButton.performClick();
        assertTrue(Screens.until(a::isFinishing));
        return s.api.store().abuseReports.get(0);
    }
}
