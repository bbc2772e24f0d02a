package app.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;

/**
 * Error listener of an API request bound to the screen that sent it: errors are shown only while
 * that fragment or activity is still there.
 */
public class ErrorCallback implements Response.ErrorListener {

    public final Fragment fragment;

    public final Activity activity;

    public ErrorCallback(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ErrorCallback(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    /**
     * True for the errors that end the session (authentication failure, abuse detection): the
     * session handling deals with them, not the screen.
     */
    public static boolean isHandled(ErrorData errorData) {
        return errorData.getStatusCode() == 401 || "-1005".equals(errorData.getCode());
    }

    public boolean isActive() {
        if (fragment != null) {
            return fragment.isAdded() && !fragment.isDetached() && fragment.getActivity() != null;
        }
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isActive()) {
            handleError(ErrorParser.parse(error));
        }
    }

    /**
     * Shows the server's detail, or the generic failure text when there is none.
     */
    public void handleError(ErrorData errorData) {
        handleErrorWithMessage(errorData, null);
    }

    /**
     * Like handleError, with failureText (when not null) in place of the generic failure text.
     */
    public void handleErrorWithMessage(ErrorData errorData, String failureText) {
        if (isHandled(errorData)) {
            return;
        }
        Context context = fragment != null ? fragment.getActivity() : activity;
        String message = errorData.getDetail();
        if (TextUtils.isEmpty(message) || errorData.getStatusCode() >= 500) {
            message = failureText != null ? failureText : context.getString(R.string.failed);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
