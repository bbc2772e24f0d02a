/*
 * Lists the reasons a web cookie issue can fail. Callers tell failures apart by constant; the text
 * is only for reading.
 */
package jp.co.weltalin.yconnect.sso

/**
 * message becomes the text of the IssueCookieException built from this constant.
 */
enum class IssueCookieError(val message: String) {
    /**
     * The texts differ only in wording, so compare constants rather than message text.
     */
    NETWORK_ERROR("network error"),
    NEED_RELOGIN_ERROR("need relogin error"),
    SYSTEM_SERVER_ERROR("system server error"),
    NATIVE_LOGGED_OUT_ERROR("native logged out error"),
    INVALID_YID_ERROR("invalid yid error"),
    INVALID_IDTOKEN_ERROR("invalid idtoken error"),
    INVALID_SNONCE_ERROR("invalid snonce error"),
    INVALID_CUSTOM_URI_SCHEME_ERROR("invalid custom uri scheme error"),
    INVALID_CLIENT_ID_ERROR("invalid client id error")
}
