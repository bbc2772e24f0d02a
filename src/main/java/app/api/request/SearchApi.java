/*
 * Queues ConversationsRequest searches through the inherited execute, building query parameters
 * with ConversationsRequest.buildParams. searchNiceRest passes a mode and page number and can tag
 * the request. searchNiceRestByParams passes an age range and filter flags instead. Both report
 * the caught encoding exception to the ErrorCallback as a Volley ParseError.
 */
package app.api.request;

import java.io.UnsupportedEncodingException;

import app.callback.ErrorCallback;
import app.request.ConversationsRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.Request;

public final class SearchApi extends RequestDispatcher {

    public SearchApi(int i) {
        super(0);
    }

    public final void searchNiceRest(
        String mode, Integer pageNo, String gender, String sort, Response.Listener listener, ErrorCallback errorListener,
        String tag
    ) {
        try {
            // catch 節のための到達しない throw
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // pageNo goes in buildParams's second slot, which searchNiceRestByParams fills with
            // toAge; the last slot is fixed at "0" here, where the other method passes customId.
            Request request = new ConversationsRequest(
                errorListener, listener, mode,
                ConversationsRequest.buildParams(null, pageNo, null, gender, sort, null, null, "0")
            );
            // A null tag leaves the request's tag untouched.
            if (tag != null) {
                // A Volley tag lets queued requests be cancelled as a group through
                // RequestQueue.cancelAll(tag).
                request.setTag(tag);
            }
            execute(request);
        } catch (UnsupportedEncodingException e) {
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

    public final void searchNiceRestByParams(
        Integer fromAge,
        Integer toAge,
        Boolean isPic,
        String sort,
        Boolean isOnlineNow,
        Boolean isNew,
        String customId,
        Response.Listener listener,
        ErrorCallback errorListener
    ) {
        try {
            // catch 節のための到達しない throw
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // Uses the ConversationsRequest constructor without a mode argument; gender is passed
            // as null, and every other filter is forwarded as given, nulls included.
            execute(new ConversationsRequest(errorListener, listener, ConversationsRequest.buildParams(fromAge, toAge, isPic, null, sort, isOnlineNow, isNew, customId)));
        } catch (UnsupportedEncodingException e) {
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

}
