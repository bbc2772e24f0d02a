/*
 * Holds one page of groups with the total count, start index and page size, mapped from JSON by
 * Gson and read through getters. As a Parcelable it writes the list first, then total, start and
 * per page, and the Parcel constructor reads them back in the same order.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Group;

import com.google.gson.annotations.SerializedName;

/**
 * グループ一覧
 */
public class Groups implements Parcelable {
    // グループ一覧
    @SerializedName("groups")
    private List<Group> mGroups;
    // 合計件数
    @SerializedName("total_results")
    private int mTotalResults;
    // 開始インデックス, ページング時に使用
    @SerializedName("start_index")
    private int mStartIndex;
    // 1ページ当りの取得件数, ページング時に使用
    @SerializedName("items_per_page")
    private int mItemsPerPage;

    public Groups() {
    }

    /**
     * The list comes first here, unlike GetBlocks; it only has to agree with this class's
     * writeToParcel.
     */
    public Groups(Parcel in) {
        mGroups = in.createTypedArrayList(Group.CREATOR);
        mTotalResults = in.readInt();
        mStartIndex = in.readInt();
        mItemsPerPage = in.readInt();
    }

    public static final Creator<Groups> CREATOR = new Creator<Groups>() {
        @Override
        public Groups createFromParcel(Parcel in) {
            return new Groups(in);
        }

        @Override
        public Groups[] newArray(int size) {
            return new Groups[size];
        }
    };

    /**
     * Returns the held list itself, so a caller that modifies it changes this object.
     */
    public final List<Group> getGroups() {
        return mGroups;
    }

    public final int getTotalResults() {
        return mTotalResults;
    }

    public final int getStartIndex() {
        return mStartIndex;
    }

    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGroups);
        dest.writeInt(mTotalResults);
        dest.writeInt(mStartIndex);
        dest.writeInt(mItemsPerPage);
    }
}
