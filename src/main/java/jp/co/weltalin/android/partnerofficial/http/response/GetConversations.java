/*
 * Holds one page of conversations, each a MessageRelation, with the total count, page size and
 * start index. The values cross component boundaries in a Parcel: writeToParcel writes total,
 * items per page and start index, then the list, and the Parcel constructor reads them back in
 * that same order. Getters and setters expose the fields directly, and the list is kept by
 * reference.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetConversations implements Parcelable {
    private static final String TAG = "GetConversations";
    private int mTotalResults;
    private int mItemsPerPage;
    private int mStartIndex;
    private List<MessageRelation> mMessageRelations;

    public GetConversations() {}

    /**
     * The order here is total, per page, start, unlike GetBlocks; it only has to match this
     * class's own writeToParcel.
     */
    public GetConversations(Parcel in) {
        mTotalResults = in.readInt();
        mItemsPerPage = in.readInt();
        mStartIndex = in.readInt();
        // Each entry is rebuilt by MessageRelation.CREATOR, which reads that class's own field
        // sequence, so this list only round-trips while MessageRelation's read and write orders
        // agree.
        mMessageRelations = in.createTypedArrayList(MessageRelation.CREATOR);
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
     * 会話一覧
     * @return 会話一覧
     */
    public final List<MessageRelation> getMessageRelations() {
        return mMessageRelations;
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
     * 会話一覧
     * @param messageRelations 会話一覧
     */
    public final void setMessageRelations(ArrayList messageRelations) {
        // Keeps the caller's list as is; later changes the caller makes to it are visible here.
        mMessageRelations = messageRelations;
    }

    public static final Parcelable.Creator<GetConversations> CREATOR = new Parcelable.Creator<GetConversations>() {
        @Override
        public GetConversations createFromParcel(Parcel in) {
            return new GetConversations(in);
        }

        @Override
        public GetConversations[] newArray(int size) {
            return new GetConversations[size];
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
        // The list is written last, after the three ints, mirroring the constructor.
        dest.writeTypedList(mMessageRelations);
    }
}
