package app.api.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import api.ErrorCallback;
import app.request.UploadPhotoRequest;

public final class PhotoUploader extends RequestDispatcher {
    public PhotoUploader(int i) {
        super(0);
    }

    /**
     * str is sent as the type parameter. Results pass through UploadPhotoCallback, so every
     * success also starts PhotoCacheCleaner.
     */
    public final void uploadPhoto(File file, String str, s1.q_2.b_2 resultCallback, ErrorCallback errorCallback) {
        Map hashMap = new HashMap();
        hashMap.put("type", str);
        UploadPhotoCallback uploadPhotoCallback = new UploadPhotoCallback(resultCallback);
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            UploadPhotoRequest uploadPhotoRequest = new UploadPhotoRequest(file, (HashMap) hashMap, uploadPhotoCallback, errorCallback);
            // The timeout policy is set before execute, so the upload is queued with it.
            RequestDispatcher.applyTimeoutPolicy(uploadPhotoRequest);
            execute(uploadPhotoRequest);
        } catch (UnsupportedEncodingException e5) {
            errorCallback.a(new s1.n_2(e5));
        }
    }
}
