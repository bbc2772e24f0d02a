/*
 * Holds one page of notices from a response whose JSON keys are given by SerializedName: total
 * count, page size, start position and the notice list. It is Parcelable, with writeToParcel and
 * the Parcel constructor sharing the order total, per page, start, list. Only the list has a
 * setter; in this code the counts are assigned just by the Parcel constructor.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Information;

import com.google.gson.annotations.SerializedName;

public class GetInformations implements Parcelable {
    private static final String TAG = "GetInformations";
    // お知らせ総件数
    @SerializedName("total_results")
    private int mTotalResults;
    // 1ページ表示件数
    @SerializedName("items_per_page")
    private int mItemsPerPage;
    // お知らせ表示開始位置
    @SerializedName("start_index")
    private int mStartIndex;
    // お知らせ一覧
    @SerializedName("informations")
    private List<Information> mInformations;

    public GetInformations() {}

    /**
     * Reads total, per page, then start, the same order writeToParcel uses.
     */
    public GetInformations(Parcel in) {
        mTotalResults = in.readInt();
        mItemsPerPage = in.readInt();
        mStartIndex = in.readInt();
        // Notices are rebuilt through Information.CREATOR; a list written as null reads back as
        // null.
        mInformations = in.createTypedArrayList(Information.CREATOR);
    }

    /**
     * お知らせ総件数
     * @return お知らせ総件数
     */
    public final int getTotalResults() {
        return mTotalResults;
    }

    /**
     * お知らせ一覧
     * @return お知らせ一覧
     */
    public final List<Information> getInformations() {
        return mInformations;
    }

    /**
     * 1ページ表示件数
     * @return 1ページ表示件数
     */
    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    /**
     * お知らせ表示開始位置
     * @return お知らせ表示開始位置
     */
    public final int getStartIndex() {
        return mStartIndex;
    }

    /**
     * お知らせ一覧
     * @param informations お知らせ一覧
     */
    public final void setInformations(ArrayList informations) {
        // Stores the given list by reference rather than copying it.
        mInformations = informations;
    }

    public static final Parcelable.Creator<GetInformations> CREATOR = new Parcelable.Creator<GetInformations>() {
        @Override
        public GetInformations createFromParcel(Parcel in) {
            return new GetInformations(in);
        }

        @Override
        public GetInformations[] newArray(int size) {
            return new GetInformations[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTotalResults);
        dest.writeInt(mItemsPerPage);
        dest.writeInt(mStartIndex);
        // Written after the three ints, matching the read in the constructor.
        dest.writeTypedList(mInformations);
    }
}
