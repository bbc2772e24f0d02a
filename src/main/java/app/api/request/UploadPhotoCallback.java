package app.api.request;

import app.photo.PhotoCacheCleaner;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;

public final class UploadPhotoCallback implements s1.q_2.b_2 {
    public final s1.q_2.b_2 listener;

    public UploadPhotoCallback(s1.q_2.b_2 resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public final void a(Object response) {
        UploadPhoto uploadPhoto = (UploadPhoto) response;
        this.listener.a(uploadPhoto);
        // Each successful upload starts a fresh cleaner thread, and only after the listener has
        // returned.
        new Thread(new PhotoCacheCleaner()).start();
    }
}
