/*
 * Decodes a server's registration options with kotlinx.serialization and turns them into Play
 * Services FIDO2 creation options. Input must carry status and errorMessage; every other field may
 * be absent and then defaults to null, yet toCreationOptions forces all of them except
 * attestation.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import android.util.Base64
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import fido.serializers.AttestationConveyanceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AttestationOptionsResponse(
    val status: String,
    val errorMessage: String,
    val rp: Rp? = null,
    val user: User? = null,
    val challenge: String? = null,
    val pubKeyCredParams: List<PubKeyCredParam>? = null,
    val timeout: Double? = null,
    val excludeCredentials: List<ExcludeCredential>? = null,
    val authenticatorSelection: AuthenticatorSelection? = null,
    @Serializable(with = AttestationConveyanceSerializer::class)
    val attestation: AttestationConveyancePreference? = null,
) {
    /**
     * Throws NullPointerException when rp, user, challenge, pubKeyCredParams, timeout,
     * excludeCredentials or authenticatorSelection is null. The user id and challenge are passed
     * as the strings' UTF-8 bytes, while each excluded credential id is base64url-decoded without
     * padding or line wraps. timeout is divided by 1000, so 60000 becomes 60.0 seconds; the rp
     * icon is null and the user icon empty.
     */
    fun toCreationOptions(): PublicKeyCredentialCreationOptions =
        PublicKeyCredentialCreationOptions.Builder()
            .setRp(PublicKeyCredentialRpEntity(rp!!.id, rp.name, null))
            .setUser(
                PublicKeyCredentialUserEntity(
                    user!!.id.toByteArray(),
                    user.name,
                    "",
                    user.displayName
                )
            )
            .setChallenge(challenge!!.toByteArray())
            .setParameters(pubKeyCredParams!!.map { PublicKeyCredentialParameters(it.type, it.alg) })
            .setTimeoutSeconds(timeout!! / 1000)
            .setExcludeList(excludeCredentials!!.map { PublicKeyCredentialDescriptor(it.type, Base64.decode(it.id, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), it.transports) })
            .setAuthenticatorSelection(AuthenticatorSelectionCriteria.Builder().setAttachment(authenticatorSelection!!.authenticatorAttachment).build())
            .setAttestationConveyancePreference(attestation)
            .build()
}
