/*
 * Serializable pair of a credential type string and an integer algorithm identifier.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

@Serializable
data class PubKeyCredParam (
    val type: String,
    val alg: Int
)
