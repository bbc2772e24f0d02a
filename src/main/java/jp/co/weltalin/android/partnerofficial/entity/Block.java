/*
 * Holds a block entry as an id string, a creation date and a Profile, set through setters and
 * passed between components as a Parcelable. It also implements HideListData, so it can be held in
 * lists of that type.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.weltalin.android.partnerofficial.entity.view.HideListData;

/**
 * ブロックの情報
 */
public class Block implements Parcelable, HideListData {
	private static final String TAG = "Block";

	private String mPpid;
	private String mCreateDate;
	private Profile mProfile;

	public Block() {
		super();
	}

	public final Profile getProfile() {
		return mProfile;
	}

	public final void setCreateDate(final String mCreateDate) {
		this.mCreateDate = mCreateDate;
	}

	public final void setPpid(final String mPpid) {
		this.mPpid = mPpid;
	}

	public final int describeContents() {
		return 0;
	}

	public final void setProfile(final Profile mProfile) {
		this.mProfile = mProfile;
	}

	public final void writeToParcel(final Parcel parcel, final int flag) {
		parcel.writeString(mPpid);
		parcel.writeString(mCreateDate);
		// The caller's flag is passed on to the nested Profile. The constructor below reads the
		// Profile back with Profile's class loader.
		parcel.writeParcelable(mProfile, flag);
	}

	public static final Parcelable.Creator<Block> CREATOR = new Parcelable.Creator<Block>() {
		public Block createFromParcel(final Parcel parcel) {
			return new Block(parcel);
		}
		public Block[] newArray(final int size) {
			return new Block[size];
		}
	};
	public Block(final Parcel parcel) {
		mPpid = parcel.readString();
		mCreateDate = parcel.readString();
		mProfile = parcel.readParcelable(Profile.class.getClassLoader());
	}
}
