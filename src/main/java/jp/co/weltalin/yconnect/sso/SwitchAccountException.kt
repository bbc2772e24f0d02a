package jp.co.weltalin.yconnect.sso

/**
 * アカウント切り替えに失敗した際に起因した [Exception]。[error] を参照することでエラーが発生した原因を判別できる。
 */
class SwitchAccountException(val error: SwitchAccountError) : Exception(error.message)
