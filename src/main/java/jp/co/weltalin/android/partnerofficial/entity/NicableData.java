/*
 * Holds one option's enable flag, a reason text, a needs-reply flag and an integer coin value,
 * filled by Gson from JSON and parceled for transfer. Each boolean is stored as a single byte and
 * the coin as an int, in a fixed order that the Parcel constructor and writeToParcel share.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NicableData implements Parcelable {
    private static final String TAG = "NicableData";

    @SerializedName("enable")
    private boolean mIsEnable;
    @SerializedName("reason")
    private String mReason;
    @SerializedName("needs_reply")
    private boolean mIsNeedsReply;
    @SerializedName("coin")
    private int mCoin;

    /**
     * The order is enable, reason, needs-reply, coin. Swapping the two byte reads would silently
     * exchange the flags, because both are single bytes and no error would be raised.
     */
    public NicableData(Parcel in) {
        mIsEnable = in.readByte() != 0;
        mReason = in.readString();
        mIsNeedsReply = in.readByte() != 0;
        mCoin = in.readInt();
    }

    public static final Creator<NicableData> CREATOR = new Creator<NicableData>() {
        @Override
        public NicableData createFromParcel(Parcel in) {
            return new NicableData(in);
        }

        @Override
        public NicableData[] newArray(int size) {
            return new NicableData[size];
        }
    };

    public NicableData() {
    }

    public final boolean isEnable() {
        return mIsEnable;
    }

    public final int getCoin() {
        return mCoin;
    }

    public final String getReason() {
        return mReason;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsEnable ? 1 : 0));
        dest.writeString(mReason);
        dest.writeByte((byte) (mIsNeedsReply ? 1 : 0));
        dest.writeInt(mCoin);
    }
}
