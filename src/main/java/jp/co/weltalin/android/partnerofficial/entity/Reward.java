/*
 * Holds one reward record whose fields Gson fills from the JSON keys named in the SerializedName
 * annotations, and moves that record between Android components as a Parcelable. The Parcel
 * constructor reads exactly the values writeToParcel writes, in the same order, so the two must
 * change together. Only the id, login day count, result and status are exposed through getters.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reward implements Parcelable {

    private static final String TAG = "Reward";
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("prize")
    private String mPrize;
    @SerializedName("num")
    private int mNum;
    @SerializedName("won_time")
    private String mWonTime;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("login_days")
    private int mLoginDays;
    @SerializedName("result")
    private String mResult;

    public Reward() {

    }

    /**
     * Reads the fields in the order id, name, prize, num, won time, status, login days, result; a
     * new field needs its read and its write inserted at the same position on both sides.
     */
    public Reward(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mPrize = in.readString();
        mNum = in.readInt();
        mWonTime = in.readString();
        mStatus = in.readString();
        mLoginDays = in.readInt();
        mResult = in.readString();
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public final Reward createFromParcel(Parcel in) {
            return new Reward(in);
        }

        @Override
        public final Reward[] newArray(int size) {
            return new Reward[size];
        }
    };

    public final String getId(){
        return mId;
    }

    public final int getLoginDays(){
        return mLoginDays;
    }

    public final String getResult(){
        return mResult;
    }

    public final String getStatus(){
        return mStatus;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mPrize);
        dest.writeInt(mNum);
        dest.writeString(mWonTime);
        dest.writeString(mStatus);
        dest.writeInt(mLoginDays);
        dest.writeString(mResult);
    }
}
