/*
 * Groups a status string, two NicableData entries under the keys normal and comment, a list of
 * NiceDialogBanner and a NiceStatus enum; Gson fills them from JSON and the whole is parceled for
 * transfer. The enum is written as its string value and rebuilt by NiceStatus.fromValue, and a
 * null enum is written as a null string.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;

import com.google.gson.annotations.SerializedName;

public class Nicable implements Parcelable {
    private static final String TAG = "Nicable";

    @SerializedName("status")
    private String mStatus;
    @SerializedName("normal")
    private NicableData mNormal;
    @SerializedName("comment")
    private NicableData mComment;
    @SerializedName("banners")
    private List<NiceDialogBanner> mBanners;
    @SerializedName("nice_status")
    private NiceStatus mNiceStatus;

    public Nicable(Parcel in) {
        mStatus = in.readString();
        mNormal = in.readParcelable(NicableData.class.getClassLoader());
        mComment = in.readParcelable(NicableData.class.getClassLoader());
        // createTypedArrayList uses NiceDialogBanner.CREATOR for each element. When writeTypedList
        // was given a null list it wrote -1, and this call then returns null, so the null state
        // survives the round trip.
        mBanners = in.createTypedArrayList(NiceDialogBanner.CREATOR);
        mNiceStatus = NiceStatus.fromValue(in.readString());
    }

    public static final Creator<Nicable> CREATOR = new Creator<Nicable>() {
        @Override
        public Nicable createFromParcel(Parcel in) {
            return new Nicable(in);
        }

        @Override
        public Nicable[] newArray(int size) {
            return new Nicable[size];
        }
    };

    public Nicable() {
    }

    public final String getStatus() {
        return mStatus;
    }

    public final NicableData getComment() {
        return mComment;
    }

    public final NicableData getNormal() {
        return mNormal;
    }

    public final List<NiceDialogBanner> getBanners() {
        return mBanners;
    }

    public final NiceStatus getNiceStatus() {
        return mNiceStatus;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatus);
        dest.writeParcelable(mNormal, flags);
        dest.writeParcelable(mComment, flags);
        // writeTypedList writes the count and then each banner without class names, which is why
        // the reader must supply the element creator.
        dest.writeTypedList(mBanners);
        dest.writeString(mNiceStatus == null ? null : mNiceStatus.getValue());
    }
}
