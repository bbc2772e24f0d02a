package jp.co.weltalin.yconnect.sso.fido

/**
 * Which extra the FIDO2 activity result carries.
 */
internal enum class AuthenticatorResponseType {
    RESPONSE,
    ERROR,
    UNDEFINED,
}
