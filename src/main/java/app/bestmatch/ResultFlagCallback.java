/*
 * Clears NiceToMeFragment's requestSent flag when the response arrives, whatever the Relation
 * contains, and without checking whether the fragment is resumed.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

public final class ResultFlagCallback implements Response.Listener {
   public final NiceToMeFragment fragment;

   public ResultFlagCallback(final NiceToMeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Object result) {
      Relation relation = (Relation)result;
      fragment.requestSent = false;
   }
}
