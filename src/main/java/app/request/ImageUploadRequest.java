/*
 * Uploads one image file through FileUploadRequest to ErrorParser.getEndpoint(9) with /image
 * appended.
 */
package app.request;

import java.io.File;

import app.activity.callback.ImageUploadErrorListener;
import app.activity.callback.ImageUploadListener;
import app.error.ErrorParser;
import app.http.FileUploadRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class ImageUploadRequest extends FileUploadRequest<Void> {

    public ImageUploadRequest(File file, ImageUploadListener l, ImageUploadErrorListener e) {
        super(ErrorParser.getEndpoint(9) + "/image", file, l, e);
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Every response that reaches parsing counts as success with a null result. Neither the
        // status code nor the body is checked.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(null, cacheEntry);
    }
}
