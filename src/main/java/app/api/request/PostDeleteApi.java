/*
 * Deletes one post: each call wraps the error callback, the listener and postId in a new
 * DeleteLikeRequest and hands it to the inherited execute.
 */
package app.api.request;

import app.callback.ErrorCallback;
import app.request.DeleteLikeRequest;
import com.android.volley.Response;

public final class PostDeleteApi extends RequestDispatcher {
    public PostDeleteApi(int i) {
        super(0);
    }

    /** Deletes the own post postId (DELETE /posts/{postId}). */
    public final void submitRequest(ErrorCallback errorCallback, Response.Listener<Void> listener, String postId) {
        execute(new DeleteLikeRequest(errorCallback, listener, postId));
    }
}
