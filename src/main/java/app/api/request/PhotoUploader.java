/*
 * Uploads a photo file as an UploadPhotoRequest carrying a type parameter, with the 30-second,
 * no-retry timeout policy. The success callback is wrapped in UploadPhotoCallback, which forwards
 * the result and then starts PhotoCacheCleaner on a new thread. Errors go straight to
 * errorCallback.
 */
package app.api.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.callback.ErrorCallback;
import app.request.UploadPhotoRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;

public final class PhotoUploader extends RequestDispatcher {
    public PhotoUploader(int i) {
        super(0);
    }

    public final void uploadPhoto(File file, String str, Response.Listener resultCallback, ErrorCallback errorCallback) {
        Map hashMap = new HashMap();
        hashMap.put("type", str);
        UploadPhotoCallback uploadPhotoCallback = new UploadPhotoCallback(resultCallback);
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            UploadPhotoRequest uploadPhotoRequest = new UploadPhotoRequest(file, (HashMap) hashMap, uploadPhotoCallback, errorCallback);
            // The policy is set before execute, so it is already in place when the queue starts
            // the request.
            RequestDispatcher.applyTimeoutPolicy(uploadPhotoRequest);
            execute(uploadPhotoRequest);
        } catch (UnsupportedEncodingException e5) {
            errorCallback.onErrorResponse(new ParseError(e5));
        }
    }
}
