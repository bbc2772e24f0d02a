/*
 * Carries two whole-number counters, filled from the JSON keys post_count and rest_count, and
 * moves them between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * mirror each other: a Parcel holds no field names, so both must keep the post count first and the
 * rest count second.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

public class PostCount implements Parcelable {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = PostCount.class.getSimpleName();

  /**
   * post_count.
   */
  @JsonKey("post_count") private int mPostCount;

  /**
   * rest_count.
   */
  @JsonKey("rest_count") private int mRestCount;

  public static final Parcelable.Creator<PostCount> CREATOR =
    new Parcelable.Creator<PostCount>() {
      public PostCount createFromParcel(Parcel in) {
        return new PostCount(in);
      }

      public PostCount[] newArray(int size) {
        return new PostCount[size];
      }
    };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public PostCount() {

  }

  /**
   * Reads back in write order; a Parcel written by writeToParcel with post 3 and rest 7 yields the
   * same 3 and 7 here.
   */
  public PostCount(Parcel parcel) {
    mPostCount = parcel.readInt();
    mRestCount = parcel.readInt();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  /**
   * Get mRestCount
   *
   * @return mRestCount
   */
  public int getRestCount() {
    return mRestCount;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(mPostCount);
    parcel.writeInt(mRestCount);
  }
}
