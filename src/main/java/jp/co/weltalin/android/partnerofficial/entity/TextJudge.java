/*
 * Carries the result of a text check as three strings: a reason, a state and a value. Gson fills
 * them from the reason, state and value keys, or the setters assign them. The object passes
 * between components as a Parcelable, with the fields written in declaration order.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 「テキストチェック結果」のEntityクラス。
 */
public class TextJudge implements Parcelable {

    private static final String TAG = "TextJudge";

    /**
     * 修正理由
     */
    @SerializedName("reason")
    private String mReason;
    /**
     * 状態
     */
    @SerializedName("state")
    private String mState;
    /**
     * 修正後のテキスト
     */
    @SerializedName("value")
    private String mValue;

    public TextJudge() {
        /* Do Nothing */
    }

    /**
     * Reads reason, state and value in that order, the same order writeToParcel writes them; since
     * all three are strings, a mismatch would not fail but would hand values to the wrong fields.
     */
    public TextJudge(Parcel in) {
        mReason = in.readString();
        mState = in.readString();
        mValue = in.readString();
    }

    public static final Creator<TextJudge> CREATOR = new Creator<TextJudge>() {
        @Override
        public final TextJudge createFromParcel(Parcel in) {
            return new TextJudge(in);
        }

        @Override
        public final TextJudge[] newArray(int size) {
            return new TextJudge[size];
        }
    };

    /**
     * 修正理由を返却する。
     * @return 修正理由
     */
    public final String getReason() {
        return this.mReason;
    }

    /**
     * 状態を返却する。
     * @return 状態
     */
    public final String getState() {
        return this.mState;
    }

    /**
     * 修正後のテキストを返却する。
     * @return 修正後のテキスト
     */
    public final String getValue() {
        return this.mValue;
    }

    /**
     * Unlike the getters and setters, describeContents and writeToParcel are not final, so a
     * subclass could override them; any override of writeToParcel has to stay in step with the
     * Parcel constructor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 修正理由を設定する。
     * @param reason
     */
    public final void setReason(String reason) {
        this.mReason = reason;
    }

    /**
     * state.
     *
     * @param state the state To set.
     */
    public final void setState(String state) {
        this.mState = state;
    }

    /**
     * set to Value.
     *
     * @param value The Value to set.
     */
    public final void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReason);
        dest.writeString(mState);
        dest.writeString(mValue);
    }
}
