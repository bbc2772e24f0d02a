/*
 * Volley success listener that casts the response to PutRelation and does nothing else with it; a
 * response of any other type fails the cast.
 */
package app.bestmatch;

import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import com.android.volley.Response;

public final class PutRelationCallback implements Response.Listener {
    @Override
    public final void onResponse(Object result) {
        // The response needs no handling.
        PutRelation putRelation = (PutRelation) result;
    }
}
