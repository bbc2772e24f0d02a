package jp.co.weltalin.yconnect.sso.fido

/**
 * Errors of [FidoPromotionException].
 */
enum class FidoPromotionError {
    FETCH_SERVICE_URL_ERROR,
}
