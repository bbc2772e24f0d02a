package auth.yconnect;

import app.speech2.VoiceActivityEventUtil;


public final class AccessToken {
    public final String accessToken;
    public long expirationTime;
    public String refreshToken;

    public AccessToken(long j, String str, String str2) {
        this.expirationTime = 0L;
        this.refreshToken = null;
        this.accessToken = str;
        this.expirationTime = j;
        this.refreshToken = str2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{access_token: ");
        sb.append(this.accessToken);
        sb.append(", expiration: ");
        long j = this.expirationTime;
        sb.append(Long.toString(j));
        String s = sb.toString();
        String str = this.refreshToken;
        // The refresh token is added only when it is non-null. Without one, the closing brace
        // follows the expiration directly, as in {access_token: a, expiration: 3600}.
        return VoiceActivityEventUtil.concatStrings(str != null ? VoiceActivityEventUtil.concatThree(s, ", refresh_token: ", str) : s, "}");
    }

    /**
     * This form always leaves refreshToken null.
     */
    public AccessToken(String str, long j) {
        this.expirationTime = 0L;
        this.refreshToken = null;
        this.accessToken = str;
        this.expirationTime = j;
    }
}
