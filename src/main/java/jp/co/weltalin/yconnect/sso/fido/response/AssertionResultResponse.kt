package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

/**
 * 認証完了用のレスポンス
 */
@Serializable
data class AssertionResultResponse(
    val status: String,
    val errorMessage: String,
    val url: String? = null
)
