/*
 * Holds a member's purchase and age-verification status, mapped by Gson, and lets it pass between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must stay in
 * lockstep. They handle six strings in declaration order, then, for plans and isPending, an int
 * flag followed by the nested object only when the flag is nonzero. Adding or reordering a field
 * means changing both sides the same way, or every later read shifts.
 */
package jp.co.weltalin.android.partnerofficial.http.response

import android.os.Parcel
import android.os.Parcelable
import jp.co.weltalin.android.partnerofficial.entity.IsPending
import jp.co.weltalin.android.partnerofficial.entity.Plans
import com.google.gson.annotations.SerializedName

data class GetPurchaseStatus(
    @SerializedName("member_status_text") val memberStatusText: String = "",
    @SerializedName("age_veri_text") val ageVeriText: String = "",
    @SerializedName("age_veri_state") val ageVeriState: String = "",
    @SerializedName("age_veri_type") val ageVeriType: String? = null,
    @SerializedName("ekyc_state") val ekycState: String? = null,
    @SerializedName("ekyc_extension") val ekycExtension: String? = null,
    @SerializedName("plans") val plans: Plans? = null,
    @SerializedName("is_pending") val isPending: IsPending? = null
) : Parcelable {

    /**
     * No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR bit is reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetPurchaseStatus> {
        override fun createFromParcel(source: Parcel) =
            with(source) {
                // The first three reads are force-unwrapped to match their non-null String
                // properties; the next three may read back null.
                GetPurchaseStatus(
                    memberStatusText = readString()!!,
                    ageVeriText = readString()!!,
                    ageVeriState = readString()!!,
                    ageVeriType = readString(),
                    ekycState = readString(),
                    ekycExtension = readString(),
                    plans = if (readInt() == 0) null else Plans.CREATOR.createFromParcel(this),
                    isPending = if (readInt() != 0) IsPending.CREATOR.createFromParcel(this) else null
                )
            }

        /**
         * Parcel uses this when reading typed arrays; every slot starts null.
         */
        override fun newArray(size: Int) = arrayOfNulls<GetPurchaseStatus>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetPurchaseStatus> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(memberStatusText)
            writeString(ageVeriText)
            writeString(ageVeriState)
            writeString(ageVeriType)
            writeString(ekycState)
            writeString(ekycExtension)

            // a leading flag marks whether the nested object follows
            plans?.let {
                writeInt(0x01)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0x00)

            // Same scheme as plans: 1 then the IsPending data, or 0 alone; the reader tests != 0
            // here and == 0 for plans, which is equivalent.
            isPending?.let {
                writeInt(0x01)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0x00)
        }
    }
}
