package app.bestmatch;

import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

/**
 * The response is cast to PutRelation and then dropped.
 */
public final class PutRelationCallback implements s1.q_2.b_2 {
    @Override
    public final void a(Object result) {
        // The response needs no handling.
        PutRelation putRelation = (PutRelation) result;
    }
}
