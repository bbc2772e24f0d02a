/*
 * Forwards an UploadPhoto result to the wrapped listener, then starts PhotoCacheCleaner on a new
 * thread.
 */
package app.api.request;

import app.photo.PhotoCacheCleaner;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;
import com.android.volley.Response;

public final class UploadPhotoCallback implements Response.Listener {
    public final Response.Listener listener;

    public UploadPhotoCallback(Response.Listener resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public final void onResponse(Object response) {
        UploadPhoto uploadPhoto = (UploadPhoto) response;
        this.listener.onResponse(uploadPhoto);
        // The cleaner starts only after the listener returns; it runs off the calling thread and
        // is never joined.
        new Thread(new PhotoCacheCleaner()).start();
    }
}
