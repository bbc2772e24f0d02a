/*
 * Holds one page of pID entries with the total count, page size, start index and a nice count,
 * each with a getter and a setter. Unlike the Gson-annotated responses, its fields carry no
 * SerializedName keys. As a Parcelable it writes the list, then total, per page, start and nice
 * count, and the Parcel constructor reads them back in the same order.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Pid;

/**
 * pIDの一覧
 */
public class Relation implements Parcelable {
    private static final String TAG = "Relation";
    // pIDの配列
    private List<Pid> mPids;
    // 合計件数
    private int mTotalResults;
    // 1ページあたりの表示件数
    private int mItemsPerPage;
    // 最初の件数
    private int mStartIndex;
    // ナイス数
    private int mNiceNum;

    public Relation() {}

    /**
     * Reads the Pid list first and the four ints after it, in the order writeToParcel writes them;
     * since all four are plain ints, swapping two reads would silently exchange their values.
     */
    public Relation(Parcel in) {
        mPids = in.createTypedArrayList(Pid.CREATOR);
        mTotalResults = in.readInt();
        mItemsPerPage = in.readInt();
        mStartIndex = in.readInt();
        // The nice count is read last, matching its last place in writeToParcel.
        mNiceNum = in.readInt();
    }

    /**
     * pIDの配列
     * @return pIDの配列
     */
    public final List<Pid> getPids() {
        return mPids;
    }

    /**
     * 合計件数
     * @return 合計件数
     */
    public final int getTotalResults() {
        return mTotalResults;
    }

    /**
     * 1ページあたりの表示件数
     * @return 1ページあたりの表示件数
     */
    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    /**
     * 最初の件数
     * @return 最初の件数
     */
    public final int getStartIndex() {
        return mStartIndex;
    }

    /**
     * ナイス数
     * @return ナイス数
     */
    public final int getNiceNum() {
        return mNiceNum;
    }

    /**
     * pIDの配列
     * @param pids pIDの配列
     */
    public final void setPids(ArrayList pids) {
        // Stores the passed list as the pID list by reference, without copying.
        mPids = pids;
    }

    /**
     * 合計件数
     * @param totalResults 合計件数
     */
    public final void setTotalResults(int totalResults) {
        mTotalResults = totalResults;
    }

    /**
     * 1ページあたりの表示件数
     * @param itemsPerPage 1ページあたりの表示件数
     */
    public final void setItemsPerPage(int itemsPerPage) {
        mItemsPerPage = itemsPerPage;
    }

    /**
     * 最初の件数
     * @param startIndex 最初の件数
     */
    public final void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    /**
     * ナイス数
     * @param niceNum ナイス数
     */
    public final void setNiceNum(int niceNum) {
        mNiceNum = niceNum;
    }

    public static final Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel in) {
            return new Relation(in);
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Pid entries go through writeTypedList, so Pid.CREATOR must read exactly what each Pid
        // writes.
        dest.writeTypedList(mPids);
        dest.writeInt(mTotalResults);
        dest.writeInt(mItemsPerPage);
        dest.writeInt(mStartIndex);
        dest.writeInt(mNiceNum);
    }
}
