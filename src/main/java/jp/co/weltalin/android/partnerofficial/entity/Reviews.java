/*
 * Holds settings read from JSON: a version number, a show flag, an image URL, a later_hour value
 * and two Conditions blocks keyed by man and woman. Both levels are Parcelable, and the outer
 * class writes each Conditions as a nested Parcelable, so one Parcel carries the whole tree. Each
 * level reads its fields in exactly its write order, and toString on both levels gives a readable
 * dump of the values.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

/**
 * API reviews data.
 */
public class Reviews implements Parcelable {

  //////////////////////////////////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////////////////////////////////

  /**
   * TAG.
   */
  private static final String TAG = Reviews.class.getSimpleName();

  /**
   * json_version.
   */
  @JsonKey("json_version") private int mJsonVersion;

  /**
   * show_flag.
   */
  @JsonKey("show_flag") private boolean mShowFlag;

  /**
   * image_url.
   */
  @JsonKey("image_url") private String mImageUrl;

  /**
   * later hour.
   */
  @JsonKey("later_hour") private int mLaterHour;

  /**
   * conditions_man.
   */
  @JsonKey("conditions_man") private Conditions mConditionsMan;

  /**
   * conditions_woman.
   */
  @JsonKey("conditions_woman") private Conditions mConditionsWoman;

  public static final Parcelable.Creator<Reviews> CREATOR = new Parcelable.Creator<Reviews>() {
    public Reviews createFromParcel(Parcel in) {
      return new Reviews(in);
    }

    public Reviews[] newArray(int size) {
      return new Reviews[size];
    }
  };

  //////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////
  public Reviews() {

  }

  public Reviews(Parcel parcel) {
    mJsonVersion = parcel.readInt();
    // The boolean is stored as a byte: writeToParcel puts 1 for true and 0 for false, and any
    // nonzero byte reads back as true.
    mShowFlag = parcel.readByte() != 0;
    mImageUrl = parcel.readString();
    mLaterHour = parcel.readInt();
    // The Conditions class loader lets readParcelable find Conditions.CREATOR; a Conditions
    // written as null reads back as null, so either getter can return null.
    mConditionsMan = parcel.readParcelable(Conditions.class.getClassLoader());
    mConditionsWoman = parcel.readParcelable(Conditions.class.getClassLoader());
  }

  //////////////////////////////////////////////////////////////////////
  // PUBLIC METHOD
  //////////////////////////////////////////////////////////////////////

  /**
   * Get mConditionsMan
   *
   * @return mConditionsMan
   */
  public Conditions getConditionsMan() {
    return mConditionsMan;
  }

  /**
   * Get mConditionsWoman
   *
   * @return mConditionsWoman
   */
  public Conditions getConditionsWoman() {
    return mConditionsWoman;
  }

  /**
   * Get mLaterHour
   *
   * @return mLaterHour
   */
  public int getLaterHour() {
    return mLaterHour;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Get mShowFlag
   *
   * @return mShowFlag
   */
  public boolean isShowFlag() {
    return mShowFlag;
  }

  /**
   * Fields appear in declaration order with the URL in single quotes; nested Conditions print
   * through their own toString, or as null.
   */
  @Override public String toString() {
    return "Reviews{"
      + "mJsonVersion="
      + mJsonVersion
      + ", mShowFlag="
      + mShowFlag
      + ", mImageUrl='"
      + mImageUrl
      + '\''
      + ", mLaterHour="
      + mLaterHour
      + ", mConditionsMan="
      + mConditionsMan
      + ", mConditionsWoman="
      + mConditionsWoman
      + '}';
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(mJsonVersion);
    parcel.writeByte((byte) (mShowFlag ? 1 : 0));
    parcel.writeString(mImageUrl);
    parcel.writeInt(mLaterHour);
    // Passes the incoming flags on to each nested Conditions; they must be written man then woman
    // to match the constructor.
    parcel.writeParcelable(mConditionsMan, i);
    parcel.writeParcelable(mConditionsWoman, i);
  }

  /**
   * Conditions data class.
   */
  public static class Conditions implements Parcelable {

    /**
     * messages_count.
     */
    @JsonKey("messages_count") private int mMessagesCount;

    /**
     * smile_count.
     */
    @JsonKey("smile_count") private int mSmileCount;

    /**
     * nice_count.
     */
    @JsonKey("nice_count") private int mNiceCount;

    /**
     * Conditions holds three counters from JSON, messages, smile and nice counts, and is parcelled
     * on its own or inside Reviews; only the messages count has a getter.
     */
    public static final Parcelable.Creator<Conditions> CREATOR =
      new Parcelable.Creator<Conditions>() {
        public Conditions createFromParcel(Parcel in) {
          return new Conditions(in);
        }

        public Conditions[] newArray(int size) {
          return new Conditions[size];
        }
      };

    public Conditions() {

    }

    /**
     * Reads messages, smile and nice counts in the order writeToParcel writes them; all three are
     * ints, so a mismatch would swap values without any error.
     */
    public Conditions(Parcel parcel) {
      mMessagesCount = parcel.readInt();
      mSmileCount = parcel.readInt();
      mNiceCount = parcel.readInt();
    }

    public int getMessagesCount() {
      return mMessagesCount;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public String toString() {
      return "Conditions{"
        + "mMessagesCount="
        + mMessagesCount
        + ", mSmileCount="
        + mSmileCount
        + ", mNiceCount="
        + mNiceCount
        + '}';
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
      parcel.writeInt(mMessagesCount);
      parcel.writeInt(mSmileCount);
      parcel.writeInt(mNiceCount);
    }
  }
}
