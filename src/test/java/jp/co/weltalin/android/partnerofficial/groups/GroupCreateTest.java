/*
 * Creates a group through GroupCreateActivity and checks what the server store receives. The name
 * check is tried first; then a category picked from the picker's list and a crop result passed
 * straight to onActivityResult fill the form. Confirming uploads the photo, creates the group and
 * shows a success dialog, whose OK starts GlobalNavActivity. The dialog helper looks up the text
 * dialogs by tag after each step.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupCreateActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {

    /**
     * Returns null while no fragment has the tag, so it can be polled with until; a fragment of
     * another type under the same tag would throw ClassCastException.
     */
    static TextDialogFragment dialog(GroupCreateActivity a, String tag) {
        return (TextDialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * "create" without a name is refused; with a name, a category picked from the server's list and a cropped
     * photo, the confirm uploads the photo and creates the group, and the success dialog leads to the group tab.
     */
    @Test
    public void createAGroup() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            GroupCreateActivity a = Screens.open(RoutingManager.Key.GROUP_CREATE, null);
            a.binding.primaryButton.performClick();
            // The error dialog's tag is the activity's class name followed by the DialogId.
            String noName = "GroupCreateActivity" + DialogId.GROUP_CREATE_ACTIVITY_INPUT_ERROR_SHORT;
            assertTrue(Screens.until(() -> dialog(a, noName) != null));
            dialog(a, noName).dismiss();

            a.nameEditText.setText("Ramen club");
            a.categoryText.performClick();
            assertTrue(Screens.until(() -> a.getSupportFragmentManager().findFragmentByTag("group_category_dialog") != null));
            DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("group_category_dialog");
            ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 1, 1);
            assertEquals("Food", a.categoryText.getText().toString());

            File photo = new File(a.getCacheDir(), "crop.png");
            // A small file is written into the cache so that the crop result refers to a file that
            // exists when the upload reads it.
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            // The crop screen's return is simulated by calling onActivityResult directly with the
            // PHOTO_CROP request code and RESULT_OK.
            a.onActivityResult(RoutingIds.idOf(RoutingManager.Key.PHOTO_CROP), Activity.RESULT_OK,
                    new Intent().putExtras(PhotoCropActivity.createArguments(0, photo, "gallery")));

            a.binding.primaryButton.performClick();
            assertTrue(Screens.until(() -> dialog(a, "confirm_dialog") != null));
            dialog(a, "confirm_dialog").positiveButton.performClick();
            assertTrue(Screens.until(() -> dialog(a, "success_dialog") != null));

            // The new group is the last one in the store's list.
            Store.Group created = s.api.store().groups.get(s.api.store().groups.size() - 1);
            assertEquals("Ramen club", created.name);
            assertEquals("2", created.categoryId);
            assertTrue(created.imagePath.startsWith("upload/group/"));
            // The stored image path must name an upload the store actually received.
            assertNotNull(s.api.store().uploads.get(created.imagePath));

            dialog(a, "success_dialog").positiveButton.performClick();
            assertEquals(GlobalNavActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        } finally {
            s.stop();
        }
    }
}
