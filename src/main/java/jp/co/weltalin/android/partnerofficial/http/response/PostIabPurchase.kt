/*
 * Response with a status string; Status maps None and Success to wire values "0" and "1".
 */
package jp.co.weltalin.android.partnerofficial.http.response

import com.google.gson.annotations.SerializedName

data class PostIabPurchase(
    @SerializedName("status") val status: String
) {
    enum class Status(val value: String) {
        None("0"),
        Success("1")
    }
}
