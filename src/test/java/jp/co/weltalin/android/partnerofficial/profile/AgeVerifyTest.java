/*
 * Drives two flows through Robolectric's activity shadows. In the first, AgeVerifyTopActivity
 * opens the picker dialog, and its ACTION_PICK is answered with a PNG written to the cache
 * directory. The photo screen then uploads the picture and the review screen confirms it, with
 * each result handed back by hand. The top screen must refetch the status when it resumes. In the
 * second, member fields in the store are set so the menu tab shows the eKYC solicit dialog, whose
 * button opens IntentWebviewActivity on the eKYC route.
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
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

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
import org.robolectric.android.controller.ActivityController;

import app.dialog.ImageDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyPhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyReviewActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.views.webview.IntentWebviewActivity;
import stubs.api.Store;

/** Age verification (top -> gallery pick -> photo -> upload -> review) and the eKYC solicit -> eKYC page. */
@RunWith(RobolectricTestRunner.class)
public class AgeVerifyTest {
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
    public void idPhotoFromGalleryIsUploadedAndTheTopShowsUnderReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before the screen is built.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<AgeVerifyTopActivity> controller = Robolectric.buildActivity(AgeVerifyTopActivity.class).setup();
        AgeVerifyTopActivity top = controller.get();
        View badge = top.findViewById(2131296749);
        // The starting state is not under review: the member exists in the store and the badge is
        // hidden.
        assertTrue(until(() -> session.api.store().member(session.pid) != null && badge.getVisibility() == View.GONE));

        // Picks "library" in the picker dialog; the gallery answers with a picture file made here.
        top.findViewById(2131296413).performClick();
        assertTrue(until(() -> !top.getSupportFragmentManager().getFragments().isEmpty()));
        // The picker is the only fragment at this point, so it is taken at index 0.
        DialogFragment picker = (DialogFragment) top.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(until(() -> shadowOf(top).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "id-card.png");
        // A 64 by 40 RGB image is written as a real PNG, so the app can decode what the gallery
        // returns.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(top).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the top screen starts the photo screen for a result.
        assertTrue(until(() -> shadowOf(top).peekNextStartedActivityForResult() != null));

        Intent photoIntent = shadowOf(top).getNextStartedActivityForResult().intent;
        AgeVerifyPhotoActivity photo = (AgeVerifyPhotoActivity) Screens.start(photoIntent);
        photo.findViewById(2131296485).performClick();
        assertTrue(until(() -> shadowOf(photo).peekNextStartedActivityForResult() != null));
        Store store = session.api.store();
        // The upload is stored under a key starting with age_veri/<pid>/.
        assertTrue(store.uploads.keySet().stream().anyMatch(k -> k.startsWith("age_veri/" + session.pid + "/")));
        // After the upload, the store marks the member's age verification state as "1".
        assertEquals("1", store.member(session.pid).ageVeriState);

        Intent reviewIntent = shadowOf(photo).getNextStartedActivityForResult().intent;
        AgeVerifyReviewActivity review = (AgeVerifyReviewActivity) Screens.start(reviewIntent);
        review.findViewById(2131296471).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // Results are not passed between these activities automatically, so review's RESULT_OK is
        // delivered to the photo screen here, and the photo screen must then finish.
        shadowOf(photo).receiveResult(reviewIntent, Activity.RESULT_OK, null);
        assertTrue(photo.isFinishing());

        // Back on the top screen the status is fetched again and shows the under-review badge.
        controller.pause().resume();
        assertTrue(until(() -> badge.getVisibility() == View.VISIBLE));
    }

    @Test
    public void ekycSolicitOnTheMainScreenOpensTheEkycPage() throws Exception {
        Store.Member me = session.api.store().member(session.pid);
        // The member is marked as a target for the eKYC dialog, with ekycState set to "1".
        me.p.addProperty("is_ekyc_dialog_target", "1");
        me.ekycState = "1";
        // Today's login bonus taken and no approved face photo: no other dialog comes first.
        me.loginBonusAt = session.api.store().now();
        me.p.getAsJsonObject("main_photo").addProperty("state", "1");
        GlobalNavActivity nav = Screens.open(RoutingManager.Key.MENU_TAB, null);
        // The dialog is found by its fragment tag EKYC_SOLICIT.
        assertTrue(until(() -> nav.getSupportFragmentManager().findFragmentByTag("EKYC_SOLICIT") != null));

        ((ImageDialogFragment) nav.getSupportFragmentManager().findFragmentByTag("EKYC_SOLICIT")).positiveButton.performClick();
        assertTrue(until(() -> shadowOf(nav).peekNextStartedActivity() != null));
        Intent web = shadowOf(nav).getNextStartedActivity();
        // The button's intent carries the EKYC routing key.
        assertEquals(RoutingManager.Key.EKYC, RoutingManager.IntentExtras.getRoutingKey(web));
        IntentWebviewActivity page = (IntentWebviewActivity) Screens.start(web);
        // The web view's last loaded URL must be the eKYC form with the service parameter.
        assertEquals("https://userform.example/ekyc/?service=part", shadowOf((WebView) page.binding.contentView).getLastLoadedUrl());
    }
}
