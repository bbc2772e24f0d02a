package app.bestmatch;

import app.network.ApiCallbacks;
import jp.co.weltalin.android.partnerofficial.http.response.GetConversations;

/**
 * Result callback for requestConversations; expects a GetConversations instance.
 */
public final class ConversationsCallback implements ApiCallbacks.ResultCallback {


    @Override
    public void onLoaded(Object c) {
        GetConversations conversations = (GetConversations) c;
    }

}
