/*
 * Error listener that runs the base error handling and then calls onEditCompleted on its fragment,
 * so the edit flow ends even when the request fails.
 */
package app.bestmatch;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class EditCompletedCallback extends ErrorCallback
{
    public final BaseProfileEditFragment fragment;
    
    public EditCompletedCallback(final BasicProfileFragment fragment, final BasicProfileFragment basicProfileFragment) {
        super(basicProfileFragment);
        this.fragment = fragment;
    }
    
    @Override
    public final void onErrorResponse(final VolleyError apiError) {
        super.onErrorResponse(apiError);
        this.fragment.onEditCompleted();
    }
}
