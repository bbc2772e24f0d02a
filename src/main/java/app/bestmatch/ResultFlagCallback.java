package app.bestmatch;

import app.network.ApiCallbacks;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

public final class ResultFlagCallback implements ApiCallbacks.ResultCallback {
   public final ExchangeFragment fragment;

   public ResultFlagCallback(final ExchangeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResultReceived(Object result) {
      Relation relation = (Relation)result;
      // requestSent is cleared whatever the response contains.
      fragment.requestSent = false;
   }
}
