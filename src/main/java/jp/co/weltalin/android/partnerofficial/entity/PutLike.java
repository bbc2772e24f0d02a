/*
 * Wraps a single integer id from the JSON key id and carries it through Parcels, writing and
 * reading just that one int.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

public class PutLike implements Parcelable {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = PutLike.class.getSimpleName();

  /**
   * id.
   */
  @JsonKey("id") private int mId;

  /**
   * Framework entry point that rebuilds a PutLike through the Parcel constructor and sizes typed
   * arrays.
   */
  public static final Parcelable.Creator<PutLike> CREATOR = new Parcelable.Creator<PutLike>() {
    public PutLike createFromParcel(Parcel in) {
      return new PutLike(in);
    }

    public PutLike[] newArray(int size) {
      return new PutLike[size];
    }
  };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public PutLike() {

  }

  /**
   * Reads the one int writeToParcel wrote; any added field must be appended to both methods in the
   * same order.
   */
  public PutLike(Parcel parcel) {
    mId = parcel.readInt();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(mId);
  }
}
