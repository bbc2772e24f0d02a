package jp.co.weltalin.android.partnerofficial.http.response

import t5.b_2

data class PostIabPurchase(
    @b_2("status") val status: String
) {
    /**
     * A status string other than "0" or "1" matches neither entry.
     */
    enum class Status(val value: String) {
        None("0"),
        Success("1")
    }
}
