/*
 * Holds the alert settings for an available-area check, kept in one AlertConfig that Android can
 * pass between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * AlertConfigCreator.createFromParcel must read them back in that same order: title, message,
 * keepDialog as an int, then url. That order differs from the constructor's, which takes url
 * before keepDialog. equals and hashCode compare all four fields, null included.
 */
package jp.co.weltalin.android.yrequiredcondition.config

import android.os.Parcel
import android.os.Parcelable

class AvailableAreaCheckConfiguration(
    @JvmField val alertConfig: AlertConfig
) {

    class AlertConfig(
        @JvmField val title: String?,
        @JvmField val message: String?,
        @JvmField val url: String?,
        @JvmField val keepDialog: Boolean
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlertConfig) return false

            if (title != other.title) return false
            if (message != other.message) return false
            if (keepDialog != other.keepDialog) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field hashes as 0, so with every string null and keepDialog true the result
            // is 31, since ((0·31+0)·31+1)·31+0 = 31.
            var result = title?.hashCode() ?: 0
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (if (keepDialog) 1 else 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AlertConfig(title=$title, message=$message, keepDialog=$keepDialog, url=$url)"
        }

        /**
         * Reordering these writes without changing createFromParcel would swap fields silently.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(message)
            out.writeInt(if (keepDialog) 1 else 0)
            out.writeString(url)
        }

        class AlertConfigCreator : Parcelable.Creator<AlertConfig> {
            override fun createFromParcel(parcel: Parcel): AlertConfig {
                val title = parcel.readString()
                val message = parcel.readString()
                // Any nonzero int reads as true.
                val keepDialog = parcel.readInt() != 0
                val url = parcel.readString()
                // The arguments are listed in constructor order, so url comes before keepDialog
                // here even though it was read last.
                return AlertConfig(title, message, url, keepDialog)
            }

            override fun newArray(size: Int): Array<AlertConfig?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlertConfig> = AlertConfigCreator()
        }
    }
}
