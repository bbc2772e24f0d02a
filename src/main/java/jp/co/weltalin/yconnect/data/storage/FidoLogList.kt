/*
 * Maps each assist app id to a FidoLog that holds the last failure time and the last promotion
 * time for the FIDO app. It is a LinkedHashMap, so ids keep their insertion order. toString turns
 * the map into Gson JSON, using the SerializedName keys for each entry.
 */
package jp.co.weltalin.yconnect.data.storage

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * FIDOアプリのFailureログ/Promotionログを保持するクラス
 */
internal class FidoLogList : LinkedHashMap<String, FidoLogList.FidoLog>() {

    fun getFidoLog(assistAppId: String): FidoLog? {
        return super.get(assistAppId)
    }

    override fun toString(): String {
        // An empty map gives "" rather than "{}".
        return if (size == 0) {
            ""
        } else {
            Gson().toJson(this)
        }
    }

    class FidoLog(
        @SerializedName("fido_last_failure_time")
        @JvmField
        var lastFailureTime: Long,

        @SerializedName("fido_last_promotion_time")
        @JvmField
        var lastPromotionTime: Long
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FidoLog) return false

            if (lastFailureTime != other.lastFailureTime) return false
            if (lastPromotionTime != other.lastPromotionTime) return false

            return true
        }

        /**
         * Combines the two times with a factor of 31, matching the fields that equals compares.
         */
        override fun hashCode(): Int {
            var result = lastFailureTime.hashCode()
            result = 31 * result + lastPromotionTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "FidoLog(lastFailureTime=$lastFailureTime, lastPromotionTime=$lastPromotionTime)"
        }
    }
}
