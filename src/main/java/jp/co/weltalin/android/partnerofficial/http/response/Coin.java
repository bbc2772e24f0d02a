/*
 * Carries a coin balance split into granted and purchased parts plus a total, mapped from JSON by
 * Gson, and passes it between Android components as a Parcelable. The two parts are nested
 * Parcelables written with their class names, and the Parcel constructor must read them in the
 * order writeToParcel writes them. clone makes an independent copy by writing to a pooled parcel
 * and reading it back.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.weltalin.android.partnerofficial.entity.GrantCoin;
import jp.co.weltalin.android.partnerofficial.entity.PurchaseCoin;

import com.google.gson.annotations.SerializedName;

/**
 * コイン残高
 */
public class Coin implements Parcelable {
    private static final String TAG = "Coin";
    // 付与コイン
    @SerializedName("system")
    private GrantCoin mGrantCoin;
    // 購入コイン
    @SerializedName("purchase")
    private PurchaseCoin mPurchaseCoin;
    // 所持コイン数の合計
    @SerializedName("total_coin")
    private int mTotalCoin;

    public Coin() {}

    /**
     * Order is granted part, purchased part, then total, the same as writeToParcel.
     */
    public Coin(Parcel in) {
        // readParcelable uses the given class loader to find the nested class named in the parcel;
        // a null part written by writeParcelable reads back as null.
        mGrantCoin = in.readParcelable(GrantCoin.class.getClassLoader());
        mPurchaseCoin = in.readParcelable(PurchaseCoin.class.getClassLoader());
        mTotalCoin = in.readInt();
    }

    public static final Parcelable.Creator<Coin> CREATOR = new Parcelable.Creator<Coin>() {
        @Override
        public Coin createFromParcel(Parcel in) {
            return new Coin(in);
        }

        @Override
        public Coin[] newArray(int size) {
            return new Coin[size];
        }
    };

    /**
     * オブジェクトをディープコピーする
     * @return コピーされたオブジェクト
     */
    @Override
    public final Coin clone() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0 /* flag */);
        // Rewinds before reading, since the write left the position at the end of the data.
        parcel.setDataPosition(0);
        try {
            return CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally so the parcel goes back to the pool even if reading throws.
            parcel.recycle();
        }
    }

    /**
     * The total is returned as received; it is not computed here from the granted and purchased
     * parts.
     */
    public final int getTotalCoin() {
        return mTotalCoin;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mGrantCoin, flags);
        dest.writeParcelable(mPurchaseCoin, flags);
        dest.writeInt(mTotalCoin);
    }
}
