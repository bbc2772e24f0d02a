package jp.co.weltalin.yconnect.sso

/**
 * Web cookie issue failed; [error] tells why.
 */
class IssueCookieException(val error: IssueCookieError) : Exception(error.message)
