/*
 * Holds a type, a ppid, an enable flag, a send count and a nested PhRequestReason, filled by Gson
 * from JSON and parceled for transfer. The nested reason is parceled last through writeParcelable,
 * so its two flag bytes follow the send count in the Parcel.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhRequestable implements Parcelable {
    private static final String TAG = "PhRequestable";

    @SerializedName("type")
    private String mType;
    @SerializedName("ppid")
    private String mPpid;
    @SerializedName("enable")
    private boolean mEnable;
    @SerializedName("send_count")
    private int mSendCount;
    @SerializedName("reason")
    private PhRequestReason mReason;

    public PhRequestable() {

    }

    /**
     * Reads the fields in writeToParcel's order; the reason is rebuilt through PhRequestReason's
     * creator, or comes back as null when none was written.
     */
    public PhRequestable(Parcel in) {
        mType = in.readString();
        mPpid = in.readString();
        mEnable = in.readByte() != 0;
        mSendCount = in.readInt();
        mReason = in.readParcelable(PhRequestReason.class.getClassLoader());
    }

    public static final Creator<PhRequestable> CREATOR = new Creator<PhRequestable>() {
        @Override
        public PhRequestable createFromParcel(Parcel in) {
            return new PhRequestable(in);
        }

        @Override
        public PhRequestable[] newArray(int size) {
            return new PhRequestable[size];
        }
    };

    public final PhRequestReason getReason() {
        return mReason;
    }

    public final boolean isEnable() {
        return mEnable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mPpid);
        // The enable flag goes in as one byte and the send count as an int, matching the readByte
        // and readInt calls in the constructor.
        dest.writeByte((byte) (mEnable ? 1 : 0));
        dest.writeInt(mSendCount);
        dest.writeParcelable(mReason, 0);
    }
}
