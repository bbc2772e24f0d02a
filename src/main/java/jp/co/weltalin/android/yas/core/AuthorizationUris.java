package jp.co.weltalin.android.yas.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

import app.crypto2.ViewFinder;
import auth.yconnect.AuthorizationRequest;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.data.util.PKCEUtil;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Builds the authorization request (code + id_token, PKCE S256) and keeps what the token request
 * and the id_token check need: the nonce (ViewFinder.nonce), the state and the code verifier of
 * the last request.
 */
public final class AuthorizationUris {
    public static String state;
    public static String codeVerifier;

    /**
     * nonce null makes a new one. bail is the screen's request code, sent as the bail parameter
     * the ID provider returns with an abandoned login.
     */
    public static Uri build(String prompt, SSOLoginTypeDetail loginTypeDetail, String nonce, int bail) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        AuthorizationRequest request = new AuthorizationRequest(loginManager.getClientId());
        request.redirectUri = loginManager.getCustomUriScheme();
        request.responseType = "code id_token";
        request.scope = "openid profile email address";
        String requestNonce = TextUtils.isEmpty(nonce) ? UUID.randomUUID().toString() : nonce;
        String verifier = PKCEUtil.createCodeVerifier();
        String requestState = UUID.randomUUID().toString();
        synchronized (ViewFinder.class) {
            ViewFinder.nonce = requestNonce;
        }
        synchronized (AuthorizationUris.class) {
            state = requestState;
            codeVerifier = verifier;
        }
        request.addParamIfAbsent("response_type", request.responseType);
        request.addParamIfAbsent("client_id", request.clientId);
        request.addParamIfAbsent("redirect_uri", request.redirectUri);
        request.addParamIfAbsent("scope", request.scope);
        request.addParamIfAbsent("nonce", requestNonce);
        request.addParamIfAbsent("state", requestState);
        request.addParamIfAbsent("code_challenge", PKCEUtil.createCodeChallenge(verifier));
        request.addParamIfAbsent("code_challenge_method", "S256");
        request.addParamIfAbsent("display", "touch");
        request.addParamIfAbsent("bail", String.valueOf(bail));
        request.addParamIfAbsent("sdk", "6.8.2a");
        if (!TextUtils.isEmpty(prompt)) {
            request.addParamIfAbsent("prompt", prompt);
        }
        if (loginTypeDetail != null) {
            request.addParamIfAbsent("login_type_detail", loginTypeDetail.value);
        }
        if (!TextUtils.isEmpty(loginManager.sessionId)) {
            request.addParamIfAbsent("snonce", loginManager.sessionId);
        }
        Uri query = request.queryBuilder.build();
        return Uri.parse(request.authorizationEndpoint).buildUpon().encodedQuery(query.getEncodedQuery()).build();
    }
}
