/*
 * Holds the likes on one post together with that post's id, body, like count and tags, plus the id
 * of the last item fetched and a page size, as mapped from JSON keys by Gson. It travels as a
 * Parcelable whose seven fields are written and read in one shared order: likes, last id, page
 * size, post id, body, like count, tags. No start index is kept; the last item's id is kept
 * instead.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.entity.Tag;

import com.google.gson.annotations.SerializedName;

/**
 * いいね!一覧
 */
public class GetLikes implements Parcelable {
    private static final String TAG = "GetLikes";
    // いいね!一覧
    @SerializedName("likes")
    private List<Like> mLikes;
    // 取得した最後の書き込みNO
    @SerializedName("items_last_id")
    private String mItemsLastId;
    // 表示件数
    @SerializedName("items_per_page")
    private int mItemsPerPage;
    /**
     * Post id from the post_id key; it has no getter here but is still carried through the parcel.
     */
    @SerializedName("post_id")
    private String mPostId;
    // 投稿本文
    @SerializedName("post_body")
    private String mPostBody;
    // いいね!数
    @SerializedName("like_count")
    private int mLikeCount;
    // タグ情報
    @SerializedName("tags")
    private List<Tag> mTags;

    public GetLikes() {}

    /**
     * Two typed lists bracket the scalar fields, and each createTypedArrayList must use the same
     * element type that writeTypedList stored at that position.
     */
    public GetLikes(Parcel in) {
        mLikes = in.createTypedArrayList(Like.CREATOR);
        mItemsLastId = in.readString();
        mItemsPerPage = in.readInt();
        mPostId = in.readString();
        mPostBody = in.readString();
        mLikeCount = in.readInt();
        // Tags come last, rebuilt through Tag.CREATOR; a null list stays null.
        mTags = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Creator<GetLikes> CREATOR = new Creator<GetLikes>() {
        @Override
        public GetLikes createFromParcel(Parcel in) {
            return new GetLikes(in);
        }

        @Override
        public GetLikes[] newArray(int size) {
            return new GetLikes[size];
        }
    };

    public final List<Like> getLikes() {
        return mLikes;
    }

    public final String getItemsLastId() {
        return mItemsLastId;
    }

    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    public final int getLikeCount() {
        return mLikeCount;
    }

    public final List<Tag> getTags() {
        return mTags;
    }

    public final void setLikes(ArrayList likes) {
        // Keeps the given list by reference.
        mLikes = likes;
    }

    public final void setTags(ArrayList tags) {
        mTags = tags;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
    /**
     * A field added here must also be read at the same position in the Parcel constructor, or
     * every later field reads the wrong bytes.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mLikes);
        dest.writeString(mItemsLastId);
        dest.writeInt(mItemsPerPage);
        dest.writeString(mPostId);
        dest.writeString(mPostBody);
        dest.writeInt(mLikeCount);
        dest.writeTypedList(mTags);
    }
}
