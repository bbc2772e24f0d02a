/*
 * Describes one profile photo by id, name, reason, state, thumbnail and URL, mapped from JSON keys
 * and passed between components as a Parcelable. It can also be built from an UploadPhoto, which
 * fills only the file-related fields. Parcel reading and writing follow the same fixed order of
 * six strings.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonKey;

public class ProfilePhoto implements Parcelable {

  @JsonKey("id") private String mId;

  @JsonKey("name") private String mName;

  @JsonKey("reason") private String mReason;

  @JsonKey("state") private String mState;

  @JsonKey("thmb") private String mThmb;

  @JsonKey("url") private String mUrl;

  public ProfilePhoto(Parcel in) {
    mId = in.readString();
    mName = in.readString();
    mReason = in.readString();
    mState = in.readString();
    mThmb = in.readString();
    mUrl = in.readString();
  }

  /**
   * Copies the upload's path into the name, plus its thumb and URL; id, reason and state stay null
   * until their setters run.
   */
  public ProfilePhoto(UploadPhoto uploadPhoto) {
    mName = uploadPhoto.getPath();
    mThmb = uploadPhoto.getThumb();
    mUrl = uploadPhoto.getUrl();
  }

  public ProfilePhoto() {

  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  public String getReason() {
    return mReason;
  }

  @Override public int describeContents() {
    return 0;
  }

  public String getState() {
    return mState;
  }

  public String getThmb() {
    return mThmb;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setId(String id) {
    mId = id;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setReason(String reason) {
    mReason = reason;
  }

  public void setState(String state) {
    mState = state;
  }

  public void setThmb(String thmb) {
    mThmb = thmb;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  /**
   * Writes id, name, reason, state, thmb and url in that order, which the Parcel constructor reads
   * back one by one; null strings round-trip as null.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(mId);
    parcel.writeString(mName);
    parcel.writeString(mReason);
    parcel.writeString(mState);
    parcel.writeString(mThmb);
    parcel.writeString(mUrl);
  }

  public static final Parcelable.Creator<ProfilePhoto> CREATOR =
    new Parcelable.Creator<ProfilePhoto>() {
      @Override public ProfilePhoto createFromParcel(Parcel parcel) {
        return new ProfilePhoto(parcel);
      }

      @Override public ProfilePhoto[] newArray(int i) {
        return new ProfilePhoto[i];
      }
    };
}
