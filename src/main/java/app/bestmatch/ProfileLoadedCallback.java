/*
 * Success listener that ignores the response body and only calls onProfileLoaded on its fragment.
 */
package app.bestmatch;

import com.android.volley.Response;

public final class ProfileLoadedCallback implements Response.Listener
{
    public final BaseProfileEditFragment fragment;
    
    public ProfileLoadedCallback(final BasicProfileFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(final Object o) {
        this.fragment.onProfileLoaded();
    }
}
