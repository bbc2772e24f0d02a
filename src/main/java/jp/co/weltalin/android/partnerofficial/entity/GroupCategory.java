/*
 * Describes a group category with an int id, a name, a group count and icon names, filled from
 * JSON and passed on as a Parcelable.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * グループカテゴリデータクラス
 */
public class GroupCategory implements Parcelable {
	/** グループカテゴリID */
	@SerializedName("id")
	private int mId;
	/** グループカテゴリ名 */
	@SerializedName("name")
	private String mName;
	/** グループ数 */
	@SerializedName("count")
	private int mCount;
	/** グループカテゴリアイコン名 */
	@SerializedName("icon_name")
	private String mIconName;
	/** グループカテゴリアイコンIDクラス名 */
	@SerializedName("icon_class")
	private String mIconClass;

	public GroupCategory() {
		super();
	}

	/**
	 * グループ数の取得
	 * @return グループ数
	 */
	public final int getCount() {
		return mCount;
	}

	public final String getIconName() {
		return mIconName;
	}

	/**
	 * The id is an int here, so an id absent from the JSON reads as 0. Group, by contrast, keeps
	 * its category id as a String.
	 */
	public final int getId() {
		return mId;
	}

	public final int describeContents() {
		return 0;
	}

	public final String getName() {
		return mName;
	}

	/**
	 * Writes int, string, int, string, string, and the Parcel constructor reads the same sequence.
	 * A mismatch would read an int slot as a string or the reverse.
	 */
	public final void writeToParcel(final Parcel parcel, final int flag) {
		parcel.writeInt(mId);
		parcel.writeString(mName);
		parcel.writeInt(mCount);
		parcel.writeString(mIconName);
		parcel.writeString(mIconClass);
	}

	public static final Parcelable.Creator<GroupCategory> CREATOR = new Parcelable.Creator<GroupCategory>() {
		public GroupCategory createFromParcel(final Parcel parcel) {
			return new GroupCategory(parcel);
		}
		public GroupCategory[] newArray(final int size) {
			return new GroupCategory[size];
		}
	};

	public GroupCategory(final Parcel parcel) {
		mId = parcel.readInt();
		mName = parcel.readString();
		mCount = parcel.readInt();
		mIconName = parcel.readString();
		mIconClass = parcel.readString();
	}
}
