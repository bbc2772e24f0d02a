/*
 * Describes one banner from JSON: its id, type, image URL, link URL and whether the link opens in
 * a browser. It is a Parcelable whose constructor reads back the four strings and the flag in
 * writeToParcel's order. It also defines value equality over all five fields, so banners can be
 * compared or kept in hash-based collections, and BannerPosition's list comparison works element
 * by element.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * バナーデータクラス
 */
public class Banner implements Parcelable {
    private static final String TAG = "Banner";

    @SerializedName("id")
    private String mId;
    @SerializedName("type")
    private String mType;
    @SerializedName("banner_url")
    private String mBannerUrl;
    @SerializedName("link_url")
    private String mLinkUrl;
    @SerializedName("open_browser")
    private boolean mIsOpenBrowser;

    public Banner() {
        super();
    }

    public final String getBannerUrl() {
        return mBannerUrl;
    }

    public final String getId() {
        return mId;
    }

    public final String getLinkUrl() {
        return mLinkUrl;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean isOpenBrowser() {
        return mIsOpenBrowser;
    }

    /**
     * Two banners are equal when every field matches, and a null string is equal only to null. The
     * cheap boolean check runs first.
     */
    @Override public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Banner)) {
            return false;
        }

        final Banner banner = (Banner) o;

        if (mIsOpenBrowser != banner.mIsOpenBrowser) {
            return false;
        }
        if (mId != null ? !mId.equals(banner.mId) : banner.mId != null) {
            return false;
        }
        if (mType != null ? !mType.equals(banner.mType) : banner.mType != null) {
            return false;
        }
        if (mBannerUrl != null ? !mBannerUrl.equals(banner.mBannerUrl)
                : banner.mBannerUrl != null) {
            return false;
        }
        return mLinkUrl != null ? mLinkUrl.equals(banner.mLinkUrl) : banner.mLinkUrl == null;

    }

    /**
     * Folds the four strings and the flag together with the usual multiplier of 31, with null
     * counting as 0. For example, all strings null and the flag true gives 31*0 + 1 = 1. It uses
     * the same fields as equals, so equal banners get the same hash.
     */
    @Override public final int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mBannerUrl != null ? mBannerUrl.hashCode() : 0);
        result = 31 * result + (mLinkUrl != null ? mLinkUrl.hashCode() : 0);
        result = 31 * result + (mIsOpenBrowser ? 1 : 0);
        return result;
    }

    public final void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(mId);
        parcel.writeString(mType);
        parcel.writeString(mBannerUrl);
        parcel.writeString(mLinkUrl);
        // The flag is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        parcel.writeByte(mIsOpenBrowser ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        public Banner createFromParcel(final Parcel parcel) {
            return new Banner(parcel);
        }
        public Banner[] newArray(final int size) {
            return new Banner[size];
        }
    };
    /**
     * Parcelコンストラクタ
     * @param parcel Parcelデータボックス
     */
    public Banner(final Parcel parcel) {
        mId = parcel.readString();
        mType = parcel.readString();
        mBannerUrl = parcel.readString();
        mLinkUrl = parcel.readString();
        mIsOpenBrowser = parcel.readByte() != 0;
    }
}
