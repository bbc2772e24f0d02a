/*
 * Carries an enable flag, a reason string and a flag about the first message's review, filled from
 * the JSON keys in the JsonKey annotations or through the setters, and passes them between
 * components as a Parcelable.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

public class Sendable implements Parcelable {

    private static final String TAG = "Sendable";

    @JsonKey("enable") private boolean mEnable;
    @JsonKey("reason") private String mReason;
    @JsonKey("is_sent_first_message_reviewed") private boolean mIsSentFirstMessageReviewed;

    public Sendable() {
        //nop
    }

    public Sendable(Parcel in) {
        // Booleans travel as single bytes: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true, so this byte, string, byte order must match the writer.
        mEnable = in.readByte() != 0;
        mReason = in.readString();
        mIsSentFirstMessageReviewed = in.readByte() != 0;
    }

    public static final Creator<Sendable> CREATOR = new Creator<Sendable>() {
        @Override
        public final Sendable createFromParcel(Parcel in) {
            return new Sendable(in);
        }

        @Override
        public final Sendable[] newArray(int size) {
            return new Sendable[size];
        }
    };

    public final String getReason() {
        return mReason;
    }

    public final boolean isEnable() {
        return mEnable;
    }

    public final boolean isSentFirstMessageReviewed() {
        return mIsSentFirstMessageReviewed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setEnable(boolean enable) {
        mEnable = enable;
    }

    public final void setReason(String reason) {
        mReason = reason;
    }

    public final void setSentFirstMessageReviewed(boolean sentFirstMessageReviewed) {
        mIsSentFirstMessageReviewed = sentFirstMessageReviewed;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The reason string sits between the two flag bytes, so inserting a field anywhere shifts
        // every later read.
        dest.writeByte((byte) (mEnable ? 1 : 0));
        dest.writeString(mReason);
        dest.writeByte((byte) (mIsSentFirstMessageReviewed ? 1 : 0));
    }
}
