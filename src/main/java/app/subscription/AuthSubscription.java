/*
 * Sets up subscription requests that carry a bearer token. The constructor points the shared
 * static endpoint URLs at the auth paths. buildHeaders replaces the base headers with a fixed
 * User-Agent, an Authorization header and a Host chosen from environment. The request methods are
 * inherited from SubscriptionBase, which calls both.
 */
package app.subscription;

import android.content.Context;

import app.task.LogLevel;

import java.util.HashMap;

import app.util.EventType;

public final class AuthSubscription extends SubscriptionBase {
    {
        // This runs after the base constructor has set appId to the empty string, so appId ends up
        // null; this class's headers never read it.
        this.appId = null;
    }

    public AuthSubscription(Context context) {
        super(context);
        initUrls();
    }

    @Override
    public final HashMap buildHeaders() {
        String host;
        HashMap hashMap = new HashMap();
        // An empty authToken still produces the value "Bearer " with a trailing space.
        String concat = "Bearer " + this.authToken;
        hashMap.put("User-Agent", "YahooJAndroidPushPFSDK/5.3.2");
        hashMap.put("Authorization", concat);
        int i = this.environment;
        int b = EventType.ordinalOf(i);
        if (b != 1) {
            if (b != 2) {
                host = "subscription.push.yahooapis.jp";
            } else {
                host = "gsub.push.yahooapis.jp";
            }
        } else {
            host = "sub.push.yahooapis.jp";
        }
        hashMap.put("Host", host);
        hashMap.toString();
        LogLevel.reportLog();
        return hashMap;
    }

    @Override
    public final void initUrls() {
        subscribeUrl = "https://" + getHost() + "/push/v1/sub/auth/";
        unsubscribeUrl = "https://" + getHost() + "/push/v1/unSub/auth/";
        updateTokenUrl = "https://" + getHost() + "/push/v1/subUpdateToken/auth/";
        topicIdsUrl = "https://" + getHost() + "/push/v1/usersTopicid/auth/";
        String host = getHost();
        String host2 = getHost();
        String host3 = getHost();
    }
}
