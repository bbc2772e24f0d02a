/*
 * Carries two pending flags that Gson reads from JSON, and lets them pass through an Android
 * Parcel.
 */
package jp.co.weltalin.android.partnerofficial.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IsPending(
    @SerializedName("subscribe")
    val subscribe: Boolean,
    @SerializedName("option")
    val option: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A Parcel has no boolean slot here, so each flag is written as 1 or 0. The reader treats
        // any non-zero int as true and must read the two flags in this same order.
        writeInt(if (subscribe) 1 else 0)
        writeInt(if (option) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsPending> = object : Parcelable.Creator<IsPending> {

            override fun createFromParcel(source: Parcel): IsPending = with(source) {
                IsPending(
                    subscribe = readInt() != 0,
                    option = readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<IsPending?> = arrayOfNulls(size)
        }
    }
}
