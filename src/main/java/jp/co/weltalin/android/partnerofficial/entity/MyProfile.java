/*
 * Holds account-level data on top of the inherited Profile attributes: subscription and option
 * flags, mail and push notification toggles, grant counts and dates, search conditions, and list
 * filters. Parceling is the spine of the class. writeToParcel writes Profile's data and then every
 * field here in a fixed order. The Parcel constructor reads them back in that same order, and
 * CREATOR exposes it to the framework. clone reuses that round trip to copy an object, while the
 * Profile-based constructor copies only inherited attributes.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field declared here needs a write in writeToParcel and a read at the same position in the
 * Parcel constructor. A write and a read that fall out of step shift every later value. For
 * example, reading an int where a String was written corrupts the rest of the object, and clone
 * then returns a broken copy. toString lists the fields for debugging but plays no part in the
 * round trip.
 */
public class MyProfile extends Profile {

    /**
     * 活動時間帯
     */
    private String mActivity;
    /**
     * 所属中のグループのID配列
     */
    private List<String> mOrganizations;
    /**
     * プロフィール完成度
     */
    private int mCompletionRate;
    /**
     * 最終ログイン時間
     */
    private String mCTime;
    /**
     * アプリ開始時刻
     */
    private String mUsageStartTime;
    /**
     * 有料会員
     */
    private boolean mIsSubscribed;
    /**
     * 有料会員以外でもオプションに加入しているかどうか
     */
    private boolean mHasAdditionalOption;
    /**
     * オンライン非表示機能
     */
    private Boolean mHideOnline;

    /**
     * 足跡機能ON/OFF
     */
    private Boolean mLeaveFootprint;
    /**
     * 投稿可能最大値
     */
    private int mLimitPostPerDay;
    /**
     * Unlike mLimitPostPerDay and mMaxNice, which are ints, this daily limit is a String and is
     * parceled with writeString. Callers therefore receive it unparsed, and it may be null.
     */
    private String mLimitNicePerDay;
    /**
     * いいね！最大所持数
     */
    private int mMaxNice;
    /**
     * お知らせメールの一括設定
     */
    private Boolean mMailEnable;
    /**
     * マッチング成功通知
     */
    private Boolean mMailMatching;
    /**
     * 未読メッセージ件数の通知
     */
    private Boolean mMailMessage;
    /**
     * いいね受信通知
     */
    private Boolean mMailNice;
    /**
     * 投稿受信通知
     */
    private Boolean mMailPost;
    /**
     * プロフィール審査状況の通知
     */
    private Boolean mMailProfJudge;
    /**
     * プロモーション通知
     */
    private Boolean mMailPromo;
    /**
     * アクティビティサマリー通知
     */
    private Boolean mMailSummary;
    /**
     * 会員登録時の付与日
     */
    private String mNiceToMemberGrantDate;
    /**
     * 会員登録時の付与数
     */
    private int mNiceToMemberGrantCount;
    /**
     * 追加付与日
     */
    private String mNiceToAdditionalGrantDate;
    /**
     * 追加付与数
     */
    private int mNiceToAdditionalGrantCount;

    /**
     * mNoPushStart and mNoPushEnd are opaque strings here. Nothing in this class parses, validates
     * or compares them, and they are parceled as plain strings just before mNoPushEnable.
     */
    private String mNoPushStart;
    /**
     * No ordering between start and end is enforced; both are stored exactly as given.
     */
    private String mNoPushEnd;
    /**
     * プッシュ通知のスケジュール設定を行うかどうか
     */
    private Boolean mNoPushEnable;
    /**
     * プロフィール審査状況
     */
    private String mProfileStatus;

    /**
     * マッチング成功通知
     */

    private Boolean mPushMatching;
    /**
     * 未読メッセージ受信通知
     */
    private Boolean mPushMessage;

    /**
     * いいね受信通知
     */
    private Boolean mPushNice;

    /**
     * 投稿受信通知
     */
    private Boolean mPushPost;

    /**
     * プロフィール審査状況の通知
     */
    private Boolean mPushProfJudge;

    /**
     * プロモーション通知
     */
    private Boolean mPushPromo;

    /**
     * アクティビティサマリ通知
     */
    private Boolean mPushSummary;

    /**
     * 退会状態
     */
    private String mWithdrawal;

    /**
     * マイグレーション実行フラグ
     */
    private boolean mIsMigrated;

    /**
     * マイグレーション完了日時
     */
    private String mMigrateTime;

    /**
     * プライベートモード
     */
    private boolean mPrivate;

    /**
     * 生年月日
     */
    private String mJpPersBirthday;

    /**
     * yid発行日
     */
    private String mYidAssignedAt;

    /** 以下、マイ設定 */
    /**
     * hashPID
     */
    private String mHashPid;
    /**
     * Qクエリ
     */
    private String mQuery;

    /**
     * The R-prefixed fields hold search conditions. The Boolean ones have three states, and null
     * stays distinct from false through parceling. The String ones may be null. The int ones are 0
     * until a setter runs.
     */
    private String mRBirthplace;
    private String mRBodyType;
    private Boolean mRBurst;
    private Boolean mRCommonGroup;
    private String mRDrinking;
    private String mREducation;
    private Boolean mRHasDesc;
    private String mRHasKids;
    private Boolean mRHasPhoto;
    private String mRHoliday;
    private Boolean mRLatestRegist;
    private String mRLiving;
    private String mRLocId;
    private String mRMaritalStatus;
    private String mRMaxActivity;
    /**
     * Nothing here keeps mRMinAge at or below mRMaxAge, or mRMinHeight at or below mRMaxHeight.
     * Each bound is stored as given, and both start at 0.
     */
    private int mRMaxAge;
    private int mRMaxHeight;
    private String mRMaxIncome;
    private String mRMeetPlan;
    private int mRMinAge;
    private int mRMinHeight;
    private String mRMinIncome;
    private String mROccupation;
    private Boolean mRReplyWell;
    private String mRSmoking;
    private Boolean mRSmsAuth;
    private String mRWedCommitment;
    /**
     * mSort is a free-form String that travels with the search conditions. mIsDefaultCond below is
     * a primitive, so it is parceled as one byte and has no null state.
     */
    private String mSort;
    private boolean mIsDefaultCond;
    // 絞り込み設定
    private int mRMinAgeNiceToMeFilter;
    /**
     * This max age pairs with mRMinAgeNiceToMeFilter just above. Both default to 0 and are
     * separate from the main search bounds mRMinAge and mRMaxAge and from the timeline filter.
     */
    private int mRMaxAgeNiceToMeFilter;
    /**
     * The location id for this filter is independent of mRLocId and may be null.
     */
    private String mRLocIdNiceToMeFilter;
    // 絞り込み設定
    private int mRMinAgeTimelineFilter;
    /**
     * The timeline filter keeps its own age pair, starting at 0, separate from the NiceToMe filter
     * and the main search bounds.
     */
    private int mRMaxAgeTimelineFilter;
    /**
     * The timeline location id is a separate nullable String, parceled after the two timeline
     * ages.
     */
    private String mRLocIdTimelineFilter;
    // 足あと機能ダイアログの途中画面を表示させるかどうか
    private boolean mIsShowFootprintSetting;
    // EKYC の途中画面を表示させるかどうか
    private boolean isEkycDialogTarget;


    /**
     * Leaves every field at its Java default: null for String, Boolean and the list, 0 for ints
     * and false for booleans. Profile's no-argument constructor runs first.
     */
    public MyProfile() {
    }

    /**
     * Copies only the attributes inherited from Profile, one setter per getter. Settings,
     * notification flags and search conditions therefore stay at their defaults. No hash pid is
     * copied, and getHashPid is overridden here to read mHashPid, so it returns null on the new
     * object even if prof has one. A null prof throws NullPointerException at the first getter.
     */
    public MyProfile(Profile prof) {
        setActivityStatus(prof.getActivityStatus());
        setAffinity(prof.getAffinity());
        setAge(prof.getAge());
        setBirthplace(prof.getBirthplace());
        setBloodType(prof.getBloodType());
        setBodyType(prof.getBodyType());
        setBurst(prof.isBurst());
        setDrinking(prof.getDrinking());
        setEducation(prof.getEducation());
        setExpense(prof.getExpense());
        setGender(prof.getGender());
        setGenderPref(prof.getGenderPref());
        setHasKids(prof.getHasKids());
        setHasPhoto(prof.isHasPhoto());
        setHeight(prof.getHeight());
        setHoliday(prof.getHoliday());
        setHouseMoving(prof.getHouseMoving());
        setHousework(prof.getHousework());
        setHumor(prof.getHumor());
        setIncome(prof.getIncome());
        setInterestList(prof.getInterestList());
        setNew(prof.isNew());
        setLanguage(prof.getLanguage());
        setLiving(prof.getLiving());
        setLocId(prof.getLocId());
        setMainPhoto(prof.getMainPhoto());
        setMaritalStatus(prof.getMaritalStatus());
        setMeetPlan(prof.getMeetPlan());
        setMoreKids(prof.getMoreKids());
        setMyDesc(prof.getMyDesc());
        setNiceCount(prof.getNiceCount());
        setNiceStatus(prof.getNiceStatus());
        setNickName(prof.getNickName());
        setOccupation(prof.getOccupation());
        setPid(prof.getPid());
        setPostCount(prof.getPostCount());
        setPosts(prof.getPosts());
        setReplyWell(prof.isReplyWell());
        setSmoking(prof.getSmoking());
        setSmsAuth(prof.isSmsAuth());
        setSocial(prof.getSocial());
        setSubPhotos(prof.getSubPhotos());
        setTags(prof.getTags());
        setWedCommitment(prof.getWedCommitment());
    }

    /**
     * Copies the object by serializing it into a pooled Parcel and reading it back through
     * CREATOR. The copy gets every value that Profile's and this class's writeToParcel write, and
     * createStringArrayList builds a fresh list for mOrganizations. Object.clone is never called,
     * so no Cloneable support is involved.
     */
    @Override
    public MyProfile clone() {
        // Parcel.obtain takes an instance from a shared pool, which is why the finally block must
        // hand it back.
        Parcel work = Parcel.obtain();
        try {
            writeToParcel(work, 0);
            // After writing, the cursor sits at the end of the data. Rewinding to 0 makes the
            // reads start at the first value instead of past everything that was written.
            work.setDataPosition(0);
            return MyProfile.CREATOR.createFromParcel(work);
        } finally {
            // Runs even when writing or reading throws. The new MyProfile holds no reference to
            // the Parcel once createFromParcel returns, so returning it to the pool here does not
            // affect the copy.
            work.recycle();
        }
    }

    public void setActivity(String activity) {
        mActivity = activity;
    }

    /**
     * Completion rate is an int that reads 0 until set. Nothing in this class computes it or
     * bounds its range.
     */
    public int getCompletionRate() {
        return mCompletionRate;
    }

    public void setCompletionRate(int completionRate) {
        mCompletionRate = completionRate;
    }

    public String getCTime() {
        return mCTime;
    }

    public void setCTime(String cTime) {
        mCTime = cTime;
    }

    /**
     * A primitive flag that reads false until set. It is parceled as one byte, so it never carries
     * a null state.
     */
    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        mIsSubscribed = isSubscribed;
    }

    public boolean isHasAdditionalOption() {
        return mHasAdditionalOption;
    }

    public void setHasAdditionalOption(boolean hasAdditionalOption) {
        mHasAdditionalOption = hasAdditionalOption;
    }

    public void setHideOnline(Boolean hideOnline) {
        mHideOnline = hideOnline;
    }

    /**
     * Returns a Boolean that is null when never set. Assigning it to a boolean unboxes it and
     * throws NullPointerException in that case. The same holds for every Boolean getter below.
     */
    public Boolean getLeaveFootprint() {
        return mLeaveFootprint;
    }

    public void setLeaveFootprint(Boolean leaveFootprint) {
        mLeaveFootprint = leaveFootprint;
    }

    public void setLimitPostPerDay(int limitPostPerDay) {
        mLimitPostPerDay = limitPostPerDay;
    }

    /**
     * Returns the stored String unchanged; converting it to a number is up to the caller.
     */
    public String getLimitNicePerDay() {
        return mLimitNicePerDay;
    }

    public void setLimitNicePerDay(String limitNicePerDay) {
        mLimitNicePerDay = limitNicePerDay;
    }

    public void setMaxNice(int maxNice) {
        mMaxNice = maxNice;
    }

    /**
     * May be null. This master mail setting is stored independently, and the per-type mail flags
     * below are not derived from it.
     */
    public Boolean getMailEnable() {
        return mMailEnable;
    }

    public void setMailEnable(Boolean mailEnable) {
        mMailEnable = mailEnable;
    }

    public Boolean getMailMatching() {
        return mMailMatching;
    }

    public void setMailMatching(Boolean mailMatching) {
        mMailMatching = mailMatching;
    }

    public Boolean getMailMessage() {
        return mMailMessage;
    }

    public void setMailMessage(Boolean mailMessage) {
        mMailMessage = mailMessage;
    }

    public Boolean getMailNice() {
        return mMailNice;
    }

    public void setMailNice(Boolean mailNice) {
        mMailNice = mailNice;
    }

    public Boolean getMailPost() {
        return mMailPost;
    }

    public void setMailPost(Boolean mailPost) {
        mMailPost = mailPost;
    }

    public Boolean getMailProfJudge() {
        return mMailProfJudge;
    }

    public void setMailProfJudge(Boolean mailProfJudge) {
        mMailProfJudge = mailProfJudge;
    }

    public Boolean getMailPromo() {
        return mMailPromo;
    }

    public void setMailPromo(Boolean mailPromo) {
        mMailPromo = mailPromo;
    }

    public Boolean getMailSummary() {
        return mMailSummary;
    }

    public void setMailSummary(Boolean mailSummary) {
        mMailSummary = mailSummary;
    }

    /**
     * The grant date is an unparsed String. Its paired count in mNiceToMemberGrantCount reads 0
     * until set.
     */
    public String getNiceToMemberGrantDate() {
        return mNiceToMemberGrantDate;
    }

    public void setNiceToMemberGrantDate(String niceToMemberGrantDate) {
        mNiceToMemberGrantDate = niceToMemberGrantDate;
    }

    public int getNiceToMemberGrantCount() {
        return mNiceToMemberGrantCount;
    }

    public void setNiceToMemberGrantCount(int niceToMemberGrantCount) {
        mNiceToMemberGrantCount = niceToMemberGrantCount;
    }

    public String getNiceToAdditionalGrantDate() {
        return mNiceToAdditionalGrantDate;
    }

    public void setNiceToAdditionalGrantDate(String niceToAdditionalGrantDate) {
        mNiceToAdditionalGrantDate = niceToAdditionalGrantDate;
    }

    public int getNiceToAdditionalGrantCount() {
        return mNiceToAdditionalGrantCount;
    }

    public void setNiceToAdditionalGrantCount(int niceToAdditionalGrantCount) {
        mNiceToAdditionalGrantCount = niceToAdditionalGrantCount;
    }

    /**
     * Returns the stored start string without interpreting it.
     */
    public String getNoPushStart() {
        return mNoPushStart;
    }

    public void setNoPushStart(String noPushStart) {
        mNoPushStart = noPushStart;
    }

    public String getNoPushEnd() {
        return mNoPushEnd;
    }

    public void setNoPushEnd(String noPushEnd) {
        mNoPushEnd = noPushEnd;
    }

    /**
     * May be null, which is distinct from false. writeValue preserves all three states across
     * parceling.
     */
    public Boolean getNoPushEnable() {
        return mNoPushEnable;
    }

    public void setNoPushEnable(Boolean noPushEnable) {
        mNoPushEnable = noPushEnable;
    }

    /**
     * Profile status is a raw String, compared nowhere in this class.
     */
    public String getProfileStatus() {
        return mProfileStatus;
    }

    public void setProfileStatus(String profileStatus) {
        mProfileStatus = profileStatus;
    }

    /**
     * The push flags mirror the mail flags one for one, but each pair is stored separately, so
     * setting a mail flag does not change its push counterpart.
     */
    public Boolean getPushMatching() {
        return mPushMatching;
    }

    public void setPushMatching(Boolean pushMatching) {
        mPushMatching = pushMatching;
    }

    public Boolean getPushMessage() {
        return mPushMessage;
    }

    public void setPushMessage(Boolean pushMessage) {
        mPushMessage = pushMessage;
    }

    public Boolean getPushNice() {
        return mPushNice;
    }

    public void setPushNice(Boolean pushNice) {
        mPushNice = pushNice;
    }

    public Boolean getPushPost() {
        return mPushPost;
    }

    public void setPushPost(Boolean pushPost) {
        mPushPost = pushPost;
    }

    public Boolean getPushProfJudge() {
        return mPushProfJudge;
    }

    public void setPushProfJudge(Boolean pushProfJudge) {
        mPushProfJudge = pushProfJudge;
    }

    public Boolean getPushPromo() {
        return mPushPromo;
    }

    public void setPushPromo(Boolean pushPromo) {
        mPushPromo = pushPromo;
    }

    public Boolean getPushSummary() {
        return mPushSummary;
    }

    public void setPushSummary(Boolean pushSummary) {
        mPushSummary = pushSummary;
    }

    public void setWithdrawal(String withdrawal) {
        mWithdrawal = withdrawal;
    }

    /**
     * A primitive that defaults to false. mMigrateTime is stored separately and is not checked
     * against it.
     */
    public boolean isMigrated() {
        return mIsMigrated;
    }

    public void setMigrated(boolean migrated) {
        mIsMigrated = migrated;
    }

    public String getMigrateTime() {
        return mMigrateTime;
    }

    public void setMigrateTime(String migrateTime) {
        mMigrateTime = migrateTime;
    }

    /**
     * A primitive that defaults to false, parceled as a byte just before mJpPersBirthday.
     */
    public boolean isPrivate() {
        return mPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        mPrivate = isPrivate;
    }

    /**
     * The birthday String is stored as given. It is not checked against the age inherited from
     * Profile.
     */
    public String getJpPersBirthday() {
        return mJpPersBirthday;
    }

    public void setJpPersBirthday(String jpPersBirthday) {
        mJpPersBirthday = jpPersBirthday;
    }

    public void setYidAssignedAt(String yidAssignedAt) {
        mYidAssignedAt = yidAssignedAt;
    }

    public String getUsageStartTime() {
        return mUsageStartTime;
    }

    public void setUsageStartTime(String usageStartTime) {
        mUsageStartTime = usageStartTime;
    }

    /**
     * Overrides Profile's accessor so the value lives in this class's mHashPid. It is parceled by
     * this class's writeToParcel right after mYidAssignedAt.
     */
    @Override
    public String getHashPid() {
        return mHashPid;
    }

    /**
     * Writes only mHashPid and does not call super, so Profile's setter is bypassed on instances
     * of this class.
     */
    @Override
    public void setHashPid(String hashPid) {
        mHashPid = hashPid;
    }

    /**
     * The query String is stored as given and may be null.
     */
    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public String getRBirthplace() {
        return mRBirthplace;
    }

    public void setRBirthplace(String RBirthplace) {
        mRBirthplace = RBirthplace;
    }

    public String getRBodyType() {
        return mRBodyType;
    }

    public void setRBodyType(String RBodyType) {
        mRBodyType = RBodyType;
    }

    /**
     * May be null. As a tri-state condition, null stays distinct from false after a parcel round
     * trip.
     */
    public Boolean getRBurst() {
        return mRBurst;
    }

    public void setRBurst(Boolean RBurst) {
        mRBurst = RBurst;
    }

    public Boolean getRCommonGroup() {
        return mRCommonGroup;
    }

    public void setRCommonGroup(Boolean RCommonGroup) {
        mRCommonGroup = RCommonGroup;
    }

    public String getRDrinking() {
        return mRDrinking;
    }

    public void setRDrinking(String RDrinking) {
        mRDrinking = RDrinking;
    }

    public String getREducation() {
        return mREducation;
    }

    public void setREducation(String REducation) {
        mREducation = REducation;
    }

    public Boolean getRHasDesc() {
        return mRHasDesc;
    }

    public void setRHasDesc(Boolean RHasDesc) {
        mRHasDesc = RHasDesc;
    }

    public String getRHasKids() {
        return mRHasKids;
    }

    public void setRHasKids(String RHasKids) {
        mRHasKids = RHasKids;
    }

    public Boolean getRHasPhoto() {
        return mRHasPhoto;
    }

    public void setRHasPhoto(Boolean RHasPhoto) {
        mRHasPhoto = RHasPhoto;
    }

    public String getRHoliday() {
        return mRHoliday;
    }

    public void setRHoliday(String RHoliday) {
        mRHoliday = RHoliday;
    }

    public Boolean getRLatestRegist() {
        return mRLatestRegist;
    }

    public void setRLatestRegist(Boolean RLatestRegist) {
        mRLatestRegist = RLatestRegist;
    }

    public String getRLiving() {
        return mRLiving;
    }

    public void setRLiving(String RLiving) {
        mRLiving = RLiving;
    }

    public String getRLocId() {
        return mRLocId;
    }

    public void setRLocId(String RLocId) {
        mRLocId = RLocId;
    }

    public String getRMaritalStatus() {
        return mRMaritalStatus;
    }

    public void setRMaritalStatus(String RMaritalStatus) {
        mRMaritalStatus = RMaritalStatus;
    }

    public String getRMaxActivity() {
        return mRMaxActivity;
    }

    public void setRMaxActivity(String RMaxActivity) {
        mRMaxActivity = RMaxActivity;
    }

    /**
     * Returns 0 when never set, and no check ties it to getRMinAge.
     */
    public int getRMaxAge() {
        return mRMaxAge;
    }

    public void setRMaxAge(int RMaxAge) {
        mRMaxAge = RMaxAge;
    }

    public int getRMaxHeight() {
        return mRMaxHeight;
    }

    public void setRMaxHeight(int RMaxHeight) {
        mRMaxHeight = RMaxHeight;
    }

    public String getRMaxIncome() {
        return mRMaxIncome;
    }

    public void setRMaxIncome(String RMaxIncome) {
        mRMaxIncome = RMaxIncome;
    }

    public String getRMeetPlan() {
        return mRMeetPlan;
    }

    public void setRMeetPlan(String RMeetPlan) {
        mRMeetPlan = RMeetPlan;
    }

    public int getRMinAge() {
        return mRMinAge;
    }

    public void setRMinAge(int RMinAge) {
        mRMinAge = RMinAge;
    }

    public int getRMinHeight() {
        return mRMinHeight;
    }

    public void setRMinHeight(int RMinHeight) {
        mRMinHeight = RMinHeight;
    }

    public String getRMinIncome() {
        return mRMinIncome;
    }

    public void setRMinIncome(String RMinIncome) {
        mRMinIncome = RMinIncome;
    }

    public String getROccupation() {
        return mROccupation;
    }

    public void setROccupation(String ROccupation) {
        mROccupation = ROccupation;
    }

    public Boolean getRReplyWell() {
        return mRReplyWell;
    }

    public void setRReplyWell(Boolean RReplyWell) {
        mRReplyWell = RReplyWell;
    }

    public String getRSmoking() {
        return mRSmoking;
    }

    public void setRSmoking(String RSmoking) {
        mRSmoking = RSmoking;
    }

    public Boolean getRSmsAuth() {
        return mRSmsAuth;
    }

    public void setRSmsAuth(Boolean RSmsAuth) {
        mRSmsAuth = RSmsAuth;
    }

    public String getRWedCommitment() {
        return mRWedCommitment;
    }

    public void setRWedCommitment(String RWedCommitment) {
        mRWedCommitment = RWedCommitment;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(String sort) {
        mSort = sort;
    }

    public boolean isDefaultCond() {
        return mIsDefaultCond;
    }

    public void setDefaultCond(boolean defaultCond) {
        mIsDefaultCond = defaultCond;
    }

    /**
     * The NiceToMe filter ages default to 0 and are set independently; no ordering between min and
     * max is enforced.
     */
    public int getRMinAgeNiceToMeFilter() {
        return mRMinAgeNiceToMeFilter;
    }

    public void setRMinAgeNiceToMeFilter(int RMinAgeNiceToMeFilter) {
        mRMinAgeNiceToMeFilter = RMinAgeNiceToMeFilter;
    }

    public int getRMaxAgeNiceToMeFilter() {
        return mRMaxAgeNiceToMeFilter;
    }

    public void setRMaxAgeNiceToMeFilter(int RMaxAgeNiceToMeFilter) {
        mRMaxAgeNiceToMeFilter = RMaxAgeNiceToMeFilter;
    }

    public String getRLocIdNiceToMeFilter() {
        return mRLocIdNiceToMeFilter;
    }

    public void setRLocIdNiceToMeFilter(String RLocIdNiceToMeFilter) {
        mRLocIdNiceToMeFilter = RLocIdNiceToMeFilter;
    }

    public int getRMinAgeTimelineFilter() {
        return mRMinAgeTimelineFilter;
    }

    public void setRMinAgeTimelineFilter(int RMinAgeTimelineFilter) {
        mRMinAgeTimelineFilter = RMinAgeTimelineFilter;
    }

    public int getRMaxAgeTimelineFilter() {
        return mRMaxAgeTimelineFilter;
    }

    public void setRMaxAgeTimelineFilter(int RMaxAgeTimelineFilter) {
        mRMaxAgeTimelineFilter = RMaxAgeTimelineFilter;
    }

    public String getRLocIdTimelineFilter() {
        return mRLocIdTimelineFilter;
    }

    public void setRLocIdTimelineFilter(String RLocIdTimelineFilter) {
        mRLocIdTimelineFilter = RLocIdTimelineFilter;
    }

    /**
     * A primitive flag, false by default, written as a byte just before the last parceled value.
     */
    public boolean isShowFootprintSetting() {
        return mIsShowFootprintSetting;
    }

    public void setShowFootprintSetting(boolean showFootprintSetting) {
        mIsShowFootprintSetting = showFootprintSetting;
    }

    /**
     * The backing field lacks the m prefix used by the other fields. It is the final value written
     * and read during parceling.
     */
    public boolean isEkycDialogTarget() {
        return isEkycDialogTarget;
    }

    public void setEkycDialogTarget(boolean ekycDialogTarget) {
        isEkycDialogTarget = ekycDialogTarget;
    }

    /**
     * Returning 0 declares that the parceled data contains no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Profile's data first, then this class's fields in declaration order. The Parcel
     * constructor reads in exactly this order, so any change here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Comes first because the Parcel constructor's super(in) consumes Profile's values before
        // any field of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mActivity);
        // For a null list, writeStringList writes a length of -1, and createStringArrayList turns
        // that back into null. A null list therefore stays null rather than becoming empty.
        dest.writeStringList(this.mOrganizations);
        dest.writeInt(this.mCompletionRate);
        dest.writeString(this.mCTime);
        dest.writeString(this.mUsageStartTime);
        // Primitive booleans become one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mIsSubscribed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHasAdditionalOption ? (byte) 1 : (byte) 0);
        // Boolean objects use writeValue because it writes a type tag before the value, or a null
        // tag on its own. Null, true and false all survive the round trip, whereas writeByte would
        // need unboxing and would throw on null.
        dest.writeValue(mHideOnline);
        dest.writeValue(mLeaveFootprint);
        // An int takes four bytes and has no null state, so an unset limit travels as 0.
        dest.writeInt(this.mLimitPostPerDay);
        dest.writeString(this.mLimitNicePerDay);
        dest.writeInt(this.mMaxNice);
        dest.writeValue(this.mMailEnable);
        dest.writeValue(this.mMailMatching);
        dest.writeValue(this.mMailMessage);
        dest.writeValue(this.mMailNice);
        dest.writeValue(this.mMailPost);
        dest.writeValue(this.mMailProfJudge);
        dest.writeValue(this.mMailPromo);
        dest.writeValue(this.mMailSummary);
        dest.writeString(this.mNiceToMemberGrantDate);
        dest.writeInt(this.mNiceToMemberGrantCount);
        dest.writeString(this.mNiceToAdditionalGrantDate);
        dest.writeInt(this.mNiceToAdditionalGrantCount);
        dest.writeString(this.mNoPushStart);
        dest.writeString(this.mNoPushEnd);
        dest.writeValue(this.mNoPushEnable);
        dest.writeString(this.mProfileStatus);
        dest.writeValue(this.mPushMatching);
        dest.writeValue(this.mPushMessage);
        dest.writeValue(this.mPushNice);
        dest.writeValue(this.mPushPost);
        dest.writeValue(this.mPushProfJudge);
        dest.writeValue(this.mPushPromo);
        dest.writeValue(this.mPushSummary);
        dest.writeString(this.mWithdrawal);
        dest.writeByte(this.mIsMigrated ? (byte) 1 : (byte) 0);
        dest.writeString(this.mMigrateTime);
        dest.writeByte(this.mPrivate ? (byte) 1 : (byte) 0);
        dest.writeString(this.mJpPersBirthday);
        dest.writeString(this.mYidAssignedAt);
        dest.writeString(this.mHashPid);
        dest.writeString(this.mQuery);
        dest.writeString(this.mRBirthplace);
        dest.writeString(this.mRBodyType);
        dest.writeValue(this.mRBurst);
        dest.writeValue(this.mRCommonGroup);
        dest.writeString(this.mRDrinking);
        dest.writeString(this.mREducation);
        dest.writeValue(this.mRHasDesc);
        dest.writeString(this.mRHasKids);
        dest.writeValue(this.mRHasPhoto);
        dest.writeString(this.mRHoliday);
        dest.writeValue(this.mRLatestRegist);
        dest.writeString(this.mRLiving);
        dest.writeString(this.mRLocId);
        dest.writeString(this.mRMaritalStatus);
        dest.writeString(this.mRMaxActivity);
        dest.writeInt(this.mRMaxAge);
        dest.writeInt(this.mRMaxHeight);
        dest.writeString(this.mRMaxIncome);
        dest.writeString(this.mRMeetPlan);
        dest.writeInt(this.mRMinAge);
        dest.writeInt(this.mRMinHeight);
        dest.writeString(this.mRMinIncome);
        dest.writeString(this.mROccupation);
        dest.writeValue(this.mRReplyWell);
        dest.writeString(this.mRSmoking);
        dest.writeValue(this.mRSmsAuth);
        dest.writeString(this.mRWedCommitment);
        dest.writeString(this.mSort);
        // This primitive has no null state and is written as one byte, unlike the Boolean search
        // conditions around it.
        dest.writeByte(this.mIsDefaultCond ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRMinAgeNiceToMeFilter);
        dest.writeInt(this.mRMaxAgeNiceToMeFilter);
        dest.writeString(this.mRLocIdNiceToMeFilter);
        dest.writeInt(this.mRMinAgeTimelineFilter);
        dest.writeInt(this.mRMaxAgeTimelineFilter);
        dest.writeString(this.mRLocIdTimelineFilter);
        dest.writeByte(this.mIsShowFootprintSetting ? (byte) 1 : (byte) 0);
        // This is the last value written. A field added after it must be read after
        // isEkycDialogTarget in the Parcel constructor.
        dest.writeByte(this.isEkycDialogTarget ? (byte) 1 : (byte)0);
    }

    /**
     * Rebuilds an object from a Parcel positioned at data written by writeToParcel. Each read
     * consumes the next value, so position, not name, decides which field receives which value.
     */
    public MyProfile(Parcel in) {
        // Must come first, because Profile's values precede this class's in the stream.
        super(in);
        this.mActivity = in.readString();
        // Returns a new ArrayList, or null when -1 was written for a null list.
        this.mOrganizations = in.createStringArrayList();
        this.mCompletionRate = in.readInt();
        this.mCTime = in.readString();
        this.mUsageStartTime = in.readString();
        // Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.mIsSubscribed = in.readByte() != 0;
        this.mHasAdditionalOption = in.readByte() != 0;
        // readValue reads the tag that writeValue stored and returns a Boolean or null. The cast
        // fails only if the reads are out of step and a different type sits at this position.
        this.mHideOnline = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mLeaveFootprint = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mLimitPostPerDay = in.readInt();
        this.mLimitNicePerDay = in.readString();
        this.mMaxNice = in.readInt();
        this.mMailEnable = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailMatching = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailMessage = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailNice = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailPost = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailProfJudge = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailPromo = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mMailSummary = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mNiceToMemberGrantDate = in.readString();
        this.mNiceToMemberGrantCount = in.readInt();
        this.mNiceToAdditionalGrantDate = in.readString();
        this.mNiceToAdditionalGrantCount = in.readInt();
        this.mNoPushStart = in.readString();
        this.mNoPushEnd = in.readString();
        this.mNoPushEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mProfileStatus = in.readString();
        this.mPushMatching = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mPushMessage = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mPushNice = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mPushPost = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mPushProfJudge = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mPushPromo = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mPushSummary = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mWithdrawal = in.readString();
        this.mIsMigrated = in.readByte() != 0;
        this.mMigrateTime = in.readString();
        this.mPrivate = in.readByte() != 0;
        this.mJpPersBirthday = in.readString();
        this.mYidAssignedAt = in.readString();
        this.mHashPid = in.readString();
        this.mQuery = in.readString();
        this.mRBirthplace = in.readString();
        this.mRBodyType = in.readString();
        this.mRBurst = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRCommonGroup = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRDrinking = in.readString();
        this.mREducation = in.readString();
        this.mRHasDesc = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRHasKids = in.readString();
        this.mRHasPhoto = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRHoliday = in.readString();
        this.mRLatestRegist = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRLiving = in.readString();
        this.mRLocId = in.readString();
        this.mRMaritalStatus = in.readString();
        this.mRMaxActivity = in.readString();
        this.mRMaxAge = in.readInt();
        this.mRMaxHeight = in.readInt();
        this.mRMaxIncome = in.readString();
        this.mRMeetPlan = in.readString();
        this.mRMinAge = in.readInt();
        this.mRMinHeight = in.readInt();
        this.mRMinIncome = in.readString();
        this.mROccupation = in.readString();
        this.mRReplyWell = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRSmoking = in.readString();
        this.mRSmsAuth = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.mRWedCommitment = in.readString();
        this.mSort = in.readString();
        this.mIsDefaultCond = in.readByte() != 0;
        this.mRMinAgeNiceToMeFilter = in.readInt();
        this.mRMaxAgeNiceToMeFilter = in.readInt();
        this.mRLocIdNiceToMeFilter = in.readString();
        this.mRMinAgeTimelineFilter = in.readInt();
        this.mRMaxAgeTimelineFilter = in.readInt();
        this.mRLocIdTimelineFilter = in.readString();
        this.mIsShowFootprintSetting = in.readByte() != 0;
        // The final read matches the final write in writeToParcel, which leaves the cursor at the
        // end of this object's data.
        this.isEkycDialogTarget = in.readByte() != 0;
    }

    /**
     * Android needs a public static field named CREATOR to unparcel this type, and clone also
     * calls it directly.
     */
    public static final Parcelable.Creator<MyProfile> CREATOR = new Parcelable.Creator<MyProfile>() {
        @Override
        public MyProfile createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so reading starts at the Parcel's current
            // position.
            return new MyProfile(source);
        }

        @Override
        public MyProfile[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new MyProfile[size];
        }
    };

    /**
     * Lists only this class's fields, not Profile's. String values appear in single quotes, and
     * null prints as the word null. A fresh object therefore starts with
     * MyProfile{mActivity='null', mOrganizations=null, mCompletionRate=0.
     */
    @Override
    public String toString() {
        return "MyProfile{" +
                "mActivity='" + mActivity + '\'' +
                ", mOrganizations=" + mOrganizations +
                ", mCompletionRate=" + mCompletionRate +
                ", mCTime='" + mCTime + '\'' +
                ", mUsageStartTime='" + mUsageStartTime + '\'' +
                ", mIsSubscribed=" + mIsSubscribed +
                ", mHasAdditionalOption=" + mHasAdditionalOption +
                ", mHideOnline=" + mHideOnline +
                ", mLeaveFootprint=" + mLeaveFootprint +
                ", mLimitPostPerDay=" + mLimitPostPerDay +
                ", mLimitNicePerDay='" + mLimitNicePerDay + '\'' +
                ", mMaxNice=" + mMaxNice +
                ", mMailEnable=" + mMailEnable +
                ", mMailMatching=" + mMailMatching +
                ", mMailMessage=" + mMailMessage +
                ", mMailNice=" + mMailNice +
                ", mMailPost=" + mMailPost +
                ", mMailProfJudge=" + mMailProfJudge +
                ", mMailPromo=" + mMailPromo +
                ", mMailSummary=" + mMailSummary +
                ", mNiceToMemberGrantDate='" + mNiceToMemberGrantDate + '\'' +
                ", mNiceToMemberGrantCount=" + mNiceToMemberGrantCount +
                ", mNiceToAdditionalGrantDate='" + mNiceToAdditionalGrantDate + '\'' +
                ", mNiceToAdditionalGrantCount=" + mNiceToAdditionalGrantCount +
                ", mNoPushStart='" + mNoPushStart + '\'' +
                ", mNoPushEnd='" + mNoPushEnd + '\'' +
                ", mNoPushEnable=" + mNoPushEnable +
                ", mProfileStatus='" + mProfileStatus + '\'' +
                ", mPushMatching=" + mPushMatching +
                ", mPushMessage=" + mPushMessage +
                ", mPushNice=" + mPushNice +
                ", mPushPost=" + mPushPost +
                ", mPushProfJudge=" + mPushProfJudge +
                ", mPushPromo=" + mPushPromo +
                ", mPushSummary=" + mPushSummary +
                ", mWithdrawal='" + mWithdrawal + '\'' +
                ", mIsMigrated=" + mIsMigrated +
                ", mMigrateTime='" + mMigrateTime + '\'' +
                ", mPrivate=" + mPrivate +
                ", mJpPersBirthday='" + mJpPersBirthday + '\'' +
                ", mYidAssignedAt='" + mYidAssignedAt + '\'' +
                ", mHashPid='" + mHashPid + '\'' +
                ", mQuery='" + mQuery + '\'' +
                ", mRBirthplace='" + mRBirthplace + '\'' +
                ", mRBodyType='" + mRBodyType + '\'' +
                ", mRBurst=" + mRBurst +
                ", mRCommonGroup=" + mRCommonGroup +
                ", mRDrinking='" + mRDrinking + '\'' +
                ", mREducation='" + mREducation + '\'' +
                ", mRHasDesc=" + mRHasDesc +
                ", mRHasKids='" + mRHasKids + '\'' +
                ", mRHasPhoto=" + mRHasPhoto +
                ", mRHoliday='" + mRHoliday + '\'' +
                ", mRLatestRegist=" + mRLatestRegist +
                ", mRLiving='" + mRLiving + '\'' +
                ", mRLocId='" + mRLocId + '\'' +
                ", mRMaritalStatus='" + mRMaritalStatus + '\'' +
                ", mRMaxActivity='" + mRMaxActivity + '\'' +
                ", mRMaxAge=" + mRMaxAge +
                ", mRMaxHeight=" + mRMaxHeight +
                ", mRMaxIncome='" + mRMaxIncome + '\'' +
                ", mRMeetPlan='" + mRMeetPlan + '\'' +
                ", mRMinAge=" + mRMinAge +
                ", mRMinHeight=" + mRMinHeight +
                ", mRMinIncome='" + mRMinIncome + '\'' +
                ", mROccupation='" + mROccupation + '\'' +
                ", mRReplyWell=" + mRReplyWell +
                ", mRSmoking='" + mRSmoking + '\'' +
                ", mRSmsAuth=" + mRSmsAuth +
                ", mRWedCommitment='" + mRWedCommitment + '\'' +
                ", mSort='" + mSort + '\'' +
                ", mIsDefaultCond=" + mIsDefaultCond +
                "', mRMinAgeNiceToMeFilter=" + mRMinAgeNiceToMeFilter +
                "', mRMaxAgeNiceToMeFilter=" + mRMaxAgeNiceToMeFilter +
                "', mRLocidNiceToMeFilter=" + mRLocIdNiceToMeFilter +
                "', mRMinAgeTimelineFilter=" + mRMinAgeTimelineFilter +
                "', mRMaxAgeTimelineFilter=" + mRMaxAgeTimelineFilter +
                "', mRLocidTimelineFilter=" + mRLocIdTimelineFilter +
                "', mIsShowFootprintSetting=" + mIsShowFootprintSetting +
                "', isEkycDialogTarget=" + isEkycDialogTarget +
                '\'' +
                '}';
    }
}
