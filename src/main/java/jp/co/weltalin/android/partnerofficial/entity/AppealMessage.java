/*
 * Holds a support message for a partner as a detail text and a time text, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads the two strings in the same
 * order that writeToParcel writes them.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * パートナー応援メッセージデータクラス
 */
public class AppealMessage implements Parcelable {

    private String mDetail;
    private String mTime;

    public AppealMessage() {
        super();
    }

    public final String getDetail() {
        return mDetail;
    }

    public final void setDetail(final String mDetail) {
        this.mDetail = mDetail;
    }

    public final void setTime(final String mTime) {
        this.mTime = mTime;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the detail and then the time, and the Parcel constructor must read them in this same
     * order. A null string survives the round trip as null.
     */
    public final void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(mDetail);
        parcel.writeString(mTime);
    }

    public static final Parcelable.Creator<AppealMessage> CREATOR = new Parcelable.Creator<AppealMessage>() {
        public AppealMessage createFromParcel(final Parcel parcel) {
            return new AppealMessage(parcel);
        }
        public AppealMessage[] newArray(final int size) {
            return new AppealMessage[size];
        }
    };
    /**
     * Parcelコンストラクタ
     * @param parcel Parcelデータボックス
     */
    public AppealMessage(final Parcel parcel) {
        mDetail = parcel.readString();
        mTime = parcel.readString();
    }
}
