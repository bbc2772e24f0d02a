/*
 * Holds the remaining coin and nice counts, filled from the JSON keys coin and nice or through
 * setters, and passed on as a Parcelable.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * コインとナイスの残数データクラス
 */
public class CoinNice implements Parcelable {
    private static final String TAG = "CoinNice";

    @SerializedName("coin")
    private int mCoin;
    @SerializedName("nice")
    private int mNice;

    public CoinNice() {
        super();
    }

    public final int getCoin() {
        return mCoin;
    }

    public final int getNice() {
        return mNice;
    }

    public final void setCoin(final int mCoin) {
        this.mCoin = mCoin;
    }

    public final int describeContents() {
        return 0;
    }

    public final void setNice(final int mNice) {
        this.mNice = mNice;
    }

    /**
     * Both counts are plain ints, so a value absent from the JSON stays 0. They must be read back
     * coin first, then nice.
     */
    public final void writeToParcel(final Parcel parcel, final int flag) {
        parcel.writeInt(mCoin);
        parcel.writeInt(mNice);
    }

    public static final Parcelable.Creator<CoinNice> CREATOR = new Parcelable.Creator<CoinNice>() {
        public CoinNice createFromParcel(final Parcel parcel) {
            return new CoinNice(parcel);
        }
        public CoinNice[] newArray(final int size) {
            return new CoinNice[size];
        }
    };
    public CoinNice(final Parcel parcel) {
        // Swapping these two reads would quietly exchange the counts, because both are ints and
        // the Parcel does no type check.
        mCoin = parcel.readInt();
        mNice = parcel.readInt();
    }
}
