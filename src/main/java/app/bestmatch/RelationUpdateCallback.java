/*
 * Runs after a relation update succeeds. It checks whether the nice-to-me card stack is running
 * low and fetches more cards if so, doing nothing once the fragment is no longer resumed.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class RelationUpdateCallback implements Response.Listener {
    public final NiceToMeFragment fragment;

    public RelationUpdateCallback(NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        PutRelation relation = (PutRelation) result;
        NiceToMeFragment f = fragment;
        if (f.isResumed()) {
            NiceToMeFragment.loadMoreIfNeeded(f);
        }
    }
}
