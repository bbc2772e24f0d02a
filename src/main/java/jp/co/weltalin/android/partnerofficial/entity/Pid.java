package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable entry keyed by ppid. Equality and hashing both go through the ppid whenever one is
 * set.
 */
public class Pid implements Parcelable, PidListData {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = Pid.class.getSimpleName();

  /**
   * ppid.
   */
  private String mPpid;

  /**
   * profile.
   */
  private Profile mProfile;

  /**
   * time.
   */
  private String mTime;

  /**
   * nice_status.
   */
  private String mNiceStatus;

  /**
   * fav_status.
   */
  private String mFavStatus;

  /**
   * message.
   */
  private String mMessage;

  /**
   * appeal_comments.
   */
  private List<AppealMessage> mAppealComments;

  /**
   * groups.
   */
  private List<Group> mGroups;

  /**
   * ph_request_main_created_at
   */
  private String mPhRequestMainCreatedAt;

  /**
   * ph_request_sub_created_at
   */
  private String mPhRequestSubCreatedAt;

  /**
   * Rebuilds a Pid through the Parcel constructor, so that constructor's read order must match
   * writeToParcel.
   */
  public static final Parcelable.Creator<Pid> CREATOR = new Parcelable.Creator<Pid>() {
    public Pid createFromParcel(Parcel in) {
      return new Pid(in);
    }

    public Pid[] newArray(int size) {
      return new Pid[size];
    }
  };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public Pid() {

  }

  /**
   * Fields are read in exactly the order writeToParcel writes them: ppid, profile, time, nice
   * status, fav status, message, groups, then the two request timestamps. A new field must go at
   * the same position on both sides.
   */
  public Pid(Parcel parcel) {
    mPpid = parcel.readString();
    // A class loader that can load Profile is passed so readParcelable can create it. A null
    // profile written by writeParcelable reads back as null.
    mProfile = parcel.readParcelable(Profile.class.getClassLoader());
    mTime = parcel.readString();
    mNiceStatus = parcel.readString();
    mFavStatus = parcel.readString();
    mMessage = parcel.readString();
    // Groups come back as a new ArrayList built with Group.CREATOR. A null list written by
    // writeTypedList reads back as null.
    mGroups = parcel.createTypedArrayList(Group.CREATOR);
    mPhRequestMainCreatedAt = parcel.readString();
    mPhRequestSubCreatedAt = parcel.readString();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  /**
   * Get mAppealComments
   *
   * @return mAppealComments
   */
  public List<AppealMessage> getAppealComments() {
    return mAppealComments;
  }

  /**
   * Get mFavStatus
   *
   * @return mFavStatus
   */
  public String getFavStatus() {
    return mFavStatus;
  }

  /**
   * Get mGroups
   *
   * @return mGroups
   */
  public List<Group> getGroups() {
    return mGroups;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Get mMessage
   *
   * @return mMessage
   */
  public String getMessage() {
    return mMessage;
  }

  /**
   * Get mPpid
   *
   * @return mPpid
   */
  public String getPpid() {
    return mPpid;
  }

  /**
   * Get mPhRequestMainCreatedAt
   *
   * @return mPhRequestMainCreatedAt
   */
  public String getPhRequestMainCreatedAt() {
    return mPhRequestMainCreatedAt;
  }

  /**
   * Get mPhRequestSubCreatedAt
   *
   * @return mPhRequestSubCreatedAt
   */
  public String getPhRequestSubCreatedAt() {
    return mPhRequestSubCreatedAt;
  }

  /**
   * Get mProfile
   *
   * @return mProfile
   */
  public Profile getProfile() {
    return mProfile;
  }

  /**
   * Get mTime
   *
   * @return mTime
   */
  public String getTime() {
    return mTime;
  }

  /**
   * Set mAppealComments
   *
   * @param appealComments Insert AppealMessage
   */
  public void setAppealComments(ArrayList<AppealMessage> appealComments) {
    mAppealComments = appealComments;
  }

  /**
   * Set mFavStatus
   *
   * @param favStatus Insert String
   */
  public void setFavStatus(String favStatus) {
    mFavStatus = favStatus;
  }

  /**
   * Set mGroups
   *
   * @param phGroups Insert Group
   */
  public void setGroups(ArrayList<Group> phGroups) {
    mGroups = phGroups;
  }

  /**
   * Set mMessage
   *
   * @param message Insert Message
   */
  public void setMessage(String message) {
    mMessage = message;
  }

  /**
   * Set mNiceStatus
   *
   * @param niceStatus Insert String
   */
  public void setNiceStatus(String niceStatus) {
    mNiceStatus = niceStatus;
  }

  /**
   * Set mPhRequestMainCreatedAt
   *
   * @param phRequestMainCreatedAt Insert String
   */
  public void setPhRequestMainCreatedAt(String phRequestMainCreatedAt) {
    mPhRequestMainCreatedAt = phRequestMainCreatedAt;
  }

  /**
   * Set mPhRequestSubCreatedAt
   *
   * @param phRequestSubCreatedAt Insert String
   */
  public void setPhRequestSubCreatedAt(String phRequestSubCreatedAt) {
    mPhRequestSubCreatedAt = phRequestSubCreatedAt;
  }

  /**
   * Set mPpid
   *
   * @param ppid Insert Ppid
   */
  public void setPpid(String ppid) {
    mPpid = ppid;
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
   * Set mTime
   *
   * @param time Insert Time
   */
  public void setTime(String time) {
    mTime = time;
  }

  /**
   * This write order is the parcel layout shared with Pid(Parcel); keep the two in step. The flags
   * are handed on to the nested profile.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(mPpid);
    parcel.writeParcelable(mProfile, i);
    parcel.writeString(mTime);
    parcel.writeString(mNiceStatus);
    parcel.writeString(mFavStatus);
    parcel.writeString(mMessage);
    parcel.writeTypedList(mGroups);
    parcel.writeString(mPhRequestMainCreatedAt);
    parcel.writeString(mPhRequestSubCreatedAt);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Pid) || mPpid == null || mPpid.isEmpty()) return false;
    return mPpid.equals(((Pid) o).mPpid);
  }

  @Override public int hashCode() {
    // With a null or empty ppid the object falls back to identity hashing, so such entries are
    // told apart by instance rather than content. Two objects with ppid "a" hash the same even
    // though they are different instances.
    return (mPpid == null || mPpid.isEmpty()) ? super.hashCode() : mPpid.hashCode();
  }
}
