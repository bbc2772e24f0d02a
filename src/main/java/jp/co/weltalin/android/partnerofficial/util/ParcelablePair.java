/*
 * Carries two strings across Android parcels: writeToParcel writes first and then second, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package jp.co.weltalin.android.partnerofficial.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePair implements Parcelable {
    public final String first;
    public final String second;

    /**
     * Reads in the order writeToParcel wrote, so swapping these two reads would swap the fields
     * after a round trip.
     */
    public ParcelablePair(Parcel in) {
        this.first = in.readString();
        this.second = in.readString();
    }

    public ParcelablePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.first);
        dest.writeString(this.second);
    }

    /**
     * Android finds this static field by name to rebuild instances, and newArray only allocates,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Parcelable.Creator<ParcelablePair>() {
        @Override
        public ParcelablePair createFromParcel(Parcel in) {
            return new ParcelablePair(in);
        }

        @Override
        public ParcelablePair[] newArray(int size) {
            return new ParcelablePair[size];
        }
    };
}
