/*
 * Makes PKCE values: a random code_verifier and its S256 code_challenge. The challenge is derived
 * from the verifier string, so the same verifier must be kept for the later token request.
 */
package jp.co.weltalin.yconnect.data.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

internal class PKCEUtil {
    companion object {
        private val TAG by lazy { PKCEUtil::class.java.simpleName }

        private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

        /** A random code_verifier of 43 base64url characters (RFC 7636). */
        @JvmStatic
        fun createCodeVerifier(): String {
            // 32 bytes make 256 bits, and 256 / 6 rounds up to 43 unpadded base64url characters.
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, FLAGS)
        }

        /** The S256 code_challenge of [codeVerifier]. */
        @JvmStatic
        fun createCodeChallenge(codeVerifier: String): String {
            // A SHA-256 digest is also 32 bytes long, so the challenge is 43 characters too.
            val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            return Base64.encodeToString(digest, FLAGS)
        }
    }
}
