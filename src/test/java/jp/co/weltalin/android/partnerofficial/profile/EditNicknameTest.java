/*
 * Exercises profile edits reached from my page: each test builds MyPageActivity, waits for its
 * profile, taps the entry row with real touch events through tapWhereShown, and starts the detail
 * edit screen from the intent it requested. The nickname test then opens the nickname editor,
 * tries invalid names, saves a valid one and hands the result back to the paused detail screen.
 * The other tests pick from a classification dialog or open the multi-choice dialogs. The stub
 * API's Store is read back to confirm what was saved.
 */
package jp.co.weltalin.android.partnerofficial.profile;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.classification.ClassificationFormatter;
import app.dialog.ClassificationChoiceDialog;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageDetailEditActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageNicknameEditActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/**
 * My page -> detail edit; the nickname edit and an attribute dialog save through PUT /myprofile. On a phone,
 * each row is tapped where it shows, once it has a size and is scrolled on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditNicknameTest {
    /**
     * Created fresh for each test; its Store holds session.pid's profile, which the edits change.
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

    /** The row is at least 48dp tall and reachable (GroupSearchTest.assertReachable); a finger taps its middle. */
    static void tapWhereShown(View row) {
        GroupSearchTest.assertReachable(row);
        // 48dp times the density gives the minimum height in pixels: 48px at density 1, 96px at
        // density 2.
        assertTrue(row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
        int[] xy = new int[2];
        // These are the window coordinates of the row's top-left corner; adding half the width and
        // half the height gives its centre, where the touch lands.
        row.getLocationInWindow(xy);
        float x = xy[0] + row.getWidth() / 2f, y = xy[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching to the root view routes the touch by position, so it reaches the row only if
        // nothing covers it at that point.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, so the gesture is a tap and not a long press.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handler, and anything it starts, run before the caller checks the result.
        Screens.idle();
    }

    @Test
    public void nicknameIsCheckedThenSavedUnderReview() throws Exception {
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        // Rows are tapped only once the profile is loaded, since the screens below read from it.
        assertTrue(until(() -> myPage.myProfile != null));
        tapWhereShown(myPage.findViewById(2131296973));
        ShadowActivity.IntentForResult detailStart = shadowOf(myPage).getNextStartedActivityForResult();
        ActivityController<MyPageDetailEditActivity> detailController =
                Robolectric.buildActivity(MyPageDetailEditActivity.class, detailStart.intent).setup();
        MyPageDetailEditActivity detail = detailController.get();
        tapWhereShown(detail.findViewById(2131296949));
        // The detail screen is paused before the editor starts, so the later resume is what makes
        // it show the returned profile.
        detailController.pause();
        Intent nicknameStart = shadowOf(detail).getNextStartedActivityForResult().intent;
        MyPageNicknameEditActivity edit = (MyPageNicknameEditActivity) Screens.start(nicknameStart);
        // The editor opens with the current nickname from the profile that my page loaded.
        assertEquals(myPage.myProfile.getNickName().getValue(), edit.nicknameInput.getText().toString());

        // Empty, over ten characters, a control character: each shows an error and sends nothing.
        for (String bad : new String[] {"", "ABCDEFGHIJK", "Ha\tnako", "   "}) {
            edit.nicknameInput.setText(bad);
            edit.findViewById(2131296481).performClick();
            assertTrue(until(() -> edit.errorText.getText().length() > 0));
            // Clearing the message lets the next case's wait see a new error instead of the
            // previous one.
            edit.errorText.setText("");
        }
        JsonObject stored = session.api.store().member(session.pid).p.getAsJsonObject("nickname");
        // The stored nickname must not already be Hanako, so the equality check below proves the
        // PUT.
        assertFalse("Hanako".equals(stored.get("value").getAsString()));

        edit.nicknameInput.setText("Hanako");
        edit.findViewById(2131296481).performClick();
        // After a successful save, the editor finishes itself.
        assertTrue(until(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        stored = session.api.store().member(session.pid).p.getAsJsonObject("nickname");
        assertEquals("Hanako", stored.get("value").getAsString());
        // State "1" is the stored nickname state the test expects after saving, under review.
        assertEquals("1", stored.get("state").getAsString());

        // The detail screen takes the returned profile and shows the new nickname when it comes back.
        shadowOf(detail).receiveResult(nicknameStart, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The result is delivered before the resume, so the row is already updated when its text
        // is read.
        detailController.resume();
        assertEquals("Hanako", ((TextView) detail.binding.nicknameText).getText().toString());
    }

    /** An attribute of the detail screen is picked in its dialog; PUT /myprofile stores its code, the row shows its label. */
    @Test
    public void attributeIsPickedInItsDialogAndSaved() throws Exception {
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        assertTrue(until(() -> myPage.myProfile != null));
        tapWhereShown(myPage.findViewById(2131296973));
        MyPageDetailEditActivity detail = (MyPageDetailEditActivity) Screens.start(shadowOf(myPage).getNextStartedActivityForResult().intent);
        tapWhereShown(detail.findViewById(2131296936));
        // The attribute dialog is tagged with its classification's name, here meet_plan.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(ClassificationName.meet_plan.name());
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 2, 2);

        // Index 2 matches the item that was clicked; its key is what the Store should hold, and
        // its label is what the row should show.
        String code = ClassificationFormatter.getKeys(ClassificationName.meet_plan)[2];
        // The save is waited for in the Store before the row's label is compared.
        assertTrue(until(() -> code.equals(session.api.store().member(session.pid).s("meet_plan"))));
        assertEquals(ClassificationFormatter.getLabel(code, ClassificationName.meet_plan), ((TextView) detail.binding.meetPlanText).getText().toString());
    }

    /** For a member who set none of them, the humour, language and social rows each open their choice dialog. */
    @Test
    public void multiChoiceRowsOpenForAMemberWhoSetNone() throws Exception {
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        assertTrue(until(() -> myPage.myProfile != null));
        tapWhereShown(myPage.findViewById(2131296973));
        MyPageDetailEditActivity detail = (MyPageDetailEditActivity) Screens.start(shadowOf(myPage).getNextStartedActivityForResult().intent);
        // One row view for each multi-choice attribute.
        for (int row : new int[] {2131296906, 2131296915, 2131296996}) {
            tapWhereShown(detail.findViewById(row));
            // Each of these rows shows its dialog under the "dialog" tag; dismissing it and idling
            // before the next tap keeps the lookup on the dialog just opened.
            DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
            // Both the type and isShowing are checked, so a dialog that was added but never shown
            // still fails the test.
            assertTrue(dialog instanceof ClassificationChoiceDialog && dialog.getDialog().isShowing());
            dialog.dismiss();
            Screens.idle();
        }
    }
}
