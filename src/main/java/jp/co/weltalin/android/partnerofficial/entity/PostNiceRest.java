/*
 * Holds two integers from the JSON keys addcnt and used_coin and passes them through Parcels. No
 * setters exist; a default-built instance reports 0 for both until its fields are filled.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

public class PostNiceRest implements Parcelable {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = PostNiceRest.class.getSimpleName();

  /**
   * addcnt.
   */
  @JsonKey("addcnt") private int mAddcnt;

  /**
   * used_coin.
   */
  @JsonKey("used_coin") private int mUsedCoin;

  public static final Parcelable.Creator<PostNiceRest> CREATOR =
    new Parcelable.Creator<PostNiceRest>() {
      public PostNiceRest createFromParcel(Parcel in) {
        return new PostNiceRest(in);
      }

      public PostNiceRest[] newArray(int size) {
        return new PostNiceRest[size];
      }
    };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public PostNiceRest() {

  }

  /**
   * Reads used coin first and add count second, matching writeToParcel rather than the field
   * declaration order; both are ints, so changing the order on one side only would swap the two
   * values without any error.
   */
  public PostNiceRest(Parcel parcel) {
    mUsedCoin = parcel.readInt();
    mAddcnt = parcel.readInt();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  /**
   * Get mAddcnt
   *
   * @return mAddcnt
   */
  public int getAddcnt() {
    return mAddcnt;
  }

  /**
   * Get mUsedCoin
   *
   * @return mUsedCoin
   */
  public int getUsedCoin() {
    return mUsedCoin;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(mUsedCoin);
    parcel.writeInt(mAddcnt);
  }
}
