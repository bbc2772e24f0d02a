/*
 * Generic response wrapper whose payload sits under a nullable "result" key.
 */
package jp.co.weltalin.android.partnerofficial.http.response

import com.google.gson.annotations.SerializedName

data class PartnerApiResults<T>(
    @SerializedName("result") val result: T?
)
