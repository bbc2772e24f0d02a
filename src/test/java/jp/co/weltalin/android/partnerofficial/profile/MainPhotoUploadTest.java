/*
 * Runs the photo flows of my page under Robolectric with the stub API. The face test enters
 * through the menu button and a confirmation prompt, and the sub test through the root layout.
 * Both then call cropFromGallery, which taps the picker's first item, answers the picture request
 * with a generated PNG file and returns the crop screen's intent. The crop result is fed back to
 * my page, which requests the upload screen. After its button is pressed, the test checks that the
 * Store's profile points at a path present in its uploads.
 */
package jp.co.weltalin.android.partnerofficial.profile;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.ActionDialogFragment;
import app.dialog.ListPickerDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/** My profile page -> face or sub photo from the gallery -> crop -> upload, POST /upload then PUT /myprofile. */
@RunWith(RobolectricTestRunner.class)
public class MainPhotoUploadTest {
    /**
     * Created fresh for each test; its Store records the uploads and the profile changes.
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
    public void facePhotoIsCroppedUploadedAndGoesUnderReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before my page opens, so any check for it passes.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        assertTrue(until(() -> myPage.myProfile != null));

        myPage.binding.menuButton.performClick();
        ActionDialogFragment prompt = (ActionDialogFragment) shown(myPage, ActionDialogFragment.class);
        // blue_btn confirms the prompt, which leads to the photo picker that cropFromGallery waits
        // for.
        prompt.getDialog().findViewById(jp.co.weltalin.android.customlog.R.id.blue_btn).performClick();
        Intent cropStart = cropFromGallery(myPage, "face.png");
        MainPhotoCropActivity crop = (MainPhotoCropActivity) Screens.start(cropStart);
        // Both the crop rectangle and the button must be ready before the click.
        assertTrue(until(() -> crop.cropView.getCropScopeRectF() != null && crop.findViewById(2131296426).getVisibility() == View.VISIBLE));
        crop.findViewById(2131296426).performClick();
        // The crop screen finishes at once on the click, so its result intent can be passed back
        // straight away.
        assertTrue(crop.isFinishing());
        // Hands the crop result to my page as the answer to its request; my page then asks for the
        // upload screen.
        shadowOf(myPage).receiveResult(cropStart, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(until(() -> shadowOf(myPage).peekNextStartedActivityForResult() != null));

        Intent uploadStart = shadowOf(myPage).getNextStartedActivityForResult().intent;
        MyPageMainPhotoUploadActivity upload = (MyPageMainPhotoUploadActivity) Screens.start(uploadStart);
        upload.binding.actionButton.performClick();
        assertTrue(until(upload::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        JsonObject main = session.api.store().member(session.pid).p.getAsJsonObject("main_photo");
        // The regex keeps the URL part from upload/profile/ up to any query:
        // …/upload/profile/a.png?t=1 becomes upload/profile/a.png, the key the Store keeps uploads
        // under.
        String path = main.get("url").getAsString().replaceAll(".*/(upload/profile/[^?]*).*", "$1");
        // The path is used as the assertion message, so a failure shows which upload was missing.
        assertTrue(path, session.api.store().uploads.containsKey(path));
        // State "1" is the main_photo state expected after the upload.
        assertEquals("1", main.get("state").getAsString());
    }

    /** My profile page -> a sub photo from the gallery -> crop -> upload, POST /upload then PUT /myprofile with sub_photos. */
    @Test
    public void subPhotoIsCroppedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        assertTrue(until(() -> myPage.myProfile != null));

        // Tapping the root layout opens the photo picker for a sub photo.
        myPage.binding.rootLayout.performClick();
        Intent cropStart = cropFromGallery(myPage, "sub.png");
        PhotoCropActivity crop = (PhotoCropActivity) Screens.start(cropStart);
        assertTrue(until(() -> crop.cropView.getCropScopeRectF() != null && crop.primaryButton.getVisibility() == View.VISIBLE));
        crop.primaryButton.performClick();
        assertTrue(crop.isFinishing());
        shadowOf(myPage).receiveResult(cropStart, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(until(() -> shadowOf(myPage).peekNextStartedActivityForResult() != null));

        MyPagePhotoUploadActivity upload = (MyPagePhotoUploadActivity) Screens.start(shadowOf(myPage).getNextStartedActivityForResult().intent);
        // Pressing cancelButton ends the screen; a single sub photo in the Store then shows the
        // upload went through.
        upload.binding.cancelButton.performClick();
        assertTrue(until(upload::isFinishing));
        JsonArray subs = session.api.store().member(session.pid).p.getAsJsonArray("sub_photos");
        assertEquals(1, subs.size());
        String path = subs.get(0).getAsJsonObject().get("url").getAsString().replaceAll(".*/(upload/profile/[^?]*).*", "$1");
        assertTrue(path, session.api.store().uploads.containsKey(path));
    }

    /** Picks a new picture from the gallery in the photo picker shown on myPage; returns the crop screen's start. */
    private static Intent cropFromGallery(MyPageActivity myPage, String name) throws Exception {
        DialogFragment picker = (DialogFragment) shown(myPage, ListPickerDialogFragment.class);
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(until(() -> shadowOf(myPage).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(myPage).getNextStartedActivityForResult().intent;
        // The PNG is written to the app's cache directory, so it can be given back as a file URI.
        File picture = new File(myPage.getCacheDir(), name);
        // A blank 120x160 RGB image, taller than it is wide, is enough for the crop screen to lay
        // out a crop area.
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The result carries the file's URI as its data, which my page passes on to the crop
        // screen.
        shadowOf(myPage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // My page answers the picked picture by starting the crop screen for result, and that
        // intent is returned.
        assertTrue(until(() -> shadowOf(myPage).peekNextStartedActivityForResult() != null));
        return shadowOf(myPage).getNextStartedActivityForResult().intent;
    }

    private static Fragment shown(MyPageActivity activity, Class<?> type) throws InterruptedException {
        // Waits until a fragment of the given type is attached, then returns the first one; the
        // get cannot fail once the wait has passed.
        assertTrue(until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance)));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
