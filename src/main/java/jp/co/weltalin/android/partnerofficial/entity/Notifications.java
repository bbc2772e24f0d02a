/*
 * Holds six integer counters mapped from JSON keys such as conversation, like and information, and
 * parcels them for transfer. Values are kept as given; nothing here bounds or sums them. The
 * Parcel constructor and writeToParcel move the six ints in the same sequence.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Notifications implements Parcelable {
    private static final String TAG = "Notifications";

    @SerializedName("conversation")
    private int mConversation;
    @SerializedName("nicetome")
    private int mNicetome;
    @SerializedName("like")
    private int mLike;
    @SerializedName("information")
    private int mInfomation;
    @SerializedName("footprinted")
    private int mFootprinted;
    @SerializedName("phrequesting")
    private int mPhRequesting;

    /**
     * Reads six ints in writeToParcel's order. Because all six have the same type, a reordering
     * would raise no error but would put, for example, the like count into the nicetome field.
     */
    public Notifications(Parcel in) {
        mConversation = in.readInt();
        mNicetome = in.readInt();
        mLike = in.readInt();
        mInfomation = in.readInt();
        mFootprinted = in.readInt();
        mPhRequesting = in.readInt();
    }

    public static final Creator<Notifications> CREATOR = new Creator<Notifications>() {
        @Override
        public Notifications createFromParcel(Parcel in) {
            return new Notifications(in);
        }

        @Override
        public Notifications[] newArray(int size) {
            return new Notifications[size];
        }
    };

    /**
     * Every counter starts at 0, and a key missing from the JSON leaves its counter at 0.
     */
    public Notifications() {
    }

    public final int getConversation() {
        return mConversation;
    }

    public final int getNicetome() {
        return mNicetome;
    }

    public final int getLike() {
        return mLike;
    }

    public final int getInfomation() {
        return mInfomation;
    }

    public final int getFootprinted() {
        return mFootprinted;
    }

    public final int getPhRequesting() {
        return mPhRequesting;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mConversation);
        dest.writeInt(mNicetome);
        dest.writeInt(mLike);
        dest.writeInt(mInfomation);
        dest.writeInt(mFootprinted);
        dest.writeInt(mPhRequesting);
    }
}
