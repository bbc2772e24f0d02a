package app.api.request;

import java.io.UnsupportedEncodingException;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import app.request.ProfileRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;

public final class ProfileRequester extends RequestDispatcher {
    public ProfileRequester(int i) {
        super(0);
    }

    /**
     * A failure while building the request reaches errorListener instead of being thrown. userHandler and
     * withOptPrf are passed through unchanged.
     */
    public final void requestProfile(String userHandler, boolean withOptPrf, Response.Listener<Profile> resultCallback, Response.ErrorListener errorListener) {
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            execute(new ProfileRequest(userHandler, withOptPrf, resultCallback, errorListener));
        } catch (UnsupportedEncodingException e5) {
            errorListener.onErrorResponse(new ParseError(e5));
        }
    }
}
