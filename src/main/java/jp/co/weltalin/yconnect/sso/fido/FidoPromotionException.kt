/*
 * Signals that the service URL fetch failed, with one fixed error value and a fixed message; the
 * view model emits it in place of whatever exception the fetch threw.
 */
package jp.co.weltalin.yconnect.sso.fido

/**
 * [FidoPromotionViewModel]内での例外を格納するクラス
 */
class FidoPromotionException : Exception(ERROR_DESCRIPTION_URL_FETCH_SERVICE) {

    val error = FidoPromotionError.FETCH_SERVICE_URL_ERROR

    /**
     * Equality and hash use only error, which never varies, so any two instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FidoPromotionException) return false
        return error == other.error
    }

    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "FidoPromotionException(error=$error)"

    companion object {

        /**
         * サービスURL取得エラーの時
         */
        private const val ERROR_DESCRIPTION_URL_FETCH_SERVICE = "fetch service_url error"

    }
}
