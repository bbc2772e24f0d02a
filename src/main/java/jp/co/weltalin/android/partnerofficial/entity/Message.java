/*
 * Holds one chat message: an id, times, a direction, the body text, a type, a mask flag with its
 * ReasonMask, a review flag and an optional attached Post. It is parceled for transfer between
 * components. Unlike the other entities here, its fields carry no serialized-name annotations, and
 * setters allow it to be built field by field. The enum is written as its string value and rebuilt
 * with ReasonMask.fromValue when read, and a null enum is written as a null string.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.weltalin.android.partnerofficial.entity.enums.ReasonMask;

public class Message implements Parcelable, MessageListData {
    private static final String TAG = "Message";

    private String mMessageid;
    private String mTime;
    private String mTimeText;
    private String mDirection;
    private String mBody;
    private String mMessageType;
    private boolean mMasked;
    private ReasonMask mReasonMasked;
    private boolean mReview;
    private Post mPost;

    /**
     * The read order must match writeToParcel exactly. The Post comes last, so adding a field
     * anywhere before it changes which bytes readParcelable sees.
     */
    public Message(Parcel in) {
        mMessageid = in.readString();
        mTime = in.readString();
        mTimeText = in.readString();
        mDirection = in.readString();
        mBody = in.readString();
        mMessageType = in.readString();
        mMasked = in.readByte() != 0;
        // A null string here comes from a null mReasonMasked at write time; the resulting value
        // depends on how ReasonMask.fromValue treats null.
        mReasonMasked = ReasonMask.fromValue(in.readString());
        mReview = in.readByte() != 0;
        mPost = in.readParcelable(Post.class.getClassLoader());
    }

    /**
     * Rebuilds Message objects; MessageSendingData declares its own creator so that its instances
     * keep their subtype.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public Message() {

    }

    public final String getMessageid() {
        return mMessageid;
    }

    public final String getTime() {
        return mTime;
    }

    public final String getTimeText() {
        return mTimeText;
    }

    public final String getDirection() {
        return mDirection;
    }

    public final String getBody() {
        return mBody;
    }

    public final String getMessageType() {
        return mMessageType;
    }

    public final boolean isMasked() {
        return mMasked;
    }

    public final ReasonMask getReasonMasked() {
        return mReasonMasked;
    }

    public final boolean isReview() {
        return mReview;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessageid);
        dest.writeString(mTime);
        dest.writeString(mTimeText);
        dest.writeString(mDirection);
        dest.writeString(mBody);
        dest.writeString(mMessageType);
        dest.writeByte((byte) (mMasked ? 1 : 0));
        // Writes the enum's string value rather than the enum itself, so this slot in the Parcel
        // holds only a string.
        dest.writeString(mReasonMasked != null ? mReasonMasked.getValue() : null);
        dest.writeByte((byte) (mReview ? 1 : 0));
        // The Post goes last and passes the caller's flags on to its own writeToParcel.
        dest.writeParcelable(mPost, flags);
    }

    public final void setMessageid(String messageid) {
        mMessageid = messageid;
    }

    public final void setTime(String time) {
        mTime = time;
    }

    public final void setTimeText(String timeText) {
        mTimeText = timeText;
    }

    public final void setDirection(String direction) {
        mDirection = direction;
    }

    public final void setBody(String body) {
        mBody = body;
    }

    public final void setMessageType(String messageType) {
        mMessageType = messageType;
    }

    public final void setMasked(boolean masked) {
        mMasked = masked;
    }

    public final void setReasonMasked(ReasonMask reasonMasked) {
        mReasonMasked = reasonMasked;
    }

    public final void setReview(boolean review) {
        mReview = review;
    }

    public final void setPost(Post post) {
        mPost = post;
    }
}
