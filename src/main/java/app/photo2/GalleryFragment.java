/*
 * Lets the user pick an image from the media store, then resizes and rotates it and hands it to
 * the callback. Both activity-result launchers are registered in the constructor, since AndroidX
 * requires registration before the fragment is created. start() either requests the storage
 * permission through permissionLauncher, whose grant leads to launchPicker, or calls launchPicker
 * directly. pickLauncher's result is turned into a file by onImagePicked.
 */
package app.photo2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.PartnerUtils;
import androidx.activity.result.ActivityResultLauncher;

import app.photo.PhotoFileUtils;
import app.tracking.AppUtils;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import startup.StartupException;

public class GalleryFragment extends BasePickerFragment
{
    /**
     * Holds only WRITE_EXTERNAL_STORAGE; start() checks it, and permissionLauncher requests that
     * same single permission.
     */
    public static final List<String> REQUIRED_PERMISSIONS;
    public final ActivityResultLauncher<Intent> pickLauncher;
    public final ActivityResultLauncher<String> permissionLauncher;

    public GalleryFragment() {
        // As with the camera, a cancelled pick reports an unknown error and a pick without an
        // image reports the gallery error.
        this.pickLauncher = this.registerForActivityResult(new StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                this.notifyUnknownError();
            } else if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                this.onImagePicked(result.getData().getData());
            } else {
                this.notifyError(PartnerUtils.getStringRes(2131821513));
            }
        });
        // A refused permission is reported as a StartupException, like the camera's.
        this.permissionLauncher = this.registerForActivityResult(new RequestPermission(), granted -> {
            if (granted) {
                this.launchPicker();
            } else if (this.listener != null) {
                this.listener.onError(new StartupException(PartnerUtils.getStringRes(2131821511)));
            }
        });
    }

    /**
     * Resolves the picked content URI to a file path; a null path reports the gallery error
     * without touching any file.
     */
    public final void onImagePicked(final Uri uri) {
        final String uriToPath = PartnerUtils.uriToPath(uri);
        if (uriToPath == null) {
            this.notifyError(PartnerUtils.getStringRes(2131821513));
            return;
        }
        final File file = new File(uriToPath);
        try {
            // A failure while reading or processing the file is reported with the same message as
            // an unresolvable path.
            final File resizeAndRotate = PhotoFileUtils.resizeAndRotate(file);
            // For this class the tag evaluates to "library".
            final String s = (((Object) this) instanceof CameraFragment) ? "camera" : "library";
            if (this.listener != null && !PartnerUtils.isNullOrEmpty(s)) {
                this.listener.onPhotoReady(this.fragmentId, resizeAndRotate, s);
            }
            return;
        }
        catch (IOException ex) {
            this.notifyError(PartnerUtils.getStringRes(2131821513));
        }
    }

    public final void launchPicker() {
        try {
            final Intent action = new Intent("android.intent.action.PICK");
            // Restricts the picker to images in the external media store collection.
            action.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.pickLauncher.launch(action);
        }
        catch (ActivityNotFoundException ex) {
            // Raised when no installed app handles the pick intent.
            this.notifyError(PartnerUtils.getStringRes(2131821512));
        }
    }

    @Override
    public final void start() {
        // launchPicker uses ACTION_PICK. Below API 33 the storage permission is requested first
        // when it hasn't been granted yet; from API 33 on it can't be granted, so it isn't asked.
        if (Build.VERSION.SDK_INT < 33 && !AppUtils.filterUngrantedPermissions(this.getContext(), GalleryFragment.REQUIRED_PERMISSIONS).isEmpty()) {
            this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        else {
            this.launchPicker();
        }
    }

    static {
        final ArrayList list = new ArrayList();
        list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        REQUIRED_PERMISSIONS = Collections.unmodifiableList((List<? extends String>)list);
    }
}
