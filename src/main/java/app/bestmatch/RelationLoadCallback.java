/*
 * Receives a Relation response for ProfileDetailFragment. While the fragment is resumed and the
 * response has at least one pid, it binds the first pid and that pid's appeal comments.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

public final class RelationLoadCallback implements Response.Listener {
   public final ProfileDetailFragment fragment;

   public RelationLoadCallback(final ProfileDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Object result) {
      Relation relation = (Relation)result;
      ProfileDetailFragment fragment = this.fragment;
      // An empty pid list, or a fragment that is not resumed, leaves the current bindings
      // unchanged.
      if (fragment.isResumed() && !relation.getPids().isEmpty()) {
         Pid pid = (Pid)relation.getPids().get(0);
         ProfileDetailFragment.bindPid(fragment, pid);
         ProfileDetailFragment.bindAppealMessage(fragment, pid.getAppealComments());
      }

   }
}
