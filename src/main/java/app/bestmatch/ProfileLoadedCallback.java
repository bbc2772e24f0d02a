package app.bestmatch;

import network.ApiCallbacks;

public final class ProfileLoadedCallback implements ApiCallbacks.ResultCallback
{
    public final BaseProfileEditFragment fragment;
    
    public ProfileLoadedCallback(final BasicProfileFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResult(final Object o) {
        // The result is ignored. The callback only tells the fragment that loading finished.
        this.fragment.onProfileLoaded();
    }
}
