/*
 * Holds a batch of likes found by a search, with the last item id, page size and a new-item count,
 * mapped from JSON by Gson. Setters let callers fill or replace each value, and as a Parcelable it
 * writes likes, last id, page size and new count, which the Parcel constructor reads back in the
 * same order. The new count has a setter but no getter here, yet it still survives a parcel round
 * trip.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Like;

public class SearchLikes implements Parcelable {
    private static final String TAG = "SearchLikes";
    @SerializedName("likes")
    private List<Like> mLikes;
    @SerializedName("items_last_id")
    private String mItemsLastId;
    @SerializedName("items_per_page")
    private int mItemsPerPage;
    /**
     * Filled from the new_count key or through setNewCount.
     */
    @SerializedName("new_count")
    private int mNewCount;

    public SearchLikes() {}

    /**
     * Reads likes, last id, page size, then new count, matching writeToParcel; likes are rebuilt
     * through Like.CREATOR.
     */
    public SearchLikes(Parcel in) {
        mLikes = in.createTypedArrayList(Like.CREATOR);
        mItemsLastId = in.readString();
        mItemsPerPage = in.readInt();
        mNewCount = in.readInt();
    }

    /**
     * いいね!一覧
     * @return いいね!一覧
     */
    public final List<Like> getLikes() {
        return mLikes;
    }

    /**
     * 取得した最後の書き込みNO
     * @return 取得した最後の書き込みNO
     */
    public final String getItemsLastId() {
        return mItemsLastId;
    }

    /**
     * 表示件数
     * @return 表示件数
     */
    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    /**
     * いいね!一覧
     * @param likes いいね!一覧
     */
    public final void setLikes(ArrayList likes) {
        // Keeps the caller's list by reference.
        mLikes = likes;
    }

    /**
     * 取得した最後の書き込みNO
     * @param itemsLastId 取得した最後の書き込みNO
     */
    public final void setItemsLastId(String itemsLastId) {
        // The last id is a string and may be null; writeString and readString keep null as null.
        mItemsLastId = itemsLastId;
    }

    /**
     * 表示件数
     * @param itemsPerPage 表示件数
     */
    public final void setItemsPerPage(int itemsPerPage) {
        mItemsPerPage = itemsPerPage;
    }

    /**
     * 新着件数
     * @param newCount 新着件数
     */
    public final void setNewCount(int newCount) {
        mNewCount = newCount;
    }

    public static final Parcelable.Creator<SearchLikes> CREATOR = new Parcelable.Creator<SearchLikes>() {
        @Override
        public SearchLikes createFromParcel(Parcel in) {
            return new SearchLikes(in);
        }

        @Override
        public SearchLikes[] newArray(int size) {
            return new SearchLikes[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor.
        dest.writeTypedList(mLikes);
        dest.writeString(mItemsLastId);
        dest.writeInt(mItemsPerPage);
        dest.writeInt(mNewCount);
    }
}
