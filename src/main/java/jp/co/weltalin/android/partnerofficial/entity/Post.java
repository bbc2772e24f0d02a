package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import json.JsonKey;

/**
 * Post can sit in both post lists and post detail lists through the two marker interfaces it
 * implements.
 */
public class Post implements Parcelable, PostListData, PostDetailListData {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = Post.class.getSimpleName();

  /**
   * post_type.
   */
  @JsonKey("post_type") private String mPostType;

  /**
   * body.
   */
  @JsonKey("body") private String mBody;

  /**
   * post_time.
   */
  @JsonKey("post_time") private String mPostTime;

  /**
   * id.
   */
  @JsonKey("id") private String mId;

  /**
   * image_url.
   */
  @JsonKey("image_url") private String mImageUrl;

  /**
   * thumb_url.
   */
  @JsonKey("thumb_url") private String mThumbUrl;

  /**
   * image_path.
   */
  @JsonKey("image_path") private String mImagePath;

  /**
   * like.
   */
  @JsonKey("like") private boolean mLike;

  /**
   * like_count.
   */
  @JsonKey("like_count") private int mLikeCount;

  /**
   * pid.
   */
  @JsonKey("pid") private String mPid;

  /**
   * profile.
   */
  @JsonKey("profile") private Profile mProfile;

  /**
   * tags.
   */
  @JsonKey("tags") private List<Tag> mTags;

  /**
   * time_text.
   */
  @JsonKey("time_text") private String mTimeText;

  /**
   * Article Id.
   */
  @JsonKey("article_id") private String mArticleId;

  /**
   * Group id
   */
  @JsonKey("group_id") private String mGroupId;

  /**
   * Group name
   */
  @JsonKey("group_name") private String mGroupName;

  /**
   * Creator that Android uses to rebuild Posts; it delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
    public Post createFromParcel(Parcel in) {
      return new Post(in);
    }

    public Post[] newArray(int size) {
      return new Post[size];
    }
  };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public Post() {

  }

  /**
   * The read order here is the parcel format and must mirror writeToParcel exactly. One mismatch
   * shifts every later read, for example reading a string where the like byte sits.
   */
  public Post(Parcel parcel) {
    mPostType = parcel.readString();
    mBody = parcel.readString();
    mPostTime = parcel.readString();
    mId = parcel.readString();
    mImageUrl = parcel.readString();
    mThumbUrl = parcel.readString();
    mImagePath = parcel.readString();
    // The like flag travels as a single byte. Any non-zero byte reads back as true.
    mLike = parcel.readByte() != 0;
    mLikeCount = parcel.readInt();
    mPid = parcel.readString();
    // Profile is nested with its own class loader, and a null profile stays null.
    mProfile = parcel.readParcelable(Profile.class.getClassLoader());
    // Tags come back as a new ArrayList made with Tag.CREATOR, or as null if null was written.
    mTags = parcel.createTypedArrayList(Tag.CREATOR);
    mTimeText = parcel.readString();
    mArticleId = parcel.readString();
    mGroupId = parcel.readString();
    mGroupName = parcel.readString();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  /**
   * Get mArticleId
   *
   * @return mArticleId
   */
  public String getArticleId() {
    return mArticleId;
  }

  /**
   * Get mBody
   *
   * @return mBody
   */
  public String getBody() {
    return mBody;
  }

  /**
   * Get Group id
   *
   * @return mGroupId
   */
  public String getGroupId() {
    return mGroupId;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Get Group name
   *
   * @return mGroupName
   */
  public String getGroupName() {
    return mGroupName;
  }

  /**
   * Get mId
   *
   * @return mId
   */
  public String getId() {
    return mId;
  }

  /**
   * Get mImagePath
   *
   * @return mImagePath
   */
  public String getImagePath() {
    return mImagePath;
  }

  /**
   * Get mImageUrl
   *
   * @return mImageUrl
   */
  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * like_count
   *
   * @return mLikeCount
   */
  public int getLikeCount() {
    return mLikeCount;
  }

  /**
   * pid
   *
   * @return pid
   */
  public String getPid() {
    return mPid;
  }

  /**
   * post_type
   *
   * @return post_type
   */
  public String getPostType() {
    return mPostType;
  }

  /**
   * profile
   *
   * @return profile
   */
  public Profile getProfile() {
    return mProfile;
  }

  /**
   * tags
   *
   * @return tags
   */
  public List<Tag> getTags() {
    return mTags;
  }

  /**
   * Get mThumbUrl
   *
   * @return mThumbUrl
   */
  public String getThumbUrl() {
    return mThumbUrl;
  }

  /**
   * mTimeText
   *
   * @return mTimeText
   */
  public String getTimeText() {
    return mTimeText;
  }

  /**
   * mLike
   *
   * @return mLike
   */
  public boolean isLike() {
    return mLike;
  }

  /**
   * Set Article Id
   *
   * @param articleId Insert Article Id
   */
  public void setArticleId(String articleId) {
    mArticleId = articleId;
  }

  /**
   * Set mBody
   *
   * @param body Insert Body
   */
  public void setBody(String body) {
    mBody = body;
  }

  /**
   * Set mGroupId
   *
   * @param groupId Insert Id
   */
  public void setGroupId(String groupId) {
    mGroupId = groupId;
  }

  /**
   * Set mGroupName
   *
   * @param groupName Insert Name
   */
  public void setGroupName(String groupName) {
    mGroupName = groupName;
  }

  /**
   * Writes the same sixteen fields in the same order the Parcel constructor reads them. A new
   * field must go at the same position in both methods.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(mPostType);
    parcel.writeString(mBody);
    parcel.writeString(mPostTime);
    parcel.writeString(mId);
    parcel.writeString(mImageUrl);
    parcel.writeString(mThumbUrl);
    parcel.writeString(mImagePath);
    // The boolean is stored as byte 1 or 0, matching the readByte() != 0 check on the read side.
    parcel.writeByte((byte) (mLike ? 1 : 0));
    parcel.writeInt(mLikeCount);
    parcel.writeString(mPid);
    parcel.writeParcelable(mProfile, 0);
    // Each Tag is written through its own writeToParcel, and a null list reads back as null.
    parcel.writeTypedList(mTags);
    parcel.writeString(mTimeText);
    parcel.writeString(mArticleId);
    parcel.writeString(mGroupId);
    parcel.writeString(mGroupName);
  }

  /**
   * Set mId
   *
   * @param id Insert Id
   */
  public void setId(String id) {
    mId = id;
  }

  /**
   * Set mImagePath
   *
   * @param imagePath Insert ImagePath
   */
  public void setImagePath(String imagePath) {
    mImagePath = imagePath;
  }

  /**
   * Set mImageUrl
   *
   * @param imageUrl Insert ImageUrl
   */
  public void setImageUrl(String imageUrl) {
    mImageUrl = imageUrl;
  }

  /**
   * Set mLike
   *
   * @param like Insert Like
   */
  public void setLike(boolean like) {
    mLike = like;
  }

  /**
   * Set mLikeCount
   *
   * @param likeCount Insert LikeCount
   */
  public void setLikeCount(int likeCount) {
    mLikeCount = likeCount;
  }

  /**
   * Set mPid
   *
   * @param pid Insert Pid
   */
  public void setPid(String pid) {
    mPid = pid;
  }

  /**
   * Set mPostTime
   *
   * @param postTime Insert PostTime
   */
  public void setPostTime(String postTime) {
    mPostTime = postTime;
  }

  /**
   * Set mPostType
   *
   * @param postType Insert PostType
   */
  public void setPostType(String postType) {
    mPostType = postType;
  }

  /**
   * Set mProfile
   *
   * @param profile Insert Profile
   */
  public void setProfile(Profile profile) {
    mProfile = profile;
  }

  /**
   * Set mTags
   *
   * @param tags Insert Tag
   */
  public void setTags(List<Tag> tags) {
    mTags = tags;
  }

  /**
   * Set mThumbUrl
   *
   * @param thumbUrl Insert ThumbUrl
   */
  public void setThumbUrl(String thumbUrl) {
    mThumbUrl = thumbUrl;
  }

  /**
   * Set mTimeText
   *
   * @param timeText Insert TimeText
   */
  public void setTimeText(String timeText) {
    mTimeText = timeText;
  }

}
