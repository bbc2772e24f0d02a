/*
 * Holds the attachment from the server's authenticatorSelection, decoded into a Play Services
 * Attachment by a custom serializer.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.fido2.api.common.Attachment
import fido.serializers.AuthenticatorAttachmentSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AuthenticatorSelection(
    @Serializable(with = AuthenticatorAttachmentSerializer::class)
    val authenticatorAttachment: Attachment
)
