package jp.co.weltalin.yconnect.sso.fido

/**
 * Reasons a FIDO server request fails; carried by [FidoRepositoryException].
 */
enum class FidoRepositoryError {
    REQUEST_ERROR,
    PARSE_RESPONSE_ERROR,
    NOT_FOUND_LOCATION_HEADER_ERROR,
    NOT_FOUND_SESSION_ERROR,
    NOT_GRANT_URL,
    PARSE_CALLBACK_URI_ERROR,
}
