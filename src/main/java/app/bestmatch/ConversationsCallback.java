/*
 * Volley listener that casts each conversations response to GetConversations; a payload of any
 * other type throws ClassCastException.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.http.response.GetConversations;

public final class ConversationsCallback implements Response.Listener {


    @Override
    public void onResponse(Object c) {
        GetConversations conversations = (GetConversations) c;
    }

}
