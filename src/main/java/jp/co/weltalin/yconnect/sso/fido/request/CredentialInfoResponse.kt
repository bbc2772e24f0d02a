/*
 * Serializable pair of clientDataJSON and attestationObject strings, both required with no
 * defaults.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class CredentialInfoResponse(
    val clientDataJSON: String,
    val attestationObject: String
)
