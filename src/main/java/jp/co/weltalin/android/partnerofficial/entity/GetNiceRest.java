/*
 * Keeps a single int limit that can be set and sent as a Parcelable. The object copies itself by
 * writing to a Parcel and reading back from it.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

/**
 * ナイスをもらうの枠を保持しておくためのクラス
 */
public class GetNiceRest implements Parcelable {
    /** タグ */
    private static final String TAG = "GetNiceRest";
    /** 制限値 */
    @JsonKey("limit") private int mLimit;

    public GetNiceRest() {
        super();
    }

    /**
     * Copies the object without Object.clone. It writes this object into a pooled Parcel, rewinds
     * to position 0 so that CREATOR reads from the start, and builds a new instance. The finally
     * block recycles the Parcel even if reading throws. A field added later must also be written
     * and read, or the copy will not keep it.
     */
    @Override public final GetNiceRest clone() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        try {
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * 制限値の取得
     *
     * @return 制限値
     */
    public final int getLimit() {
        return mLimit;
    }

    /**
     * 制限値のセット
     *
     * @param limit セットする制限値
     */
    public final void setLimit(final int limit) {
        this.mLimit = limit;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(final Parcel parcel, final int flag) {
        parcel.writeInt(mLimit);
    }

    public static final Parcelable.Creator<GetNiceRest> CREATOR = new Parcelable.Creator<GetNiceRest>() {
        public GetNiceRest createFromParcel(final Parcel parcel) {
            return new GetNiceRest(parcel);
        }
        public GetNiceRest[] newArray(final int size) {
            return new GetNiceRest[size];
        }
    };
    /**
     * Parcelコンストラクタ
     * @param parcel Parcelデータボックス
     */
    public GetNiceRest(final Parcel parcel) {
        mLimit = parcel.readInt();
    }
}
