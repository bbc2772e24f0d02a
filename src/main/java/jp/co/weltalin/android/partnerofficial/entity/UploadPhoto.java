/*
 * Describes an uploaded image by its URL, thumbnail and file path, filled by Gson from the url,
 * thmb_url and path keys and read back through getters. It moves between components as a
 * Parcelable.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * アップロード画像のEntityクラス。
 */
public class UploadPhoto implements Parcelable {

    private static final String TAG = "UploadPhoto";

    /**
     * 画像URL
     */
    @SerializedName("url")
    private String mUrl;
    /**
     * 画像のサムネイル
     */
    @SerializedName("thmb_url")
    private String mThmb;
    /**
     * 画像のファイルパス
     */
    @SerializedName("path")
    private String mPath;

    public UploadPhoto() {
        /* Do Nothing */
    }

    /**
     * Reads url, then path, then thumbnail, which differs from the field declaration order but
     * matches writeToParcel; keep both in this order, since swapping them would silently mix up
     * the three strings.
     */
    public UploadPhoto(Parcel in) {
        mUrl = in.readString();
        mPath = in.readString();
        mThmb = in.readString();
    }

    public static final Creator<UploadPhoto> CREATOR = new Creator<UploadPhoto>() {
        @Override
        public final UploadPhoto createFromParcel(Parcel in) {
            return new UploadPhoto(in);
        }

        @Override
        public final UploadPhoto[] newArray(int size) {
            return new UploadPhoto[size];
        }
    };

    /**
     * 画像のファイルパスを取得する。
     * @return 画像のファイルパス
     */
    public final String getPath() {
        return this.mPath;
    }

    /**
     * 画像のサムネイルを取得する。
     * @return 画像のサムネイル
     */
    public final String getThumb() {
        return this.mThmb;
    }

    /**
     * 画像URLを取得する。
     * @return 画像URL
     */
    public final String getUrl() {
        return this.mUrl;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Thumbnail goes last here too, matching the constructor's read order.
        dest.writeString(mUrl);
        dest.writeString(mPath);
        dest.writeString(mThmb);
    }
}
