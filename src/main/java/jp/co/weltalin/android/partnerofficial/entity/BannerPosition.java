/*
 * Groups the banners shown at one page and position, filled from JSON and passed on as a
 * Parcelable. It also implements several list-data interfaces, so the same object can be held in
 * lists typed by any of them. Equality and hashing cover page, position and the banner list, and
 * the list comparison relies on Banner's own equals and hashCode.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * ポジション毎のバナーデータクラス
 */
public class BannerPosition implements Parcelable, ProfileSearchData, PidListData, BaseBannerData, PostListData {
    private static final String TAG = "BannerPosition";

    @SerializedName("page")
    private String mPage;
    @SerializedName("position")
    private String mPosition;
    @SerializedName("banners")
    private List<Banner> mBanners;

    public BannerPosition() {
        super();
    }

    public final List<Banner> getBanners() {
        return mBanners;
    }

    public final String getPage() {
        return mPage;
    }

    public final String getPosition() {
        return mPosition;
    }

    public final int describeContents() {
        return 0;
    }

    @Override public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BannerPosition)) {
            return false;
        }

        final BannerPosition that = (BannerPosition) o;

        if (mPage != null ? !mPage.equals(that.mPage) : that.mPage != null) {
            return false;
        }
        if (mPosition != null ? !mPosition.equals(that.mPosition) : that.mPosition != null) {
            return false;
        }
        // List.equals compares element by element in order, so the same banners in a different
        // order make two positions unequal.
        return mBanners != null ? mBanners.equals(that.mBanners) : that.mBanners == null;

    }

    @Override public final int hashCode() {
        int result = mPage != null ? mPage.hashCode() : 0;
        result = 31 * result + (mPosition != null ? mPosition.hashCode() : 0);
        result = 31 * result + (mBanners != null ? mBanners.hashCode() : 0);
        return result;
    }

    public final void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(mPage);
        parcel.writeString(mPosition);
        // writeList writes each Banner as a Parcelable value. A null list is written as a length
        // marker only.
        parcel.writeList(mBanners);
    }

    public static final Parcelable.Creator<BannerPosition> CREATOR = new Parcelable.Creator<BannerPosition>() {
        public BannerPosition createFromParcel(final Parcel parcel) {
            return new BannerPosition(parcel);
        }
        public BannerPosition[] newArray(final int size) {
            return new BannerPosition[size];
        }
    };
    /**
     * Parcelコンストラクタ
     * @param parcel Parcelデータボックス
     */
    public BannerPosition(final Parcel parcel) {
        mPage = parcel.readString();
        mPosition = parcel.readString();
        // A fresh list is always created before readList fills it, so mBanners is never null after
        // a round trip. A null list written by writeToParcel comes back as an empty list.
        mBanners = new ArrayList<Banner>();
        parcel.readList(mBanners, Banner.class.getClassLoader());
    }
}
