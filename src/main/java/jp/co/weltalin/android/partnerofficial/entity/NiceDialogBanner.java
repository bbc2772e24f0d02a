/*
 * Pairs a position string with a url string read from JSON and parcels both. Nicable carries a
 * list of these through typed-list parceling, which uses this class's CREATOR for each element.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NiceDialogBanner implements Parcelable {
    private static final String TAG = "NiceDialogBanner";

    @SerializedName("position")
    private String mPosition;
    @SerializedName("url")
    private String mUrl;

    public NiceDialogBanner(Parcel in) {
        mPosition = in.readString();
        mUrl = in.readString();
    }

    /**
     * Nicable passes this creator to createTypedArrayList to rebuild each banner in its list.
     */
    public static final Creator<NiceDialogBanner> CREATOR = new Creator<NiceDialogBanner>() {
        @Override
        public NiceDialogBanner createFromParcel(Parcel in) {
            return new NiceDialogBanner(in);
        }

        @Override
        public NiceDialogBanner[] newArray(int size) {
            return new NiceDialogBanner[size];
        }
    };

    public NiceDialogBanner() {
    }

    public final String getUrl() {
        return mUrl;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Position is written before url, and the constructor reads them back in that order.
        dest.writeString(mPosition);
        dest.writeString(mUrl);
    }
}
