/*
 * Holds two captcha id strings that Gson maps from the captcha_id1 and captcha_id2 keys, and moves
 * them between components as a Parcelable. Neither field has a setter, so values come only from
 * deserialization or a Parcel.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SmsCaptchaId implements Parcelable {

    private static final String TAG = "SmsCaptchaId";

    @SerializedName("captcha_id1")
    private String mCaptchaId1;
    @SerializedName("captcha_id2")
    private String mCaptchaId2;

    public SmsCaptchaId() {
        //nop
    }

    /**
     * Reads the first id, then the second, mirroring writeToParcel; because both are strings,
     * swapping either side would silently exchange the two values.
     */
    public SmsCaptchaId(Parcel in) {
        mCaptchaId1 = in.readString();
        mCaptchaId2 = in.readString();
    }

    public static final Creator<SmsCaptchaId> CREATOR = new Creator<SmsCaptchaId>() {
        @Override
        public final SmsCaptchaId createFromParcel(Parcel in) {
            return new SmsCaptchaId(in);
        }

        @Override
        public final SmsCaptchaId[] newArray(int size) {
            return new SmsCaptchaId[size];
        }
    };

    public final String getCaptchaId1() {
        return mCaptchaId1;
    }

    public final String getCaptchaId2() {
        return mCaptchaId2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCaptchaId1);
        dest.writeString(mCaptchaId2);
    }
}
