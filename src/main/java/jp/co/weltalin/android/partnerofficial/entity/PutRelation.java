/*
 * Holds a relation result: a NiceStatus enum, a ppid and an ok string read from JSON, plus two
 * request timestamps that have no JsonKey and are set through setters. It travels between
 * components as a Parcelable, storing the enum as its string value. The Parcel constructor and
 * writeToParcel share one order, ok, status, ppid, main time, sub time, which differs from the
 * declaration order.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;

import json.JsonKey;

public class PutRelation implements Parcelable {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = PutRelation.class.getSimpleName();

  /**
   * nice_status.
   */
  @JsonKey("nice_status") private NiceStatus mNiceStatus;

  /**
   * ppid.
   */
  @JsonKey("ppid") private String mPpid;

  /**
   * ok.
   */
  @JsonKey("ok") private String mOk;

  /**
   * ph_request_main_created_at
   */
  private String mPhRequestMainCreatedAt;

  /**
   * ph_request_sub_created_at
   */
  private String mPhRequestSubCreatedAt;

  /**
   * Lets the framework rebuild instances through the Parcel constructor.
   */
  public static final Parcelable.Creator<PutRelation> CREATOR =
    new Parcelable.Creator<PutRelation>() {
      public PutRelation createFromParcel(Parcel in) {
        return new PutRelation(in);
      }

      public PutRelation[] newArray(int size) {
        return new PutRelation[size];
      }
    };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public PutRelation() {

  }

  public PutRelation(Parcel parcel) {
    mOk = parcel.readString();
    // The enum is restored from the string that writeToParcel stored via getValue, so fromValue
    // and getValue must stay inverse for a round trip to keep the status.
    mNiceStatus = NiceStatus.fromValue(parcel.readString());
    mPpid = parcel.readString();
    mPhRequestMainCreatedAt = parcel.readString();
    mPhRequestSubCreatedAt = parcel.readString();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  /**
   * Get mNiceStatus
   *
   * @return mNiceStatus
   */
  public NiceStatus getNiceStatus() {
    return mNiceStatus;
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

  @Override public int describeContents() {
    return 0;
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
   * The timestamp fields carry no JsonKey annotation; in the code here these setters are how they
   * get values outside a Parcel.
   */
  public void setPhRequestMainCreatedAt(String phRequestMainCreatedAt) {
    mPhRequestMainCreatedAt = phRequestMainCreatedAt;
  }

  public void setPhRequestSubCreatedAt(String phRequestSubCreatedAt) {
    mPhRequestSubCreatedAt = phRequestSubCreatedAt;
  }

  /**
   * mNiceStatus must be non-null before writing, as getValue is called on it directly; the other
   * four strings may be null.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(mOk);
    parcel.writeString(mNiceStatus.getValue());
    parcel.writeString(mPpid);
    parcel.writeString(mPhRequestMainCreatedAt);
    parcel.writeString(mPhRequestSubCreatedAt);
  }
}
