/*
 * Parses the payload of a three-part, dot-separated ID token string into public fields. The
 * constructor splits the string, Base64 URL-safe decodes the middle part, reads it as a JSON
 * object and copies selected claims out of it. Any decode or JSON failure is rethrown as
 * IdTokenException. getVersion and toString then work only from the stored issuer and claims.
 */
package auth.idtoken;

import android.util.Base64;

import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdToken {

  public IdToken(String idToken) throws IdTokenException {
    // A limit of 0 drops trailing empty strings, so "a.b." yields two parts and is rejected below,
    // while "a..c" passes the count but its empty payload fails JSON parsing.
    String[] jwtParts = idToken.split("\\.", 0);

    if (jwtParts.length != 3) {
      throw new IdTokenException("Invalid ID Token.", "");
    }

    try {
      String payload = new String(Base64.decode(jwtParts[1], Base64.URL_SAFE));
      JSONObject decodedIdToken = new JSONObject(payload);

      String issuer = decodedIdToken.optString("iss");
      String sub = decodedIdToken.optString("sub");

      // aud may be a plain string or an array, and only the first element of an array is kept. A
      // missing value or any other type gives "", and an empty array makes getString(0) throw,
      // which ends in IdTokenException.
      String audience = decodedIdToken.opt("aud") != null
          ? decodedIdToken.opt("aud") instanceof String ? (String) decodedIdToken.opt("aud")
          : decodedIdToken.opt("aud") instanceof JSONArray ?
              ((JSONArray) decodedIdToken.opt("aud")).getString(0) : ""
          : "";
      String nonce = decodedIdToken.optString("nonce");
      String amr = decodedIdToken.optJSONArray("amr") != null
          ? decodedIdToken.optJSONArray("amr").getString(0) : "";
      String atHash = decodedIdToken.optString("at_hash");
      String cHash = decodedIdToken.optString("c_hash");
      String yid = decodedIdToken.optString("yid");
      // optString returns "" for a missing claim, so user_id is used whenever yid is absent or
      // empty.
      String userId = (!yid.equals("")) ? yid : decodedIdToken.optString("user_id");
      String alias = decodedIdToken.optString("alias");
      String userIdForGetUser = (!alias.equals("")) ? alias : decodedIdToken.optString("user_id");
      // optLong yields 0 when the claim is missing.
      Long expiration = decodedIdToken.optLong("exp");
      Long issuedAt = decodedIdToken.optLong("iat");
      Long authTime = decodedIdToken.optLong("auth_time", 0L);

      this.issuer = issuer;
      this.audience = audience;
      this.nonce = nonce;
      this.cHash = cHash;
      this.userId = userId;
      this.alias = userIdForGetUser;
      this.expiresAt = expiration;
      this.issuedAt = issuedAt;
      claims = decodedIdToken;
    } catch (JSONException | IllegalArgumentException exception) {
      throw new IdTokenException("Invalid ID Token.", exception.getMessage());
    }
  }

  public int getVersion() {
    // Only an exact match with this fixed issuer gives version 2; any other issuer, including "",
    // gives 1.
    return "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2".equals(issuer) ? 2 : 1;
  }

  @Override
  public String toString() {
    return claims.toString();
  }


  public String issuer;
  public String audience;
  public String nonce;
  public String cHash;
  public String userId;
  public String alias;
  public long expiresAt;
  public long issuedAt;
  public JSONObject claims;
}
