/*
 * Describes one product and the product that follows it, with payment and expiry text, as Gson
 * maps them from the JSON keys shown. Its fields go into a Parcel as six strings in declaration
 * order and come back in that same order.
 */
package jp.co.weltalin.android.partnerofficial.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscribePlan(
    @SerializedName("product_id")
    private val productId: String,
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("payment")
    val payment: String,
    @SerializedName("next_product_id")
    val nextProductId: String,
    @SerializedName("next_product_name")
    private val nextProductName: String,
    @SerializedName("product_expire")
    val productExpire: String,
) : Parcelable {

    /**
     * No-argument constructor that sets all six fields to empty strings.
     */
    constructor() : this("", "", "", "", "", "")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(productId)
        writeString(productName)
        writeString(payment)
        writeString(nextProductId)
        writeString(nextProductName)
        writeString(productExpire)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribePlan> = object : Parcelable.Creator<SubscribePlan> {

            override fun createFromParcel(source: Parcel): SubscribePlan = with(source) {
                // Every read uses !!, so a null string at any of the six positions throws instead
                // of building a plan. Plans calls this reader directly after its marker, so it
                // shares the same sequence of positions.
                SubscribePlan(
                    productId = readString()!!,
                    productName = readString()!!,
                    payment = readString()!!,
                    nextProductId = readString()!!,
                    nextProductName = readString()!!,
                    productExpire = readString()!!,
                )
            }

            override fun newArray(size: Int): Array<SubscribePlan?> = arrayOfNulls(size)
        }
    }
}
