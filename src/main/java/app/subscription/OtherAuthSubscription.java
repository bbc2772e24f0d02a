/*
 * Points the shared static endpoint URLs at the otherauth paths and nulls authToken after the base
 * constructor. Headers come from the inherited buildHeaders, which adds no Authorization header.
 */
package app.subscription;

import android.content.Context;

public final class OtherAuthSubscription extends SubscriptionBase {
    {
        this.authToken = null;
    }

    public OtherAuthSubscription(Context context) {
        super(context);
        initUrls();
    }

    @Override
    public final void initUrls() {
        subscribeUrl = "https://" + getHost() + "/push/v1/sub/otherauth/";
        unsubscribeUrl = "https://" + getHost() + "/push/v1/unSub/otherauth/";
        updateTokenUrl = "https://" + getHost() + "/push/v1/subUpdateToken/otherauth/";
        topicIdsUrl = "https://" + getHost() + "/push/v1/usersTopicid/otherauth/";
        String host = getHost();
        String host2 = getHost();
    }
}
