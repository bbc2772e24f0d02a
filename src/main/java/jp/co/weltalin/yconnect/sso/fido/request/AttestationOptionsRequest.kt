/*
 * Serializable request holding session and ckey; type defaults to yconnect.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AttestationOptionsRequest(
    val type: String = "yconnect",
    val session: String,
    val ckey: String
)
