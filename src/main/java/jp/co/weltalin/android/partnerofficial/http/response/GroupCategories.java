/*
 * Holds the list of group categories and their total count from a Gson-mapped response, and can be
 * passed between components as a Parcelable. The list is written first and the count second, and
 * the Parcel constructor reads them in that order.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.GroupCategory;

import com.google.gson.annotations.SerializedName;

/**
 * グループカテゴリ一覧
 */
public class GroupCategories implements Parcelable {
    // グループカテゴリ一覧
    @SerializedName("group_categories")
    private List<GroupCategory> mGroupCategories;
    // グループカテゴリの総数
    @SerializedName("total_results")
    private int mTotalResults;

    public GroupCategories() {
    }

    /**
     * The list is read before the count because writeToParcel writes it first; categories are
     * rebuilt through GroupCategory.CREATOR.
     */
    public GroupCategories(Parcel in) {
        mGroupCategories = in.createTypedArrayList(GroupCategory.CREATOR);
        mTotalResults = in.readInt();
    }

    public static final Creator<GroupCategories> CREATOR = new Creator<GroupCategories>() {
        @Override
        public GroupCategories createFromParcel(Parcel in) {
            return new GroupCategories(in);
        }

        @Override
        public GroupCategories[] newArray(int size) {
            return new GroupCategories[size];
        }
    };

    public final List<GroupCategory> getGroupCategories() {
        return mGroupCategories;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGroupCategories);
        // The total is parcelled even though only the list has a getter, so it survives the round
        // trip.
        dest.writeInt(mTotalResults);
    }
}
