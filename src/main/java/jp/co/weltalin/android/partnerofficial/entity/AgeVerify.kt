/*
 * Holds age-verification and eKYC fields that Gson maps from the JSON keys shown, and lets them
 * pass through an Android Parcel. writeToParcel and createFromParcel must keep the same field
 * order, because the Parcel stores values by position only.
 */
package jp.co.weltalin.android.partnerofficial.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AgeVerify(
    @SerializedName("age_veri_state")
    val ageVeriState: String,
    @SerializedName("age_veri_reason")
    private val ageVeriReason: String,
    @SerializedName("age_veri_type")
    private val ageVeriType: String?,
    @SerializedName("ekyc_state")
    val ekycState: String?,
    @SerializedName("ekyc_extension")
    private val ekycExtension: String?,
) : Parcelable {

    /**
     * No-argument constructor: the two non-null fields become empty strings and the three nullable
     * ones become null.
     */
    constructor() : this("", "", null, null, null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(ageVeriState)
        writeString(ageVeriReason)
        writeString(ageVeriType)
        writeString(ekycState)
        writeString(ekycExtension)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgeVerify> = object : Parcelable.Creator<AgeVerify> {

            override fun createFromParcel(source: Parcel): AgeVerify = with(source) {
                // The first two reads use !! because those fields are non-null, so a null at
                // either position throws; the last three may come back null.
                AgeVerify(
                    ageVeriState = readString()!!,
                    ageVeriReason = readString()!!,
                    ageVeriType = readString(),
                    ekycState = readString(),
                    ekycExtension = readString(),
                )
            }

            override fun newArray(size: Int): Array<AgeVerify?> = arrayOfNulls(size)
        }
    }
}
