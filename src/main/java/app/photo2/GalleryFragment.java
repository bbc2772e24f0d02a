package app.photo2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.q_2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import app.core.callbacks.ActionDispatcher;
import app.core.callbacks.CallbackDispatcher;
import app.core.functions.ApiFunction;
import app.photo.PhotoFileUtils;
import app.tracking.AppUtils;

import contract.PickVisualMedia;
import contract.RequestPermission;
import contract.StartActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryFragment extends BasePickerFragment
{
    public static final List<String> REQUIRED_PERMISSIONS;
    public final ActivityResultLauncher<Intent> pickLauncher;
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    public final ActivityResultLauncher<String> permissionLauncher;

    /**
     * Launchers must be registered before the fragment is created, which is why this happens in
     * the constructor rather than in start().
     */
    public GalleryFragment() {
        this.pickLauncher = this.registerForActivityResult(new StartActivity(), new ApiFunction(this, 11));
        this.pickMediaLauncher = this.registerForActivityResult(new PickVisualMedia(), new CallbackDispatcher(this, 12));
        this.permissionLauncher = this.registerForActivityResult(new RequestPermission(), new ActionDispatcher(this, 4));
    }

    public final void onImagePicked(final Uri uri) {
        final String uriToPath = q_2.c0(uri);
        // A uri that can't be turned into a file path is reported through the same error as a
        // resize failure.
        if (uriToPath == null) {
            this.notifyError(q_2.e0(2131821513));
            return;
        }
        final File file = new File(uriToPath);
        try {
            final File resizeAndRotate = PhotoFileUtils.resizeAndRotate(file);
            // A GalleryFragment can never be a CameraFragment, so the source here is always
            // "library".
            final String s = (((Object) this) instanceof CameraFragment) ? "camera" : "library";
            if (this.listener != null && !q_2.p0(s)) {
                this.listener.onPhotoReady(this.fragmentId, resizeAndRotate, s);
            }
            return;
        }
        catch (IOException ex) {
            this.notifyError(q_2.e0(2131821513));
        }
    }

    public final void launchPicker() {
        try {
            final Context requireContext = this.requireContext();
            // Use the photo picker when the system, a fallback or the GMS picker provides one
            if (PickVisualMedia.Helper.isPhotoPickerAvailable() || requireContext.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null || requireContext.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null) {
                final PickVisualMediaRequest request = new PickVisualMediaRequest();
                request.a = PickVisualMedia.ImageOnly.INSTANCE;
                this.pickMediaLauncher.launch(request);
            }
            else {
                final Intent action = new Intent("android.intent.action.PICK");
                action.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.pickLauncher.launch(action);
            }
        }
        catch (ActivityNotFoundException ex) {
            this.notifyError(q_2.e0(2131821512));
        }
    }

    @Override
    public final void start() {
        final Context requireContext = this.requireContext();
        boolean b = true;
        // This must test the same three picker sources as launchPicker. If the two differ, the
        // picker could launch without the permission its fallback path needs.
        if (!PickVisualMedia.Helper.isPhotoPickerAvailable() && requireContext.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) == null && requireContext.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) == null) {
            b = false;
        }
        // The storage permission is requested only when no photo picker exists and it hasn't been
        // granted yet.
        if (!b && !AppUtils.filterUngrantedPermissions(this.getContext(), GalleryFragment.REQUIRED_PERMISSIONS).isEmpty()) {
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
