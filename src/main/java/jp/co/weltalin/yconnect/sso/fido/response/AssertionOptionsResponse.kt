/*
 * Holds the server's login options and turns them into FIDO2 request options for Google Play
 * services. The nullable fields matter only to toPublicKeyRequestOptions, which throws if
 * challenge, timeout, rpId or allowCredentials is null.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import android.util.Base64
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import kotlinx.serialization.Serializable

/**
 * 認証（ログイン）用のオプションレスポンス
 */
@Serializable
data class AssertionOptionsResponse(
    val status: String,
    val errorMessage: String,
    val challenge: String? = null,
    val timeout: Double? = null,
    val rpId: String? = null,
    val allowCredentials: List<AllowCredential>? = null
) {
    /**
     * FIDO2API用のオプションへ変換する
     */
    fun toPublicKeyRequestOptions(): PublicKeyCredentialRequestOptions {
        val allowCredentialList = mutableListOf<PublicKeyCredentialDescriptor>()
        // Each id arrives as URL-safe Base64 without padding and is decoded into raw bytes for its
        // descriptor.
        allowCredentials!!.forEach { credential ->
            allowCredentialList.add(
                PublicKeyCredentialDescriptor(
                    credential.type,
                    Base64.decode(
                        credential.id,
                        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                    ),
                    credential.transports
                )
            )
        }
        // The challenge is passed as the bytes of its string, not decoded, and a timeout of 60000
        // becomes 60.0 seconds.
        return PublicKeyCredentialRequestOptions.Builder()
            .setChallenge(challenge!!.toByteArray())
            .setTimeoutSeconds(timeout!! / 1000)
            .setRpId(rpId!!)
            .setAllowList(allowCredentialList)
            .build()
    }
}
