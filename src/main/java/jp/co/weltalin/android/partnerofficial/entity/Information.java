/*
 * Holds one notice item whose fields Gson fills from the JSON keys in the annotations, and carries
 * it between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, with each boolean stored as a single byte. After
 * loading, markAsRead is the only call that changes state: it clears the unread flag, so a copy
 * parceled afterwards arrives already read.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.weltalin.android.partnerofficial.entity.view.InfoListData;

import com.google.gson.annotations.SerializedName;

public class Information implements Parcelable, InfoListData {
    private static final String TAG = "Information";

    @SerializedName("is_all")
    private boolean mIsAll;
    @SerializedName("id")
    private String mId;
    @SerializedName("date")
    private String mDate;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("body")
    private String mBody;
    @SerializedName("unread")
    private boolean mUnread;

    /**
     * Must mirror writeToParcel field for field; any byte other than 0 reads back as true.
     */
    public Information(Parcel in) {
        mIsAll = in.readByte() != 0;
        mId = in.readString();
        mDate = in.readString();
        mTitle = in.readString();
        mBody = in.readString();
        mUnread = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel in) {
            return new Information(in);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    public Information() {
    }

    public final boolean isAll() {
        return mIsAll;
    }

    public final boolean isUnread() {
        return mUnread;
    }

    public final String getId() {
        return mId;
    }

    public final String getDate() {
        return mDate;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final String getBody() {
        return mBody;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsAll ? 1 : 0));
        dest.writeString(mId);
        dest.writeString(mDate);
        dest.writeString(mTitle);
        dest.writeString(mBody);
        dest.writeByte((byte) (mUnread ? 1 : 0));
    }

    /**
     * Changes only this object's flag; nothing here passes the change on to any other copy or
     * store.
     */
    public final void markAsRead() {
        mUnread = false;
    }
}
