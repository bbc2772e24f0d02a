package jp.co.weltalin.android.partnerofficial.profile;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bestmatch.ProfilePhotoFragment;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/** The photo step: opened as the registration form opens it (no profile passed), the screen loads the profile and is usable. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoStepTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        Screens.clearStaticCaches();
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void photoStepLoadsTheProfileWithoutLeavingTheUploadOverlayUp() throws Exception {
        Activity activity = Screens.open(RoutingManager.Key.CREATE_PROFILE_PHOTO, null);
        ProfilePhotoFragment photo = Screens.find(((FragmentActivity) activity).getSupportFragmentManager(), ProfilePhotoFragment.class);
        assertNotNull(photo);
        assertTrue(until(() -> photo.profile != null));

        // The overlay belongs to the upload: nothing covers the screen once the profile is in.
        assertEquals(View.GONE, photo.binding.progressOverlay.root.getVisibility());
    }
}
