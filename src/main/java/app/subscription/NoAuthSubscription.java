/*
 * Sets up subscriptions sent without a user. Endpoint URLs use the noauth paths, and the user id,
 * its type and the token are nulled and stay null, because both setters are overridden to do
 * nothing.
 */
package app.subscription;

import android.content.Context;

import app.task.LogLevel;

public final class NoAuthSubscription extends SubscriptionBase {
    {
        // Because these are nulled after the base constructor, the request builders leave out the
        // userid and userid_type keys, since they test for null, not for empty.
        this.userId = null;
        this.userIdType = null;
        this.authToken = null;
    }

    public NoAuthSubscription(Context context) {
        super(context);
        initUrls();
    }

    @Override
    public final void initUrls() {
        subscribeUrl = "https://" + getHost() + "/push/v1/sub/noauth/";
        unsubscribeUrl = "https://" + getHost() + "/push/v1/unSub/noauth/";
        updateTokenUrl = "https://" + getHost() + "/push/v1/subUpdateToken/noauth/";
        topicIdsUrl = "https://" + getHost() + "/push/v1/usersTopicid/noauth/";
        String host = getHost();
        String host2 = getHost();
    }

    // Ignored: this subscription type carries no user id.
    @Override
    public final void setUserId(String str) {
        int level = LogLevel.current.value;
    }

    @Override
    public final void setDefaultUserIdType() {
        int level = LogLevel.current.value;
    }
}
