/*
 * Captures a photo with the system camera app into a new JPEG file, then resizes and rotates it
 * and hands it to the callback tagged "camera". start() checks for camera hardware, requests any
 * missing permissions, and reaches launchCamera either directly or through
 * onRequestPermissionsResult. launchCamera creates the target file, exposes it through a
 * FileProvider URI kept in photoUri, and starts the capture; onActivityResult reads photoUri back,
 * so it is saved and restored across recreation. After the callback receives the processed file,
 * it is also published to the media store.
 */
package app.photo2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.PartnerUtils;
import androidx.core.content.FileProvider;

import app.photo.PhotoFileUtils;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import startup.StartupException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraFragment extends BasePickerFragment
{
    /**
     * CAMERA is always required; WRITE_EXTERNAL_STORAGE is added only below API 33.
     */
    public static final List<String> REQUIRED_PERMISSIONS;
    public Uri photoUri;
    
    public final void launchCamera() {
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        final String directory_PICTURES = Environment.DIRECTORY_PICTURES;
        File externalFilesDir;
        // From API 29 on, the app-specific external pictures directory is used; earlier versions
        // use the shared public pictures directory.
        if (Build.VERSION.SDK_INT >= 29) {
            externalFilesDir = PartnerApplication.instance.getExternalFilesDir(directory_PICTURES);
        }
        else {
            externalFilesDir = Environment.getExternalStoragePublicDirectory(directory_PICTURES);
        }
        File file = new File(externalFilesDir, "ExampleApp");
        // The subdirectory is created if missing; if that fails, no file is made and the URI stays
        // null.
        if (file.exists() || file.mkdirs()) {
            file = PhotoFileUtils.createImageFile(file, "jpeg");
        }
        else {
            file = null;
        }
        Uri uri;
        if (file != null) {
            // The camera app writes through a content URI granted by the FileProvider with this
            // authority, not through a raw file path.
            uri = FileProvider.getUriForFile(PartnerApplication.instance, "jp.co.weltalin.android.partnerofficial.provider", file);
        }
        else {
            uri = null;
        }
        // photoUri is assigned even when null, so a failed launch leaves no URI from an earlier
        // capture.
        this.photoUri = uri;
        if (uri == null) {
            this.notifyError(PartnerUtils.getStringRes(2131821509));
            return;
        }
        // "output" is the extra the capture intent uses as its destination, so the full image
        // lands in the file rather than in the result intent.
        intent.putExtra("output", uri);
        try {
            this.startActivityForResult(intent, BasePickerFragment.REQUEST_CODE);
        }
        catch (ActivityNotFoundException ex) {
            this.notifyError(PartnerUtils.getStringRes(2131821506));
        }
    }
    
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Results carrying other request codes are ignored.
        if (BasePickerFragment.REQUEST_CODE != n) {
            return;
        }
        // 0 is RESULT_CANCELED: cancelling reports an unknown error with an empty message rather
        // than the capture error.
        if (n2 == 0) {
            this.notifyUnknownError();
            return;
        }
        // -1 is RESULT_OK. Success also needs photoUri, which onCreate restores if the fragment
        // was recreated while the camera was open; any other outcome falls through to the capture
        // error below.
        if (-1 == n2 && this.photoUri != null) {
            try {
                final String uriToPath = PartnerUtils.uriToPath(this.photoUri);
                final File resizeAndRotate = PhotoFileUtils.resizeAndRotate(new File(uriToPath));
                if (this.listener != null && !PartnerUtils.isNullOrEmpty("camera")) {
                    this.listener.onPhotoReady(this.fragmentId, resizeAndRotate, "camera");
                }
                // Publishing happens after the callback and uses the processed file's name.
                PhotoFileUtils.publishToMediaStore(this.photoUri, resizeAndRotate.getName());
                return;
            }
            catch (IOException ex) {
                this.notifyError(PartnerUtils.getStringRes(2131821507));
                return;
            }
        }
        this.notifyError(PartnerUtils.getStringRes(2131821507));
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Restores the pending capture URI written by onSaveInstanceState; on this path
        // super.onCreate has not called start().
        if (bundle != null && bundle.containsKey("CAMERA_PHOTO_URI")) {
            this.photoUri = (Uri)bundle.getParcelable("CAMERA_PHOTO_URI");
        }
    }
    
    @Override
    public final void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        super.onRequestPermissionsResult(n, array, array2);
        // 1 is the request code start() passes to requestPermissions.
        if (n == 1) {
            // When AppUtils.hasNoSelection returns true for the returned permissions and results,
            // the camera is launched; otherwise the callback receives a StartupException rather
            // than a plain Exception.
            if (AppUtils.hasNoSelection(array, array2)) {
                this.launchCamera();
            }
            else {
                final StartupException ex = new StartupException(PartnerUtils.getStringRes(2131821505));
                if (this.listener != null) {
                    this.listener.onError(ex);
                }
            }
        }
    }
    
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("CAMERA_PHOTO_URI", this.photoUri);
    }
    
    @Override
    public final void start() {
        if (!PartnerApplication.instance.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            this.notifyError(PartnerUtils.getStringRes(2131821508));
            return;
        }
        // Only permissions not yet granted are requested; when all are granted the camera opens
        // immediately.
        final ArrayList filterUngrantedPermissions = AppUtils.filterUngrantedPermissions(this.getContext(), CameraFragment.REQUIRED_PERMISSIONS);
        if (!filterUngrantedPermissions.isEmpty()) {
            this.requestPermissions((String[])filterUngrantedPermissions.toArray(new String[0]), 1);
        }
        else {
            this.launchCamera();
        }
    }
    
    static {
        final ArrayList list = new ArrayList();
        list.add("android.permission.CAMERA");
        if (Build.VERSION.SDK_INT < 33) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        REQUIRED_PERMISSIONS = Collections.unmodifiableList((List<? extends String>)list);
    }
}
