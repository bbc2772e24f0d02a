/*
 * Carries two flags from JSON, under_max_send_count and not_yet_send, and parcels them as one byte
 * each, in that order.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhRequestReason implements Parcelable {

    @SerializedName("under_max_send_count")
    private boolean mUnderMaxSendCount;
    @SerializedName("not_yet_send")
    private boolean mNotYetSend;

    /**
     * Both flags are false until Gson or a Parcel fills them.
     */
    public PhRequestReason() {

    }

    /**
     * Reads the two flags in the order they were written; a nonzero byte means true.
     */
    public PhRequestReason(Parcel in) {
        mUnderMaxSendCount = in.readByte() != 0;
        mNotYetSend = in.readByte() != 0;
    }

    public static final Creator<PhRequestReason> CREATOR = new Creator<PhRequestReason>() {
        @Override
        public PhRequestReason createFromParcel(Parcel in) {
            return new PhRequestReason(in);
        }

        @Override
        public PhRequestReason[] newArray(int size) {
            return new PhRequestReason[size];
        }
    };

    public final boolean isUnderMaxSendCount() {
        return mUnderMaxSendCount;
    }

    public final boolean isNotYetSend() {
        return mNotYetSend;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Each boolean becomes byte 1 or 0, which matches the != 0 test on read.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mUnderMaxSendCount ? 1 : 0));
        dest.writeByte((byte) (mNotYetSend ? 1 : 0));
    }
}
