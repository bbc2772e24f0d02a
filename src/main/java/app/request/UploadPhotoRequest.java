/*
 * Uploads a file through FileUploadRequest to the getEndpoint(11) base with params as a query
 * string, and parses the reply into UploadPhoto with AppUtils.parseUploadPhoto.
 */
package app.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.api.request.UploadPhotoCallback;
import app.callback.ErrorCallback;
import app.http.FileUploadRequest;
import app.photo.RequestParams;
import app.tracking.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;
import com.google.gson.JsonSyntaxException;

public final class UploadPhotoRequest extends FileUploadRequest<UploadPhoto> {

    public UploadPhotoRequest(File file, HashMap<String, String> params, UploadPhotoCallback listener, ErrorCallback errorListener) {
        // Params are placed in the URL's query string here; the parent receives only the finished
        // URL, the file and the two callbacks.
        super(ErrorParser.getEndpoint(11) + "?" + RequestParams.toQueryString(params), file, listener, errorListener);
    }

    @Override
    public final Response<UploadPhoto> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Charset failures and Gson syntax errors both become ParseError, so a bad reply
            // reaches the ErrorCallback and not the UploadPhotoCallback.
            UploadPhoto result = AppUtils.parseUploadPhoto(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
