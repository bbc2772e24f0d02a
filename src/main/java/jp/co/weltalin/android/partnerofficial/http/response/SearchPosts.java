/*
 * Holds a batch of posts with the page size and the id of the last post fetched, read and written
 * through getters and setters. As a Parcelable it writes posts, page size and last id, and the
 * Parcel constructor reads them in that order; the parcel order, not the field declaration order,
 * is what must match.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Post;

public class SearchPosts implements Parcelable {
    private List<Post> mPosts;
    private int mItemsPerPage;
    private String mItemsLastId;

    public SearchPosts() {}

    /**
     * Posts are rebuilt through Post.CREATOR; a list written as null by writeTypedList comes back
     * null.
     */
    public SearchPosts(Parcel in) {
        mPosts = in.createTypedArrayList(Post.CREATOR);
        mItemsPerPage = in.readInt();
        mItemsLastId = in.readString();
    }

    /**
     * 書き込み一覧
     * @return 書き込み一覧
     */
    public final List<Post> getPosts() {
        return mPosts;
    }

    /**
     * 表示件数
     * @return 表示件数
     */
    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    /**
     * 取得した最後書き込みNO
     * @return 取得した最後書き込みNO
     */
    public final String getItemsLastId() {
        return mItemsLastId;
    }

    /**
     * 書き込み一覧
     * @param posts 書き込み一覧
     */
    public final void setPosts(ArrayList posts) {
        // Stores the passed list by reference, so later changes by the caller show here.
        mPosts = posts;
    }

    /**
     * 表示件数
     * @param itemsPerPage 表示件数
     */
    public final void setItemsPerPage(int itemsPerPage) {
        mItemsPerPage = itemsPerPage;
    }

    /**
     * 取得した最後書き込みNO
     * @param itemsLastId 取得した最後書き込みNO
     */
    public final void setItemsLastId(String itemsLastId) {
        mItemsLastId = itemsLastId;
    }

    public static final Parcelable.Creator<SearchPosts> CREATOR = new Parcelable.Creator<SearchPosts>() {
        @Override
        public SearchPosts createFromParcel(Parcel in) {
            return new SearchPosts(in);
        }

        @Override
        public SearchPosts[] newArray(int size) {
            return new SearchPosts[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mPosts);
        dest.writeInt(mItemsPerPage);
        // The last id goes last, after the int, mirroring the read sequence in the constructor.
        dest.writeString(mItemsLastId);
    }
}
