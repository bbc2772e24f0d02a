/*
 * Holds a coin count, an expiration time string and an expiring-coin count taken from JSON keys,
 * and carries them across Parcels; it declares no getters or setters.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

public class PurchaseCoin implements Parcelable {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = PurchaseCoin.class.getSimpleName();

  /**
   * coins.
   */
  @JsonKey("coins") private int mCoins;

  /**
   * expiration_time.
   */
  @JsonKey("expiration_time") private String mExpirationTime;

  /**
   * expiration_coin.
   */
  @JsonKey("expiration_coin") private int mExpirationCoin;

  public static final Parcelable.Creator<PurchaseCoin> CREATOR =
    new Parcelable.Creator<PurchaseCoin>() {
      public PurchaseCoin createFromParcel(Parcel in) {
        return new PurchaseCoin(in);
      }

      public PurchaseCoin[] newArray(int size) {
        return new PurchaseCoin[size];
      }
    };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public PurchaseCoin() {

  }

  /**
   * Reads int, string, int in the order writeToParcel writes them; because the types alternate,
   * reordering one side would misread the stream rather than just swap values.
   */
  public PurchaseCoin(Parcel parcel) {
    mCoins = parcel.readInt();
    mExpirationTime = parcel.readString();
    mExpirationCoin = parcel.readInt();
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  @Override public int describeContents() {
    return 0;
  }

  /**
   * A null expiration time is written and read back as null; the two ints are 0 when never set.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(mCoins);
    parcel.writeString(mExpirationTime);
    parcel.writeInt(mExpirationCoin);
  }
}
