/*
 * Pairs an optional subscribe plan with an optional option plan and flattens both into a Parcel.
 * Each plan is preceded by an int marker, so the reader knows whether plan data follows or the
 * plan is null.
 */
package jp.co.weltalin.android.partnerofficial.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Plans(
    @SerializedName("subscribe")
    val subscribe: SubscribePlan?,
    @SerializedName("option")
    val option: SubscribePlan?,
) : Parcelable {

    constructor() : this(null, null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null plan writes only 0. A present plan writes 1 and then its own fields inline, with
        // no nested Parcelable header.
        if (subscribe == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subscribe.writeToParcel(dest, flags)
        }
        if (option == null) {
            writeInt(0)
        } else {
            writeInt(1)
            option.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plans> = object : Parcelable.Creator<Plans> {

            override fun createFromParcel(source: Parcel): Plans = with(source) {
                Plans(
                    subscribe = if (readInt() == 0) {
                        null
                    } else {
                        SubscribePlan.CREATOR.createFromParcel(source)
                    },
                    option = if (readInt() == 0) {
                        null
                    } else {
                        SubscribePlan.CREATOR.createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int): Array<Plans?> = arrayOfNulls(size)
        }
    }
}
