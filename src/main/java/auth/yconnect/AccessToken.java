/*
 * Holds one token response: the access token string, its expiration value and an optional refresh
 * token, and renders them as brace-wrapped text. Each constructor sets expirationTime and
 * refreshToken to defaults before assigning its arguments, so the two-argument form leaves
 * refreshToken null.
 */
package auth.yconnect;

import app.speech2.VoiceActivityEventUtil;


public final class AccessToken {
    public final String accessToken;
    public long expirationTime;
    public String refreshToken;

    public AccessToken(long expirationTime, String accessToken, String refreshToken) {
        this.expirationTime = 0L;
        this.refreshToken = null;
        this.accessToken = accessToken;
        this.expirationTime = expirationTime;
        this.refreshToken = refreshToken;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{access_token: ");
        sb.append(this.accessToken);
        sb.append(", expiration: ");
        sb.append(Long.toString(this.expirationTime));
        String s = sb.toString();
        String refreshToken = this.refreshToken;
        // The refresh_token part is added only when refreshToken is non-null; an empty string
        // still counts as present.
        return VoiceActivityEventUtil.concatStrings(refreshToken != null ? VoiceActivityEventUtil.concatThree(s, ", refresh_token: ", refreshToken) : s, "}");
    }

    public AccessToken(String accessToken, long expirationTime) {
        this.expirationTime = 0L;
        this.refreshToken = null;
        this.accessToken = accessToken;
        this.expirationTime = expirationTime;
    }
}
