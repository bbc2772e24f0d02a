/*
 * Drives profile registration end to end under Robolectric against the stub API, whose Store each
 * test reads back. Before each test the session's token is pointed at the fresh pid NEW_PID, so
 * the form's POST lands as a new member. The first test walks the form, the photo step and the
 * basic step by taking each started Intent from the shadow activity and starting it with
 * Screens.start. The second checks that an under-18 birthday from the login profile blocks
 * submission, and the third repeats the basic step's height pick for two members. The pick helper
 * taps a dialog row and returns the classification key at the same index, which the assertions
 * compare with what the Store recorded.
 */
package jp.co.weltalin.android.partnerofficial.profile;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import adid.ToastUtils;
import app.bestmatch.BasicProfileFragment;
import app.bestmatch.CreateProfileFragment;
import app.bestmatch.ProfilePhotoFragment;
import app.classification.ClassificationFormatter;
import app.dialog.ListPickerDialogFragment;
import app.profile2.ProfileListAdapter;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.CreateProfileActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import stubs.api.Store;

/** A signed-in ID without a dating profile fills the registration form, POST /myprofile, then the photo and basic-profile steps. */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileTest {
    /**
     * Pid that the session's access token is pointed to before each test; the Store has no member
     * under it until the form is submitted, which the assertNull checks rely on.
     */
    private static final String NEW_PID = "p0900";
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
        // Rebinding the token makes the session's API calls act as NEW_PID instead of session.pid,
        // so the app sees an ID that has no dating profile yet.
        session.api.store().tokens.put(session.accessToken, NEW_PID);
    }

    @After
    public void stop() {
        // Ends the session started in signIn; @After runs even when the test fails.
        session.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void registrationFormCreatesTheProfileThenItsPhotoAndBasicStepsLeadToTheTutorial() throws Exception {
        CreateProfileActivity activity = Screens.open(RoutingManager.Key.CREATE_PROFILE, null);
        CreateProfileFragment form = (CreateProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The pickers below are opened only once the form has its profile; until reports whether
        // that happened.
        assertTrue(until(() -> form.profile != null));
        // On a phone the form scrolls down to its terms; the warnings wait for a failed check.
        GroupSearchTest.assertReachable(form.termsText);
        assertEquals(View.GONE, form.footerText.getVisibility());

        // Each value row opens a list dialog under the child fragment manager's "dialog" tag,
        // which pick then taps.
        form.genderValue.performClick();
        String gender = pick(form, ClassificationName.register_gender, 0);
        form.hopeGenderText.performClick();
        String[] prefs = ClassificationFormatter.getKeys(ClassificationName.r_gender);
        // Chooses a preferred gender that differs from the own one: if gender equals the first
        // r_gender key, the second key is used, otherwise the first, and its index in the key
        // array is passed to pick. For example, with gender equal to prefs[0], pref is prefs[1] at
        // index 1.
        String pref = pick(form, ClassificationName.r_gender, Arrays.asList(prefs).indexOf(gender.equals(prefs[0]) ? prefs[1] : prefs[0]));
        form.locationText.performClick();
        // Index 12 of the locid list; pick returns the key at that index so the Store can be
        // compared with it later.
        String locid = pick(form, ClassificationName.locid, 12);

        // A nickname over ten characters and the terms not agreed: messages, nothing sent.
        form.nicknameInput.setText("ABCDEFGHIJK");
        form.submitButton.performClick();
        assertEquals(View.VISIBLE, form.infoLabel.getVisibility());
        assertEquals(View.VISIBLE, form.footerText.getVisibility());
        assertNull(session.api.store().member(NEW_PID));

        form.nicknameInput.setText("Sakura");
        // A click toggles the agreement box, which starts unchecked, as the failed submit above
        // showed.
        form.agreeCheckBox.performClick();
        form.submitButton.performClick();
        // Waiting for the next screen to start ensures the POST was handled before the Store is
        // read below.
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Store.Member me = session.api.store().member(NEW_PID);
        // The nickname is stored as an object with a value field, and the other fields as plain
        // strings holding the picked keys.
        assertEquals("Sakura", me.p.getAsJsonObject("nickname").get("value").getAsString());
        assertEquals(gender, me.p.get("gender").getAsString());
        assertEquals(pref, me.p.get("gender_pref").getAsString());
        assertEquals(locid, me.p.get("locid").getAsString());
        Intent photoStep = shadowOf(activity).getNextStartedActivity();
        // The started intent carries its routing key as an extra; the photo step must come next.
        assertEquals(RoutingManager.Key.CREATE_PROFILE_PHOTO, RoutingManager.IntentExtras.getRoutingKey(photoStep));
        // Reward R010 is waited for rather than asserted at once, because it may arrive after the
        // next screen starts.
        assertTrue(until(() -> me.rewards.containsKey("R010")));

        // Without a photo the basic-profile step follows: it lists the rows of its asset, a pick is saved, the tutorial follows.
        FragmentActivity photoActivity = (FragmentActivity) Screens.start(photoStep);
        ProfilePhotoFragment photo = Screens.find(photoActivity.getSupportFragmentManager(), ProfilePhotoFragment.class);
        assertTrue(until(() -> photo.profile != null));
        // Confirming without choosing a photo moves on to the basic step, whose intent is started
        // directly below.
        photo.binding.confirmText.performClick();
        FragmentActivity basicActivity = (FragmentActivity) Screens.start(shadowOf(photoActivity).getNextStartedActivity());
        BasicProfileFragment basic = Screens.find(basicActivity.getSupportFragmentManager(), BasicProfileFragment.class);
        // The basic step's adapter holds five rows; row 3 is used as the occupation row below.
        assertEquals(5, basic.adapter.getItemCount());
        RecyclerView rows = (RecyclerView) basic.binding.recyclerView;
        // Row 3 may lie below the fold of the 360x640dp screen, so it is scrolled to and waited
        // for before its holder is read.
        rows.scrollToPosition(3);
        assertTrue(until(() -> rows.findViewHolderForAdapterPosition(3) != null));
        ProfileListAdapter.ProfileViewHolder occupationRow = (ProfileListAdapter.ProfileViewHolder) rows.findViewHolderForAdapterPosition(3);
        occupationRow.binding.valueText.performClick();
        // Lets the dialog opened by the click show before its list is read through
        // dialogController.
        Screens.idle();
        ((AlertDialog) basic.dialogController.getDialog()).getListView().performItemClick(null, 4, 4);
        // The classification comes from the row's own profile name, so key index 4 and its label
        // match what the dialog listed at position 4.
        ClassificationName occupation = ClassificationName.valueOf(occupationRow.profile.getNameJson());
        String code = ClassificationFormatter.getKeys(occupation)[4];
        String label = ClassificationFormatter.getLabel(code, occupation);
        // The holder is looked up again inside the lambda, so a row rebound after the save is
        // still found.
        assertTrue(until(() -> label.equals(((TextView) ((ProfileListAdapter.ProfileViewHolder) rows.findViewHolderForAdapterPosition(3))
                .binding.valueText).getText().toString())));

        basicActivity.findViewById(2131296434).performClick();
        // Waiting for the next started activity ensures the PUT was handled before occupation is
        // read from the Store.
        assertTrue(until(() -> shadowOf(basicActivity).peekNextStartedActivity() != null));
        assertEquals(code, me.s("occupation"));
        // The tutorial screen follows the basic profile step.
        assertEquals(RoutingManager.Key.TUTORIAL_NICE_AND_THANKS,
                RoutingManager.IntentExtras.getRoutingKey(shadowOf(basicActivity).getNextStartedActivity()));
    }

    @Test
    public void underEighteenBirthdayFromTheLoginProfileIsRefusedUnderTheForm() throws Exception {
        // The profile the login screen hands over (BUNDLE_MY_PROFILE) carries the ID's birthday.
        MyProfile fromLogin = new MyProfile();
        // An empty TextJudge gives a blank nickname, which the form shows as an empty input.
        fromLogin.setNickName(new TextJudge());
        fromLogin.setGender("2");
        fromLogin.setLocId("13");
        fromLogin.setAge(17);
        // The birthday is exactly 17 years before today, so the member is under 18 on whatever
        // date the test runs; setAge(17) agrees with it.
        fromLogin.setJpPersBirthday(LocalDate.now().minusYears(17).toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_MY_PROFILE", fromLogin);
        CreateProfileActivity activity = Screens.open(RoutingManager.Key.CREATE_PROFILE, bundle);
        CreateProfileFragment form = (CreateProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // No wait is used here: the form is checked right after opening, with the nickname taken
        // from the handed-over profile.
        assertEquals("", form.nicknameInput.getText().toString());

        form.nicknameInput.setText("Mio");
        form.agreeCheckBox.performClick();
        form.submitButton.performClick();
        // With a valid nickname and the terms agreed, the age is the only failing check, and its
        // message appears under the form.
        assertTrue(until(() -> form.errorText.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(2131820882), form.errorText.getText().toString());
        // Neither a member nor a next screen may appear, so the refusal stays inside the form.
        assertNull(session.api.store().member(NEW_PID));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** The basic step, for a woman and a man: the height row opens the height picker; the picked height is what PUT /myprofile stores. */
    @Test
    public void heightRowOpensTheHeightPickerAndThePickedHeightIsSaved() throws Exception {
        // Gives NEW_PID a stored profile (Sakura, gender "2", age 25, location "13"), so the loop
        // has a second member to run with besides session.pid.
        session.api.store().addMember(NEW_PID, "Sakura", "2", 25, "13", 0, null, 0);
        for (String pid : new String[] {NEW_PID, session.pid}) {
            session.api.store().tokens.put(session.accessToken, pid);
            // Zero marks the cached profile as not loaded; the first open below loads it and sets
            // a non-zero time.
            ToastUtils.profileCachedAt = 0L;
            // The step reads the profile the app has cached (as after registration): a first start loads it.
            Screens.open(RoutingManager.Key.CREATE_PROFILE_BASIC, null);
            assertTrue(until(() -> ToastUtils.profileCachedAt != 0L));
            // The second open is the one under test, because it reads the profile that is now
            // cached.
            CreateProfileActivity activity = Screens.open(RoutingManager.Key.CREATE_PROFILE_BASIC, null);
            BasicProfileFragment basic = Screens.find(activity.getSupportFragmentManager(), BasicProfileFragment.class);
            RecyclerView rows = (RecyclerView) basic.binding.recyclerView;
            // Row 0 is the height row; its holder exists once the list has laid out.
            assertTrue(until(() -> rows.findViewHolderForAdapterPosition(0) != null));
            ((ProfileListAdapter.ProfileViewHolder) rows.findViewHolderForAdapterPosition(0)).binding.valueText.performClick();
            Screens.idle();
            AlertDialog picker = (AlertDialog) ((ListPickerDialogFragment) basic.dialogController).getDialog();
            // Item 31 is a ParcelablePair whose first element is the height value; it is read
            // before the click so the saved value can be checked.
            ParcelablePair height = (ParcelablePair) picker.getListView().getAdapter().getItem(31);
            picker.getListView().performItemClick(null, 31, 31);
            Screens.idle();
            activity.findViewById(2131296434).performClick();
            // The Store holds height as an int, so the pair's string is parsed before the
            // comparison.
            assertTrue(until(() -> session.api.store().member(pid).i("height") == Integer.parseInt(height.first)));
        }
    }

    /**
     * Taps item index in the dialog the form shows under tag "dialog" and returns the
     * classification key at that index, which assumes the dialog lists keys in getKeys order. The
     * idle calls let the dialog show before the tap and let the selection apply after it.
     */
    private static String pick(CreateProfileFragment form, ClassificationName name, int index) {
        Screens.idle();
        DialogFragment dialog = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, index, index);
        Screens.idle();
        return ClassificationFormatter.getKeys(name)[index];
    }
}
