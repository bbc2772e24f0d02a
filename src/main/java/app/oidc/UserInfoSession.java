/*
 * Holds a user-info object on top of BaseApiClient. The constructor only passes the context up and
 * propagates any ApiClientException it throws.
 */
package app.oidc;

import android.content.Context;

import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;

import net.api.BaseApiClient;

public final class UserInfoSession extends BaseApiClient {

    public UserInfoObject userInfo;

    public UserInfoSession(Context context) throws ApiClientException {
        super(context);
    }
}
