/*
 * Describes an error as a status code, message, detail and code, and sends it between components
 * as a Parcelable. An instance can be built empty, from three strings, or from a Parcel. The
 * Parcel constructor reads the int and the three strings in writeToParcel's order, and toString
 * prints all four fields.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class ErrorData implements Parcelable {
    /**
     * ステータスコード
     */
    private int mStatusCode;

    /**
     * エラーメッセージ
     */
    private String mMessage;

    /**
     * エラー詳細
     */
    private String mDetail;

    /**
     * エラーコード
     */
    private String mCode;

    public ErrorData() {
    }

    /**
     * Fixes the status code at 1000 for an error built from a message, detail and code. The
     * no-argument constructor instead leaves it at 0 until setStatusCode is called.
     */
    public ErrorData(final String mMessage, final String mDetail, final String mCode) {
        mStatusCode = 1000;
        this.mMessage = mMessage;
        this.mDetail = mDetail;
        this.mCode = mCode;
    }

    public final String getCode() {
        return mCode;
    }

    public final String getDetail() {
        return mDetail;
    }

    public final String getMessage() {
        return mMessage;
    }

    public final int describeContents() {
        return 0;
    }

    public final int getStatusCode() {
        return mStatusCode;
    }

    public final void setCode(final String mCode) {
        this.mCode = mCode;
    }

    public final void setDetail(final String mDetail) {
        this.mDetail = mDetail;
    }

    public final void setMessage(final String mMessage) {
        this.mMessage = mMessage;
    }

    public final void setStatusCode(final int statusCode) {
        this.mStatusCode = statusCode;
    }

    /**
     * With status 1000, message a, detail b and code c, this returns ErrorData{mStatusCode=1000,
     * mMessage='a', mDetail='b', mCode='c'}. A null string prints as null inside the quotes.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ErrorData{");
        sb.append("mStatusCode=").append(mStatusCode);
        sb.append(", mMessage='").append(mMessage).append('\'');
        sb.append(", mDetail='").append(mDetail).append('\'');
        sb.append(", mCode='");
        return sb.append(mCode).append("'}").toString();
    }

    /**
     * The int goes first, then the message, detail and code. Reordering these without changing the
     * Parcel constructor would shift every field.
     */
    public final void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeInt(mStatusCode);
        parcel.writeString(mMessage);
        parcel.writeString(mDetail);
        parcel.writeString(mCode);
    }

    public static final Parcelable.Creator<ErrorData> CREATOR = new Parcelable.Creator<ErrorData>() {
        public ErrorData createFromParcel(final Parcel parcel) {
            return new ErrorData(parcel);
        }
        public ErrorData[] newArray(final int size) {
            return new ErrorData[size];
        }
    };
    /**
     * Parcelコンストラクタ
     *
     * @param parcel Parcelデータボックス
     */
    public ErrorData(final Parcel parcel) {
        mStatusCode = parcel.readInt();
        mMessage = parcel.readString();
        mDetail = parcel.readString();
        mCode = parcel.readString();
    }
}
