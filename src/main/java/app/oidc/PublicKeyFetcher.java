/*
 * Downloads a JSON document of public keys and turns one entry, chosen by key id, into an RSA
 * PublicKey. fetchPublicKeys must succeed before findPublicKey is called, because findPublicKey
 * parses the body that fetchPublicKeys stores in publicKeysJson. A failed fetch throws and leaves
 * both fields as they were.
 */
package app.oidc;

import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oidc.PublicKeysException;

import net.jalvovia.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublicKeyFetcher {

    /**
     * Raw body of the last successful fetch: a JSON object that maps key ids to PEM-wrapped key
     * text.
     */
    public String publicKeysJson;

    /**
     * Copied from the client's dateSeconds after a 200 response and stays 0 until then.
     */
    public long fetchTime = 0L;

    public final void fetchPublicKeys() throws ApiClientException {
        HttpClient client = new HttpClient();
        try {
            // Network failures surface as ApiClientException carrying only the IOException's
            // message.
            client.sendGet("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/public-keys", null, null);
        } catch (IOException e) {
            throw new ApiClientException("Failed Request.", e.getMessage());
        }
        // Any status other than exactly 200, including other 2xx codes, counts as a failure.
        if (client.statusCode != 200) {
            throw new ApiClientException("Failed Request.", "Failed to request Public Key.");
        }

        this.publicKeysJson = client.responseBody;
        this.fetchTime = client.dateSeconds;
    }

    public final PublicKey findPublicKey(String kid) throws PublicKeysException {
        try {
            JSONObject jsonObject = new JSONObject(publicKeysJson);
            // An unknown kid yields null rather than an exception, so callers must null-check the
            // result.
            if (!jsonObject.has(kid)) return null;
            // The markers are stripped only when a bare "\n" follows the header or precedes the
            // footer. What remains is decoded as the Base64 of an X.509 encoded key.
            String text = jsonObject.optString(kid)
                .replace("-----BEGIN PUBLIC KEY-----\n", "")
                .replace("\n-----END PUBLIC KEY-----", "");
            KeyFactory kf = KeyFactory.getInstance("RSA");
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
            return kf.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException | JSONException | InvalidKeySpecException e) {
            // JSON, algorithm and key-spec failures all collapse into PublicKeysException, which
            // carries only the cause's message.
            throw new PublicKeysException(e.getMessage());
        }
    }
}
