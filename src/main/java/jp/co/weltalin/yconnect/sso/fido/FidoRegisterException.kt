package jp.co.weltalin.yconnect.sso.fido

/**
 * FIDO認証の登録処理に失敗した場合のエラーです。
 * @param error FidoRegisterError
 * @param session 登録セッション情報
 */
internal data class FidoRegisterException(
    val error: FidoRegisterError,
    val session: String? = null,
) : Exception(error.description)
