/*
 * Holds one int count, parsed from the JSON key coins and passed between components as a
 * Parcelable.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * てもみを時つ残数データクラス
 */
public class GrantCoin implements Parcelable {
	/** タグ */
	private static final String TAG = "GrantCoin";

	/** 残数 */
	@SerializedName("coins")
	private int mCoins;

	public GrantCoin() {
		super();
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Only the count is written, so the Parcel constructor reads back exactly one int. There is no
	 * setter, so the value comes from JSON or from a Parcel.
	 */
	public final void writeToParcel(final Parcel parcel, final int flag) {
		parcel.writeInt(mCoins);
	}

	public static final Parcelable.Creator<GrantCoin> CREATOR = new Parcelable.Creator<GrantCoin>() {
		public GrantCoin createFromParcel(final Parcel parcel) {
			return new GrantCoin(parcel);
		}
		public GrantCoin[] newArray(final int size) {
			return new GrantCoin[size];
		}
	};
	public GrantCoin(final Parcel parcel) {
		mCoins = parcel.readInt();
	}
}
