/*
 * Holds one member profile as a mutable bean whose fields Gson fills from JSON through the
 * @SerializedName keys, and which Android can copy between components as a Parcel. The Parcel
 * constructor reads every field in exactly the order writeToParcel writes them, so the two methods
 * form one format. A field added, removed or moved in one must change at the same spot in the
 * other, or every later read lands on the wrong field. A handful of fields carry no JSON key and
 * are filled by setters or carried through the Parcel. equals and hashCode both cover every field,
 * which keeps the rule that equal objects have equal hashes.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

import com.google.gson.annotations.SerializedName;

public class Profile implements Parcelable, ProfileSearchData {

    /**
     * Android looks up this static field by the name CREATOR when unparcelling a Profile, so it
     * must stay public, static and named exactly so.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume bytes in the same order
            // writeToParcel produced them.
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            // Returns an array of null slots of the requested size, which the framework fills when
            // it reads Profile arrays.
            return new Profile[size];
        }
    };

    @SerializedName("pid")
    private String mPid;

    @SerializedName("ultkey")
    private String mUltKey;

    @SerializedName("post_count")
    private int mPostCount;

    @SerializedName("nice_count")
    private int mNiceCount;

    @SerializedName("rating_count")
    private int mRatingCount;

    /**
     * Crosses a Parcel as its string value rather than as the enum, and is rebuilt with
     * NiceStatus.fromValue on the way back.
     */
    @SerializedName("nice_status")
    private NiceStatus mNiceStatus;

    @SerializedName("sms_auth")
    private boolean mSmsAuth;

    @SerializedName("reply_well")
    private boolean mReplyWell;

    @SerializedName("activity_status")
    private String mActivityStatus;

    /**
     * Wrapped in TextJudge like mMyDesc, and parcelled as a nested Parcelable rather than as plain
     * text.
     */
    @SerializedName("nickname")
    private TextJudge mNickName;

    @SerializedName("is_new")
    private boolean mIsNew;
    @SerializedName("is_yellow")
    private boolean mIsYellow;

    private Integer mListIndex;

    @SerializedName("age")
    private int mAge;

    @SerializedName("burst")
    private boolean mBurst;

    @SerializedName("affinity")
    private int mAffinity;

    @SerializedName("locid")
    private String mLocId;

    @SerializedName("birthplace")
    private String mBirthplace;

    @SerializedName("living")
    private String mLiving;

    @SerializedName("holiday")
    private String mHoliday;

    @SerializedName("housework")
    private String mHousework;

    @SerializedName("meet_plan")
    private String mMeetPlan;

    @SerializedName("language")
    private String mLanguage;

    @SerializedName("humor")
    private String mHumor;

    @SerializedName("blood_type")
    private String mBloodType;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("social")
    private String mSocial;

    /**
     * Boxed so an absent height can stay null; the Parcel code writes it with writeValue for the
     * same reason, since writeInt could not carry null.
     */
    @SerializedName("height")
    private Integer mHeight;

    @SerializedName("body_type")
    private String mBodyType;

    @SerializedName("drinking")
    private String mDrinking;

    @SerializedName("smoking")
    private String mSmoking;

    @SerializedName("income")
    private String mIncome;

    @SerializedName("marital_status")
    private String mMaritalStatus;

    @SerializedName("house_moving")
    private String mHouseMoving;

    @SerializedName("gender_pref")
    private String mGenderPref;

    @SerializedName("has_kids")
    private String mHasKids;

    @SerializedName("more_kids")
    private String mMoreKids;

    @SerializedName("education")
    private String mEducation;

    @SerializedName("occupation")
    private String mOccupation;

    @SerializedName("expense")
    private String mExpense;

    @SerializedName("brother")
    private String mBrother;

    @SerializedName("wed_commitment")
    private String mWedCommitment;

    @SerializedName("has_photo")
    private boolean mHasPhoto;

    @SerializedName("main_photo")
    private ProfilePhoto mMainPhoto;

    @SerializedName("tags")
    private List<Tag> mTags;

    @SerializedName("sub_photos")
    private List<ProfilePhoto> mSubPhotos;

    private String mPhRequestingMainCreatedAt;
    private String mPhRequestingSubCreatedAt;

    @SerializedName("my_desc")
    private TextJudge mMyDesc;

    @SerializedName("interest_list")
    private List<Interest> mInterestList;

    @SerializedName("posts")
    private List<Post> mPosts;

    /**
     * A boxed Boolean, so it has three states: true, false, and null when no value was given; the
     * Parcel code keeps the null.
     */
    @SerializedName("is_24h_withdrawal")
    private Boolean mIs24hWithdrawal;

    @SerializedName("abuse_prs")
    private Boolean mAbusePrs;

    /**
     * A plain int with no JSON key that defaults to 0; it is carried through the Parcel and
     * compared in equals like the data fields.
     */
    private int mChangeNiceIndex;

    @SerializedName("hashpid")
    private String hashPid;

    @SerializedName("is_ekyc_confirmed")
    private boolean isEkycConfirmed;


    /**
     * Null means no block status has been set; the Parcel code encodes that null as -1.
     */
    private ProfileViewHelper.ProfileBlockStatus mBlockStatus = null;

    public Profile() {
    }

    /**
     * Rebuilds a profile by reading fields strictly in writeToParcel's order. The reads carry no
     * names or tags, so any mismatch in order or type silently assigns values to the wrong fields
     * or fails further on.
     */
    public Profile(Parcel in) {
        mActivityStatus = in.readString();
        mAffinity = in.readInt();
        mAge = in.readInt();
        mBirthplace = in.readString();
        mBloodType = in.readString();
        mBodyType = in.readString();
        mBrother = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        mBurst = in.readByte() != 0;
        mDrinking = in.readString();
        mEducation = in.readString();
        mExpense = in.readString();
        mGender = in.readString();
        mGenderPref = in.readString();
        mHasKids = in.readString();
        mHasPhoto = in.readByte() != 0;
        // readValue pairs with writeValue and returns null when null was written, which is why
        // mHeight is an Integer rather than an int.
        mHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        mHoliday = in.readString();
        mHouseMoving = in.readString();
        mHousework = in.readString();
        mHumor = in.readString();
        mIncome = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a missing
        // interest list stays null instead of becoming empty.
        mInterestList = in.createTypedArrayList(Interest.CREATOR);
        mIsNew = in.readByte() != 0;
        mLanguage = in.readString();
        mLiving = in.readString();
        mLocId = in.readString();
        // The class loader lets the framework find ProfilePhoto when it reads the nested object's
        // class name; a null main photo reads back as null.
        mMainPhoto = in.readParcelable(ProfilePhoto.class.getClassLoader());
        mMaritalStatus = in.readString();
        mMeetPlan = in.readString();
        mMoreKids = in.readString();
        // mMyDesc and later mNickName are TextJudge objects read the same way as the main photo,
        // so either may come back null.
        mMyDesc = in.readParcelable(TextJudge.class.getClassLoader());
        mNiceCount = in.readInt();
        mRatingCount = in.readInt();
        // The nice status arrives as the string from getValue, or as null when the writer had no
        // status; mapping null back is left to NiceStatus.fromValue.
        mNiceStatus = NiceStatus.fromValue(in.readString());
        mNickName = in.readParcelable(TextJudge.class.getClassLoader());
        mOccupation = in.readString();
        mPid = in.readString();
        mPhRequestingMainCreatedAt = in.readString();
        mPhRequestingSubCreatedAt = in.readString();
        mPostCount = in.readInt();
        mPosts = in.createTypedArrayList(Post.CREATOR);
        mReplyWell = in.readByte() != 0;
        mSmoking = in.readString();
        mSmsAuth = in.readByte() != 0;
        mSocial = in.readString();
        mSubPhotos = in.createTypedArrayList(ProfilePhoto.CREATOR);
        mTags = in.createTypedArrayList(Tag.CREATOR);
        mWedCommitment = in.readString();
        mIsYellow = in.readByte() != 0;
        mUltKey = in.readString();
        // Both nullable flags are read with readValue, matching the writeValue calls, so a flag
        // that was never set stays null.
        mIs24hWithdrawal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mAbusePrs = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Block status is stored as an ordinal, with -1 standing for null. For example, -1 gives
        // null and 2 gives the third constant of ProfileBlockStatus.values(). The mapping only
        // holds if the writer and reader share the same constant order.
        int tmpMBlockStatus = in.readInt();
        mBlockStatus = tmpMBlockStatus == -1 ? null : ProfileViewHelper.ProfileBlockStatus.values()[tmpMBlockStatus];
        // mListIndex, mChangeNiceIndex, hashPid and isEkycConfirmed come last, mirroring the tail
        // of writeToParcel.
        mListIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        mChangeNiceIndex = in.readInt();
        hashPid = in.readString();
        isEkycConfirmed = in.readByte() != 0;
    }

    /**
     * Zero signals that the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the format that the Parcel constructor reads back, so edit both
        // together.
        dest.writeString(mActivityStatus);
        dest.writeInt(mAffinity);
        dest.writeInt(mAge);
        dest.writeString(mBirthplace);
        dest.writeString(mBloodType);
        dest.writeString(mBodyType);
        dest.writeString(mBrother);
        // Each primitive boolean is written as one byte so the reader can restore it with a != 0
        // test.
        dest.writeByte((byte) (mBurst ? 1 : 0));
        dest.writeString(mDrinking);
        dest.writeString(mEducation);
        dest.writeString(mExpense);
        dest.writeString(mGender);
        dest.writeString(mGenderPref);
        dest.writeString(mHasKids);
        dest.writeByte((byte) (mHasPhoto ? 1 : 0));
        // writeValue records a type marker ahead of the value, which lets a null Integer or
        // Boolean survive the trip.
        dest.writeValue(mHeight);
        dest.writeString(mHoliday);
        dest.writeString(mHouseMoving);
        dest.writeString(mHousework);
        dest.writeString(mHumor);
        dest.writeString(mIncome);
        // writeTypedList writes the element count, or -1 for a null list, followed by each
        // element's own writeToParcel output.
        dest.writeTypedList(mInterestList);
        dest.writeByte((byte) (mIsNew ? 1 : 0));
        dest.writeString(mLanguage);
        dest.writeString(mLiving);
        dest.writeString(mLocId);
        // flags is passed through unchanged so nested parcelables see the same write context as
        // this object.
        dest.writeParcelable(mMainPhoto, flags);
        dest.writeString(mMaritalStatus);
        dest.writeString(mMeetPlan);
        dest.writeString(mMoreKids);
        dest.writeParcelable(mMyDesc, flags);
        dest.writeInt(mNiceCount);
        dest.writeInt(mRatingCount);
        // Only the enum's string value is written, with null kept as a null string, so the reader
        // depends on NiceStatus.fromValue accepting every value that getValue can produce.
        dest.writeString(mNiceStatus == null ? null : mNiceStatus.getValue());
        dest.writeParcelable(mNickName, flags);
        dest.writeString(mOccupation);
        dest.writeString(mPid);
        dest.writeString(mPhRequestingMainCreatedAt);
        dest.writeString(mPhRequestingSubCreatedAt);
        dest.writeInt(mPostCount);
        dest.writeTypedList(mPosts);
        dest.writeByte((byte) (mReplyWell ? 1 : 0));
        dest.writeString(mSmoking);
        dest.writeByte((byte) (mSmsAuth ? 1 : 0));
        dest.writeString(mSocial);
        dest.writeTypedList(mSubPhotos);
        dest.writeTypedList(mTags);
        dest.writeString(mWedCommitment);
        dest.writeByte((byte) (mIsYellow ? 1 : 0));
        dest.writeString(mUltKey);
        dest.writeValue(mIs24hWithdrawal);
        dest.writeValue(mAbusePrs);
        // Writes the constant's ordinal, or -1 when no block status is set; the reader indexes
        // values() with it.
        dest.writeInt(mBlockStatus == null ? -1 : mBlockStatus.ordinal());
        dest.writeValue(mListIndex);
        dest.writeInt(mChangeNiceIndex);
        dest.writeString(hashPid);
        // The last field written must be the last field read; here that is isEkycConfirmed, as a
        // single byte.
        dest.writeByte((byte) (this.isEkycConfirmed ? 1 : 0));
    }

    public final ProfilePhoto getMainPhoto() {
        return mMainPhoto;
    }

    public final void setMainPhoto(final ProfilePhoto mainPhoto) {
        this.mMainPhoto = mainPhoto;
    }

    public final String getPhRequestingMainCreatedAt() {
        return mPhRequestingMainCreatedAt;
    }

    public final void setPhRequestingMainCreatedAt(final String phRequestingMainCreatedAt) {
        this.mPhRequestingMainCreatedAt = phRequestingMainCreatedAt;
    }

    public final String getPhRequestingSubCreatedAt() {
        return mPhRequestingSubCreatedAt;
    }

    public final void setPhRequestingSubCreatedAt(final String phRequestingSubCreatedAt) {
        this.mPhRequestingSubCreatedAt = phRequestingSubCreatedAt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * profile and its equals and hashCode results.
     */
    public final List<Post> getPosts() {
        return mPosts;
    }

    public final List<Tag> getTags() {
        return mTags;
    }

    public final List<ProfilePhoto> getSubPhotos() {
        return mSubPhotos;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * profile.
     */
    public final void setSubPhotos(final List<ProfilePhoto> subPhotos) {
        this.mSubPhotos = subPhotos;
    }

    public final void setPosts(final List<Post> posts) {
        this.mPosts = posts;
    }

    public final void setTags(final List<Tag> tags) {
        this.mTags = tags;
    }

    public final int getAge() {
        return mAge;
    }

    public final void setAge(final int age) {
        this.mAge = age;
    }

    public final String getMaritalStatus() {
        return mMaritalStatus;
    }

    public final void setMaritalStatus(final String maritalStatus) {
        this.mMaritalStatus = maritalStatus;
    }

    public final String getLiving() {
        return mLiving;
    }

    public final void setLiving(final String living) {
        this.mLiving = living;
    }

    /**
     * May return null when the flag was never set; unboxing it straight into a boolean would then
     * throw NullPointerException.
     */
    public final Boolean getAbusePrs() {
        return mAbusePrs;
    }

    public final void setAbusePrs(Boolean isAbusePrs) {
        this.mAbusePrs = isAbusePrs;
    }

    public final String getActivityStatus() {
        return mActivityStatus;
    }

    public final void setActivityStatus(final String activityStatus) {
        this.mActivityStatus = activityStatus;
    }

    public final int getAffinity() {
        return mAffinity;
    }

    public final void setAffinity(final int affinity) {
        this.mAffinity = affinity;
    }

    public final String getHasKids() {
        return mHasKids;
    }

    public final void setHasKids(final String hasKids) {
        this.mHasKids = hasKids;
    }

    public final String getBirthplace() {
        return mBirthplace;
    }

    public final void setBirthplace(final String birthplace) {
        this.mBirthplace = birthplace;
    }

    public final String getBloodType() {
        return mBloodType;
    }

    public final void setBloodType(final String bloodType) {
        this.mBloodType = bloodType;
    }

    public final String getBodyType() {
        return mBodyType;
    }

    public final void setBodyType(final String bodyType) {
        this.mBodyType = bodyType;
    }

    public final boolean isBurst() {
        return mBurst;
    }

    public final void setBurst(final boolean burst) {
        this.mBurst = burst;
    }

    public final boolean isYellow() {
        return mIsYellow;
    }

    public final void setYellow(final boolean isYellow) {
        this.mIsYellow = isYellow;
    }

    public final boolean isEkycConfirmed() {
        return isEkycConfirmed;
    }

    public final void setEkycConfirmed(final boolean isEkycConfirmed) {
        this.isEkycConfirmed = isEkycConfirmed;
    }

    public final String getBrother() {
        return mBrother;
    }

    public final void setBrother(final String brother) {
        this.mBrother = brother;
    }

    public final String getDrinking() {
        return mDrinking;
    }

    public final void setDrinking(final String drinking) {
        this.mDrinking = drinking;
    }

    public final String getSmoking() {
        return mSmoking;
    }

    public final void setSmoking(final String smoking) {
        this.mSmoking = smoking;
    }

    public final String getEducation() {
        return mEducation;
    }

    public final void setEducation(final String education) {
        this.mEducation = education;
    }

    public final String getExpense() {
        return mExpense;
    }

    public final void setExpense(final String expense) {
        this.mExpense = expense;
    }

    public final String getGender() {
        return mGender;
    }

    public final void setGender(final String gender) {
        this.mGender = gender;
    }

    public final String getGenderPref() {
        return mGenderPref;
    }

    public final void setGenderPref(final String genderPref) {
        this.mGenderPref = genderPref;
    }

    public final String getHoliday() {
        return mHoliday;
    }

    public final void setHoliday(final String holiday) {
        this.mHoliday = holiday;
    }

    public final boolean isHasPhoto() {
        return mHasPhoto;
    }

    public final void setHasPhoto(final boolean hasPhoto) {
        this.mHasPhoto = hasPhoto;
    }

    /**
     * Null when no height is known, so callers must check before unboxing.
     */
    public final Integer getHeight() {
        return mHeight;
    }

    public final void setHeight(final Integer height) {
        this.mHeight = height;
    }

    public final String getHouseMoving() {
        return mHouseMoving;
    }

    public final void setHouseMoving(final String houseMoving) {
        this.mHouseMoving = houseMoving;
    }

    public final String getHousework() {
        return mHousework;
    }

    public final void setHousework(final String housework) {
        this.mHousework = housework;
    }

    public final String getHumor() {
        return mHumor;
    }

    public final void setHumor(final String humor) {
        this.mHumor = humor;
    }

    public final String getIncome() {
        return mIncome;
    }

    public final void setIncome(final String income) {
        this.mIncome = income;
    }

    public final List<Interest> getInterestList() {
        return mInterestList;
    }

    public final void setInterestList(final List<Interest> interestList) {
        this.mInterestList = interestList;
    }

    public final boolean isNew() {
        return mIsNew;
    }

    public final void setNew(final boolean isNew) {
        this.mIsNew = isNew;
    }

    public final String getLanguage() {
        return mLanguage;
    }

    public final void setLanguage(final String language) {
        this.mLanguage = language;
    }

    public final String getLocId() {
        return mLocId;
    }

    public final void setLocId(final String locId) {
        this.mLocId = locId;
    }

    public final String getMeetPlan() {
        return mMeetPlan;
    }

    public final void setMeetPlan(final String meetPlan) {
        this.mMeetPlan = meetPlan;
    }

    public final String getMoreKids() {
        return mMoreKids;
    }

    public final void setMoreKids(final String moreKids) {
        this.mMoreKids = moreKids;
    }

    public final TextJudge getMyDesc() {
        return mMyDesc;
    }

    public final void setMyDesc(final TextJudge myDesc) {
        this.mMyDesc = myDesc;
    }

    public final int getNiceCount() {
        return mNiceCount;
    }

    public final void setNiceCount(final int niceCount) {
        this.mNiceCount = niceCount;
    }

    /**
     * The class has no setter for the rating count, so only Gson or the Parcel constructor fill
     * it.
     */
    public final int getRatingCount() {
        return mRatingCount;
    }

    public final NiceStatus getNiceStatus() {
        return mNiceStatus;
    }

    /**
     * A null status is accepted here; writeToParcel then writes it as a null string.
     */
    public final void setNiceStatus(final NiceStatus niceStatus) {
        this.mNiceStatus = niceStatus;
    }

    public final TextJudge getNickName() {
        return mNickName;
    }

    public final void setNickName(final TextJudge nickName) {
        this.mNickName = nickName;
    }

    public final String getOccupation() {
        return mOccupation;
    }

    public final void setOccupation(final String occupation) {
        this.mOccupation = occupation;
    }

    public final String getPid() {
        return mPid;
    }

    public final void setPid(final String pid) {
        this.mPid = pid;
    }

    public final int getPostCount() {
        return mPostCount;
    }

    public final void setPostCount(final int postCount) {
        this.mPostCount = postCount;
    }

    public final boolean isReplyWell() {
        return mReplyWell;
    }

    public final void setReplyWell(final boolean replyWell) {
        this.mReplyWell = replyWell;
    }

    public final boolean isSmsAuth() {
        return mSmsAuth;
    }

    public final void setSmsAuth(final boolean smsAuth) {
        this.mSmsAuth = smsAuth;
    }

    public final String getSocial() {
        return mSocial;
    }

    public final void setSocial(final String social) {
        this.mSocial = social;
    }

    public final String getWedCommitment() {
        return mWedCommitment;
    }

    public final void setWedCommitment(final String wedCommitment) {
        this.mWedCommitment = wedCommitment;
    }

    public final int getChangeNiceIndex() {
        return mChangeNiceIndex;
    }

    public final void setChangeNiceIndex(int mChangeNiceIndex) {
        this.mChangeNiceIndex = mChangeNiceIndex;
    }

    public final String getUltKey() {
        return mUltKey;
    }

    public final void setUltKey(String mUltKey) {
        this.mUltKey = mUltKey;
    }

    /**
     * Returns null until a block status is set through setBlockStatus or restored from a Parcel.
     */
    public final ProfileViewHelper.ProfileBlockStatus getBlockStatus() {
        return mBlockStatus;
    }

    /**
     * Passing null clears the status, which then parcels as -1.
     */
    public final void setBlockStatus(final ProfileViewHelper.ProfileBlockStatus blockStatus) {
        this.mBlockStatus = blockStatus;
    }

    /**
     * Null unless a list index was set through setListIndex or restored from a Parcel.
     */
    public final Integer getListIndex() {
        return mListIndex;
    }

    public final void setListIndex(final Integer listIndex) {
        this.mListIndex = listIndex;
    }

    public void setHashPid(String hashPid) {
        this.hashPid = hashPid;
    }

    public String getHashPid() {
        return hashPid;
    }

    /**
     * Three-valued like getAbusePrs: null means the value was never supplied.
     */
    public final Boolean getIs24hWithdrawal() {
        return mIs24hWithdrawal;
    }

    public final void setIs24hWithdrawal(Boolean is24hWithdrawal) {
        this.mIs24hWithdrawal = is24hWithdrawal;
    }

    /**
     * Compares every field of both profiles, including the list index, change-nice index and block
     * status, so two copies with the same pid differ once any of those differ.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null. Because equals is final, no subclass can redefine it and
        // break symmetry.
        if (!(o instanceof Profile)) return false;

        Profile profile = (Profile) o;

        if (mAffinity != profile.mAffinity) return false;
        if (mAge != profile.mAge) return false;
        if (mBurst != profile.mBurst) return false;
        if (mHasPhoto != profile.mHasPhoto) return false;
        if (mIsNew != profile.mIsNew) return false;
        if (mNiceCount != profile.mNiceCount) return false;
        if (mRatingCount != profile.mRatingCount) return false;
        if (mPostCount != profile.mPostCount) return false;
        if (mReplyWell != profile.mReplyWell) return false;
        if (mSmsAuth != profile.mSmsAuth) return false;
        if (mIsYellow != profile.mIsYellow) return false;
        if (mChangeNiceIndex != profile.mChangeNiceIndex) return false;
        // Each nullable field uses the same pattern: two nulls match, a null and a non-null
        // differ, and otherwise the field's own equals decides.
        if (mActivityStatus != null ? !mActivityStatus.equals(profile.mActivityStatus) : profile.mActivityStatus != null)
            return false;
        if (mBirthplace != null ? !mBirthplace.equals(profile.mBirthplace) : profile.mBirthplace != null)
            return false;
        if (mBloodType != null ? !mBloodType.equals(profile.mBloodType) : profile.mBloodType != null)
            return false;
        if (mBodyType != null ? !mBodyType.equals(profile.mBodyType) : profile.mBodyType != null)
            return false;
        if (mBrother != null ? !mBrother.equals(profile.mBrother) : profile.mBrother != null)
            return false;
        if (mDrinking != null ? !mDrinking.equals(profile.mDrinking) : profile.mDrinking != null)
            return false;
        if (mEducation != null ? !mEducation.equals(profile.mEducation) : profile.mEducation != null)
            return false;
        if (mExpense != null ? !mExpense.equals(profile.mExpense) : profile.mExpense != null)
            return false;
        if (mGender != null ? !mGender.equals(profile.mGender) : profile.mGender != null)
            return false;
        if (mGenderPref != null ? !mGenderPref.equals(profile.mGenderPref) : profile.mGenderPref != null)
            return false;
        if (mHasKids != null ? !mHasKids.equals(profile.mHasKids) : profile.mHasKids != null)
            return false;
        if (mHeight != null ? !mHeight.equals(profile.mHeight) : profile.mHeight != null)
            return false;
        if (mHoliday != null ? !mHoliday.equals(profile.mHoliday) : profile.mHoliday != null)
            return false;
        if (mHouseMoving != null ? !mHouseMoving.equals(profile.mHouseMoving) : profile.mHouseMoving != null)
            return false;
        if (mHousework != null ? !mHousework.equals(profile.mHousework) : profile.mHousework != null)
            return false;
        if (mHumor != null ? !mHumor.equals(profile.mHumor) : profile.mHumor != null)
            return false;
        if (mIncome != null ? !mIncome.equals(profile.mIncome) : profile.mIncome != null)
            return false;
        // Lists compare element by element in order, so the same interests in a different order
        // make the profiles unequal.
        if (mInterestList != null ? !mInterestList.equals(profile.mInterestList) : profile.mInterestList != null)
            return false;
        if (mLanguage != null ? !mLanguage.equals(profile.mLanguage) : profile.mLanguage != null)
            return false;
        if (mLiving != null ? !mLiving.equals(profile.mLiving) : profile.mLiving != null)
            return false;
        if (mLocId != null ? !mLocId.equals(profile.mLocId) : profile.mLocId != null)
            return false;
        if (mMainPhoto != null ? !mMainPhoto.equals(profile.mMainPhoto) : profile.mMainPhoto != null)
            return false;
        if (mMaritalStatus != null ? !mMaritalStatus.equals(profile.mMaritalStatus) : profile.mMaritalStatus != null)
            return false;
        if (mMeetPlan != null ? !mMeetPlan.equals(profile.mMeetPlan) : profile.mMeetPlan != null)
            return false;
        if (mMoreKids != null ? !mMoreKids.equals(profile.mMoreKids) : profile.mMoreKids != null)
            return false;
        if (mMyDesc != null ? !mMyDesc.equals(profile.mMyDesc) : profile.mMyDesc != null)
            return false;
        // Enum constants are singletons, so a reference comparison is enough and also treats two
        // nulls as equal.
        if (mNiceStatus != profile.mNiceStatus) return false;
        if (mNickName != null ? !mNickName.equals(profile.mNickName) : profile.mNickName != null)
            return false;
        if (mOccupation != null ? !mOccupation.equals(profile.mOccupation) : profile.mOccupation != null)
            return false;
        if (mPhRequestingMainCreatedAt != null ? !mPhRequestingMainCreatedAt.equals(profile.mPhRequestingMainCreatedAt) : profile.mPhRequestingMainCreatedAt != null)
            return false;
        if (mPhRequestingSubCreatedAt != null ? !mPhRequestingSubCreatedAt.equals(profile.mPhRequestingSubCreatedAt) : profile.mPhRequestingSubCreatedAt != null)
            return false;
        if (mPid != null ? !mPid.equals(profile.mPid) : profile.mPid != null)
            return false;
        if (mPosts != null ? !mPosts.equals(profile.mPosts) : profile.mPosts != null)
            return false;
        if (mSmoking != null ? !mSmoking.equals(profile.mSmoking) : profile.mSmoking != null)
            return false;
        if (mSocial != null ? !mSocial.equals(profile.mSocial) : profile.mSocial != null)
            return false;
        if (mSubPhotos != null ? !mSubPhotos.equals(profile.mSubPhotos) : profile.mSubPhotos != null)
            return false;
        if (mTags != null ? !mTags.equals(profile.mTags) : profile.mTags != null)
            return false;
        if (mWedCommitment != null ? !mWedCommitment.equals(profile.mWedCommitment) : profile.mWedCommitment != null)
            return false;
        if (mUltKey != null ? !mUltKey.equals(profile.mUltKey) : profile.mUltKey != null)
            return false;
        if (mIs24hWithdrawal != null ? !mIs24hWithdrawal.equals(profile.mIs24hWithdrawal) : profile.mIs24hWithdrawal != null)
            return false;
        if (mAbusePrs != null ? !mAbusePrs.equals(profile.mAbusePrs) : profile.mAbusePrs != null)
            return false;
        if (getHashPid() != null ? !getHashPid().equals(profile.getHashPid()) : profile.getHashPid() != null)
            return false;
        if (this.isEkycConfirmed != profile.isEkycConfirmed) return false;
        if (mBlockStatus != profile.mBlockStatus) return false;
        // The last field check returns its result directly instead of testing it and then
        // returning true.
        return mListIndex != null ? mListIndex.equals(profile.mListIndex) : profile.mListIndex == null;

    }

    /**
     * Combines the same fields that equals compares, so equal profiles always get equal hashes.
     * Every field is mutable, so changing a profile while it sits in a HashSet or as a HashMap key
     * leaves it in a stale bucket.
     */
    @Override
    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, using 0 for
        // null, 1 or 0 for primitive booleans and the int itself for numbers; int overflow wraps
        // silently.
        int result = mActivityStatus != null ? mActivityStatus.hashCode() : 0;
        result = 31 * result + mAffinity;
        result = 31 * result + mAge;
        result = 31 * result + (mBirthplace != null ? mBirthplace.hashCode() : 0);
        result = 31 * result + (mBloodType != null ? mBloodType.hashCode() : 0);
        result = 31 * result + (mBodyType != null ? mBodyType.hashCode() : 0);
        result = 31 * result + (mBrother != null ? mBrother.hashCode() : 0);
        result = 31 * result + (mBurst ? 1 : 0);
        result = 31 * result + (mDrinking != null ? mDrinking.hashCode() : 0);
        result = 31 * result + (mEducation != null ? mEducation.hashCode() : 0);
        result = 31 * result + (mExpense != null ? mExpense.hashCode() : 0);
        result = 31 * result + (mGender != null ? mGender.hashCode() : 0);
        result = 31 * result + (mGenderPref != null ? mGenderPref.hashCode() : 0);
        result = 31 * result + (mHasKids != null ? mHasKids.hashCode() : 0);
        result = 31 * result + (mHasPhoto ? 1 : 0);
        result = 31 * result + (mHeight != null ? mHeight.hashCode() : 0);
        result = 31 * result + (mHoliday != null ? mHoliday.hashCode() : 0);
        result = 31 * result + (mHouseMoving != null ? mHouseMoving.hashCode() : 0);
        result = 31 * result + (mHousework != null ? mHousework.hashCode() : 0);
        result = 31 * result + (mHumor != null ? mHumor.hashCode() : 0);
        result = 31 * result + (mIncome != null ? mIncome.hashCode() : 0);
        result = 31 * result + (mInterestList != null ? mInterestList.hashCode() : 0);
        result = 31 * result + (mIsNew ? 1 : 0);
        result = 31 * result + (mLanguage != null ? mLanguage.hashCode() : 0);
        result = 31 * result + (mLiving != null ? mLiving.hashCode() : 0);
        result = 31 * result + (mLocId != null ? mLocId.hashCode() : 0);
        result = 31 * result + (mMainPhoto != null ? mMainPhoto.hashCode() : 0);
        result = 31 * result + (mMaritalStatus != null ? mMaritalStatus.hashCode() : 0);
        result = 31 * result + (mMeetPlan != null ? mMeetPlan.hashCode() : 0);
        result = 31 * result + (mMoreKids != null ? mMoreKids.hashCode() : 0);
        result = 31 * result + (mMyDesc != null ? mMyDesc.hashCode() : 0);
        result = 31 * result + mNiceCount;
        result = 31 * result + mRatingCount;
        result = 31 * result + (mNiceStatus != null ? mNiceStatus.hashCode() : 0);
        result = 31 * result + (mNickName != null ? mNickName.hashCode() : 0);
        result = 31 * result + (mOccupation != null ? mOccupation.hashCode() : 0);
        result = 31 * result + (mPhRequestingMainCreatedAt != null ? mPhRequestingMainCreatedAt.hashCode() : 0);
        result = 31 * result + (mPhRequestingSubCreatedAt != null ? mPhRequestingSubCreatedAt.hashCode() : 0);
        result = 31 * result + (mPid != null ? mPid.hashCode() : 0);
        result = 31 * result + mPostCount;
        result = 31 * result + (mPosts != null ? mPosts.hashCode() : 0);
        result = 31 * result + (mReplyWell ? 1 : 0);
        result = 31 * result + (mSmoking != null ? mSmoking.hashCode() : 0);
        result = 31 * result + (mSmsAuth ? 1 : 0);
        result = 31 * result + (mSocial != null ? mSocial.hashCode() : 0);
        result = 31 * result + (mSubPhotos != null ? mSubPhotos.hashCode() : 0);
        result = 31 * result + (mTags != null ? mTags.hashCode() : 0);
        result = 31 * result + (mWedCommitment != null ? mWedCommitment.hashCode() : 0);
        result = 31 * result + (mIsYellow ? 1 : 0);
        result = 31 * result + (mUltKey != null ? mUltKey.hashCode() : 0);
        result = 31 * result + (mIs24hWithdrawal != null ? mIs24hWithdrawal.hashCode() : 0);
        result = 31 * result + (mAbusePrs != null ? mAbusePrs.hashCode() : 0);
        result = 31 * result + (getHashPid() != null ? getHashPid().hashCode() : 0);
        result = 31 * result + (this.isEkycConfirmed ? 1 : 0);
        result = 31 * result + (mBlockStatus != null ? mBlockStatus.hashCode() : 0);
        // Worked example: with every other field null, false or 0, a list index of 1 gives 31 * 0
        // + 1 = 1, and the change-nice step then gives 31 * 1 + 0 = 31; a change-nice index of 3
        // on its own would give 3.
        result = 31 * result + (mListIndex != null ? mListIndex.hashCode() : 0);
        result = 31 * result + mChangeNiceIndex;
        return result;
    }
}
