/*
 * Describes one credential the server allows for login, reading its transport list through
 * TransportListSerializer.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.common.Transport
import kotlinx.serialization.Serializable
import fido.serializers.TransportListSerializer

@Serializable
data class AllowCredential(
    val type: String,
    val id: String,
    @Serializable(TransportListSerializer::class)
    val transports: List<Transport>
)
