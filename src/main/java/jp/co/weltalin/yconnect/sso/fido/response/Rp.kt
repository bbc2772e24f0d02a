/*
 * Serializable record of an id and a name, both required strings.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

@Serializable
data class Rp (
    val id: String,
    val name: String
)
