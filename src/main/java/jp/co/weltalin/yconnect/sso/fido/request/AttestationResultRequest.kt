/*
 * Serializable request wrapping a CredentialInfo with dispName and ckey; every other field has a
 * default, so callers must supply only those three.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AttestationResultRequest(
    val credentialInfo: CredentialInfo,
    val redirectUrl: String = "https://login.example/yconnect/v2/authorization",
    val dispName: String,
    val from: String = "app_cushion",
    val os: String = "Android",
    val type: String = "yconnect",
    val ckey: String,
    val src: String = "yconnectv2"
)
