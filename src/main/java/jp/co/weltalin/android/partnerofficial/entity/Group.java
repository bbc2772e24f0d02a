/*
 * Describes one group: ids, category and icon names, name, image URL, member and target counts,
 * official and joined flags, a Layout, start and end times and a list of Tags. Its fields are
 * filled from JSON or through setters. It moves between components as a Parcelable whose
 * constructor reads the fifteen values in the exact order that writeToParcel writes them. It
 * implements GroupListData, an interface with no members, so groups can be held in lists of that
 * type.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * グループデータクラス
 */
public class Group implements Parcelable, GroupListData {
	/** グループID */
	@SerializedName("id")
	private String mId;
	/** グループカテゴリID */
	@SerializedName("category_id")
	private String mCategoryId;
	/** グループカテゴリ名 */
	@SerializedName("category_name")
	private String mCategoryName;
	/** グループカテゴリアイコン名 */
	@SerializedName("category_icon_name")
	private String mCategoryIconName;
	/** グループカテゴリアイコンIDクラス名 */
	@SerializedName("category_icon_class")
	private String mCategoryIconClass;
	/** グループ名 */
	@SerializedName("name")
	private String mName;
	/** 画像URL */
	@SerializedName("image_url")
	private String mImageUrl;
	/** 所属数 */
	@SerializedName("count")
	private int mCount;
	/** 目標メンバー数 */
	@SerializedName("target_count")
	private int mTargetCount;
	/** 公式か否か */
	@SerializedName("official")
	private boolean mIsOfficial;
	/** レイアウトID */
	@SerializedName("layout")
	private Layout mLayout;
	/** サービス開始日 */
	@SerializedName("start_time")
	private String mStartTime;
	/** サービス終了日 */
	@SerializedName("end_time")
	private String mEndTime;
	/** ログインユーザーがこのグループに参加済みか否かの区分 */
	@SerializedName("is_join")
	private boolean mIsJoin;
	/** グループに設定されているタグ */
	@SerializedName("tags")
	private List<Tag> mTags;

	public Group() {
		super();
	}


	public final void setName(final String name) {
		this.mName = name;
	}

	public final void setStartTime(final String startTime) {
		this.mStartTime = startTime;
	}

	public final void setTags(final List<Tag> tags) {
		this.mTags = tags;
	}

	public final void setTargetCount(final int targetCount) {
		this.mTargetCount = targetCount;
	}

	public final String getCategoryIconName() {
		return mCategoryIconName;
	}

	public final String getCategoryName() {
		return mCategoryName;
	}

	/**
	 * 所属数の取得
	 * @return 所属数
	 */
	public final int getCount() {
		return mCount;
	}

	public final int describeContents() {
		return 0;
	}

	public final String getId() {
		return mId;
	}

	public final String getImageUrl() {
		return mImageUrl;
	}

	/**
	 * レイアウトIDの取得
	 * @return レイアウトID
	 */
	public final Layout getLayout() {
		return mLayout;
	}

	public final String getName() {
		return mName;
	}

	public final int getTargetCount() {
		return mTargetCount;
	}


	public final boolean isJoin() {
		return mIsJoin;
	}

	/**
	 * 公式か否かの取得
	 * @return trueなら公式/falseなら一般
	 */
	public final boolean isOfficial() {
		return mIsOfficial;
	}

	public final void setCategoryIconClass(final String categoryIconClass) {
		this.mCategoryIconClass = categoryIconClass;
	}

	public final void setCategoryIconName(final String categoryIconName) {
		this.mCategoryIconName = categoryIconName;
	}

	public final void setCategoryId(final String categoryId) {
		this.mCategoryId = categoryId;
	}

	public final void setCategoryName(final String categoryName) {
		this.mCategoryName = categoryName;
	}

	public final void setCount(final int count) {
		this.mCount = count;
	}

	public final void setEndTime(final String endTime) {
		this.mEndTime = endTime;
	}

	public final void setId(final String id) {
		this.mId = id;
	}

	public final void setImageUrl(final String imageUrl) {
		this.mImageUrl = imageUrl;
	}

	public final void setJoin(final boolean join) {
		this.mIsJoin = join;
	}

	/**
	 * The order here is the wire format: seven strings, two ints, the official byte, the Layout,
	 * two strings, the joined byte and the tag list. A change on this side must be mirrored in the
	 * Parcel constructor.
	 */
	public final void writeToParcel(final Parcel parcel, final int flag) {
		parcel.writeString(mId);
		parcel.writeString(mCategoryId);
		parcel.writeString(mCategoryName);
		parcel.writeString(mCategoryIconName);
		parcel.writeString(mCategoryIconClass);
		parcel.writeString(mName);
		parcel.writeString(mImageUrl);
		parcel.writeInt(mCount);
		parcel.writeInt(mTargetCount);
		// Booleans are written as one byte, 1 for true and 0 for false, and any non-zero byte is
		// read back as true.
		parcel.writeByte((byte) (mIsOfficial ? 1 : 0));
		// The caller's flag is passed to the nested Layout. The Layout is written with its class
		// name, so a null layout reads back as null.
		parcel.writeParcelable(mLayout, flag);
		parcel.writeString(mStartTime);
		parcel.writeString(mEndTime);
		parcel.writeByte((byte) (mIsJoin ? 1 : 0));
		// writeTypedList writes a count and then each Tag without class names, so it must be
		// paired with createTypedArrayList and Tag.CREATOR. A null list is written as a count of
		// -1.
		parcel.writeTypedList(mTags);
	}

	public final void setOfficial(final boolean official) {
		this.mIsOfficial = official;
	}

	public final void setLayout(final Layout layout) {
		this.mLayout = layout;
	}

	public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
		public Group createFromParcel(final Parcel parcel) {
			return new Group(parcel);
		}
		public Group[] newArray(final int size) {
			return new Group[size];
		}
	};

	public Group(final Parcel parcel) {
		mId = parcel.readString();
		mCategoryId = parcel.readString();
		mCategoryName = parcel.readString();
		mCategoryIconName = parcel.readString();
		mCategoryIconClass = parcel.readString();
		mName = parcel.readString();
		mImageUrl = parcel.readString();
		mCount = parcel.readInt();
		mTargetCount = parcel.readInt();
		mIsOfficial = parcel.readByte() != 0;
		// Layout's class loader lets readParcelable find the Layout creator that is named in the
		// stream.
		mLayout = parcel.readParcelable(Layout.class.getClassLoader());
		mStartTime = parcel.readString();
		mEndTime = parcel.readString();
		mIsJoin = parcel.readByte() != 0;
		// Rebuilds a new ArrayList of Tags with Tag.CREATOR. A count of -1 gives null, so a null
		// tag list comes back as null, while an empty list comes back empty.
		mTags = parcel.createTypedArrayList(Tag.CREATOR);
	}
}
