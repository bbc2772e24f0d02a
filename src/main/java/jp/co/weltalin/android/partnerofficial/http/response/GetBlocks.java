/*
 * Holds one page of block entries with the total count, start index and page size, and lets
 * callers read or replace each value. It is Parcelable: writeToParcel writes the three counts and
 * then the block list, and the Parcel constructor reached through CREATOR reads them back in the
 * same order. The list is kept and returned by reference, so changes made through getBlocks or to
 * a list passed to setBlocks show in this object.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Block;

public class GetBlocks implements Parcelable {
    private static final String TAG = "GetBlocks";
    private int mTotalResults;
    private int mStartIndex;
    private int mItemsPerPage;
    private List<Block> mBlocks;

    public GetBlocks() {}

    /**
     * The three ints must be read as total, start, per page, as written by writeToParcel, with the
     * list last.
     */
    public GetBlocks(Parcel in) {
        mTotalResults = in.readInt();
        mStartIndex = in.readInt();
        mItemsPerPage = in.readInt();
        // Blocks are rebuilt through Block.CREATOR; a list written as null comes back null.
        mBlocks = in.createTypedArrayList(Block.CREATOR);
    }

    /**
     * 合計件数
     * @return 合計件数
     */
    public final int getTotalResults() {
        return mTotalResults;
    }

    /**
     * 最初の件数
     * @return 最初の件数
     */
    public final int getStartIndex() {
        return mStartIndex;
    }

    /**
     * 1ページあたりの表示件数
     * @return 1ページあたりの表示件数
     */
    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    /**
     * ブロック一覧
     * @return ブロック一覧
     */
    public final List<Block> getBlocks() {
        return mBlocks;
    }

    /**
     * 合計件数
     * @param totalResults 合計件数
     */
    public final void setTotalResults(int totalResults) {
        mTotalResults = totalResults;
    }

    /**
     * 最初の件数
     * @param startIndex 最初の件数
     */
    public final void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    /**
     * 1ページあたりの表示件数
     * @param itemsPerPage 1ページあたりの表示件数
     */
    public final void setItemsPerPage(int itemsPerPage) {
        mItemsPerPage = itemsPerPage;
    }

    /**
     * ブロック一覧
     * @param blocks ブロック一覧
     */
    public final void setBlocks(ArrayList blocks) {
        // Stores the passed list itself, not a copy; passing null leaves the list null, which
        // writeTypedList then writes as a null list.
        mBlocks = blocks;
    }

    public static final Parcelable.Creator<GetBlocks> CREATOR = new Parcelable.Creator<GetBlocks>() {
        @Override
        public GetBlocks createFromParcel(Parcel in) {
            return new GetBlocks(in);
        }

        @Override
        public GetBlocks[] newArray(int size) {
            return new GetBlocks[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTotalResults);
        dest.writeInt(mStartIndex);
        dest.writeInt(mItemsPerPage);
        // Any new field must be written here and read at the same position in the Parcel
        // constructor.
        dest.writeTypedList(mBlocks);
    }
}
