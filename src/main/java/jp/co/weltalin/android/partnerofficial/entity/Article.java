/*
 * Carries one column entry that Gson fills from JSON through the @SerializedName keys, and moves
 * it between components as a Parcelable. writeToParcel writes six strings and then the nested Tag,
 * and the Parcel constructor reads them back in that exact order. A new field therefore has to be
 * added to both sides in the same position.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * コラムデータクラス
 */
public class Article implements Parcelable {
	/**ID*/
	@SerializedName("id")
	private String mId;
	/**タイトル*/
	@SerializedName("title")
	private String mTitle;
	/**画像URL*/
	@SerializedName("img_url")
	private String mImgUrl;
	/**公開日*/
	@SerializedName("start_time")
	private String mStartTime;
	/**公開終了日*/
	@SerializedName("end_time")
	private String mEndTime;
	/**公開終了日テキスト*/
	@SerializedName("end_time_text")
	private String mEndTimeText;
	/**タグ*/
	@SerializedName("tag")
	private Tag mTag;

	public Article() {
		super();
	}

	public final String getEndTime() {
		return mEndTime;
	}

	public final String getEndTimeText() {
		return mEndTimeText;
	}

	public final String getId() {
		return mId;
	}

	public final int describeContents() {
		return 0;
	}

	public final String getImgUrl() {
		return mImgUrl;
	}

	public final Tag getTag() {
		return mTag;
	}

	/**
	 * The field order here is the wire format. The Tag is written with its class name through
	 * writeParcelable, so a null tag is kept and read back as null.
	 */
	public final void writeToParcel(final Parcel parcel, final int flag) {
		parcel.writeString(mId);
		parcel.writeString(mTitle);
		parcel.writeString(mImgUrl);
		parcel.writeString(mStartTime);
		parcel.writeString(mEndTime);
		parcel.writeString(mEndTimeText);
		parcel.writeParcelable(mTag, 0);
	}

	public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
		public Article createFromParcel(final Parcel parcel) {
			return new Article(parcel);
		}
		public Article[] newArray(final int size) {
			return new Article[size];
		}
	};
	/**
	 * Parcelコンストラクタ
	 * @param parcel Parcelデータボックス
	 */
	public Article(final Parcel parcel) {
		mId = parcel.readString();
		mTitle = parcel.readString();
		mImgUrl = parcel.readString();
		mStartTime = parcel.readString();
		mEndTime = parcel.readString();
		mEndTimeText = parcel.readString();
		// Passing Tag's class loader lets readParcelable find the Tag creator that is named in the
		// stream.
		mTag = parcel.readParcelable(Tag.class.getClassLoader());
	}
}
