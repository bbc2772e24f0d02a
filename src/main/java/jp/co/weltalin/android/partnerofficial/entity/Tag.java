package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Implements both marker interfaces, so one Tag can be placed in a TagListData list and used as
 * TimelineTabData.
 */
public class Tag implements Parcelable, TagListData, TimelineTabData {

    /**
     * タグID
     */
    @SerializedName("id")
    private String mId;
    /**
     * タグ名
     */
    @SerializedName("name")
    private String mName;
    /**
     * タイプ
     */
    @SerializedName("type")
    private String mType;
    /**
     * グループID
     */
    @SerializedName("group_id")
    private String mGroupId;
    /**
     * 記事ID
     */
    @SerializedName("article_id")
    private String mArticleId;
    /**
     * 全件タグフラグ
     */
    @SerializedName("is_common")
    private boolean mIsCommon;
    /**
     * 記事件数
     */
    @SerializedName("entry_count")
    private int mEntryCount;

    /**
     * Default Constructor
     */
    public Tag() {
        /* Do Nothing */
    }

    /**
     * Read order: id, name, type, group ID, article ID, common flag as a byte, entry count as an
     * int. writeToParcel writes the same sequence, and both must change together.
     */
    public Tag(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mType = in.readString();
        mGroupId = in.readString();
        mArticleId = in.readString();
        mIsCommon = in.readByte() != 0;
        mEntryCount = in.readInt();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public final Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public final Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    /**
     * タグIDを取得する。
     * @return タグID
     */
    public final String getId() {
        return this.mId;
    }

    /**
     * タグ名を取得する。
     * @return タグ名
     */
    public final String getName() {
        return this.mName;
    }

    /**
     * タイプを取得する。
     * @return タイプ
     */
    public final String getType() {
        return this.mType;
    }

    /**
     * グループIDを取得する。
     * @return グループID
     */
    public final String getGroupId() {
        return this.mGroupId;
    }

    /**
     * 記事IDを取得する。
     * @return 記事ID
     */
    public final String getArticleId() {
        return this.mArticleId;
    }

    /**
     * 全件タグフラグを取得する。
     * @return 全件タグフラグ
     */
    public final boolean isCommon() {
        return this.mIsCommon;
    }

    /**
     * set to Article the ArticleID.
     * @param articleID The ArticleID to set.
     */
    public final void setArticleId(String articleID) {
        this.mArticleId = articleID;
    }

    /**
     * set to EntryCount.
     *
     * @param entryCount EntryCount.
     */
    public final void setEntryCount(int entryCount) {
        // No getter exists for the entry count in this class; the value is only stored and carried
        // through the parcel.
        mEntryCount = entryCount;
    }

    /**
     * set to Group the GroupID.
     *
     * @param groupID The GroupID to set.
     */
    public final void setGroupId(String groupID) {
        this.mGroupId = groupID;
    }

    /**
     * set to Id.
     *
     * @param id The Id to set.
     */
    public final void setId(String id) {
        this.mId = id;
    }

    /**
     * set to if it is a common.
     *
     * @param isCommon Whether it is common.
     */
    public final void setCommon(boolean isCommon) {
        this.mIsCommon = isCommon;
    }

    /**
     * set to Name.
     *
     * @param name The name to set.
     */
    public final void setName(String name) {
        this.mName = name;
    }

    /**
     * set to type.
     *
     * @param type The type to set.
     */
    public final void setType(String type) {
        this.mType = type;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeString(mGroupId);
        dest.writeString(mArticleId);
        // The byte is 1 for true and 0 for false; the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte(mIsCommon ? (byte) 1 : 0);
        dest.writeInt(mEntryCount);
    }
}
