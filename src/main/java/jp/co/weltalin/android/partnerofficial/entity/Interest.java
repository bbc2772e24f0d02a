/*
 * Adds an id to the reason, state and value inherited from TextJudge, both for Gson and for
 * parceling. The parent's fields go into the Parcel first and the id after them, so reading and
 * writing must keep that sequence.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * 興味
 * TextJudgeを継承
 * idが追加
 *
 */
public class Interest extends TextJudge {
    private static final String TAG = "Interest";

    @SerializedName("id")
    private String mId;

    public Interest(Parcel in) {
        super(in);
        mId = in.readString();
    }

    public Interest() {

    }

    /**
     * Copies only reason, state and value from the given TextJudge; the id stays null until setId
     * is called.
     */
    public Interest(TextJudge textJudge) {
        setReason(textJudge.getReason());
        setState(textJudge.getState());
        setValue(textJudge.getValue());
    }


    public static final Creator<Interest> CREATOR = new Creator<Interest>() {
        @Override
        public Interest createFromParcel(Parcel in) {
            return new Interest(in);
        }

        @Override
        public Interest[] newArray(int size) {
            return new Interest[size];
        }
    };

    public final String getId() {
        return mId;
    }

    public final void setId(String id) {
        mId = id;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so that super(in) in the Parcel constructor consumes the
        // same bytes before the id is read.
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
    }
}
