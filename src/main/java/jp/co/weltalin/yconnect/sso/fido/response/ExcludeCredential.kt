/*
 * Serializable record of one credential entry: its type, id and transports, with the transports
 * list converted through TransportListSerializer.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.common.Transport
import kotlinx.serialization.Serializable
import fido.serializers.TransportListSerializer

@Serializable
data class ExcludeCredential (
    val type: String,
    val id: String,
    @Serializable(with = TransportListSerializer::class)
    val transports: List<Transport>
)
