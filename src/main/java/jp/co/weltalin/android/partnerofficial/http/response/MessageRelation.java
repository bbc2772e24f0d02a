/*
 * Holds one conversation with another user: an id string, that user's profile, the unread count,
 * when the partner last read, and the messages. It implements MessageRelationListData as well as
 * Parcelable, so it can sit in lists of that type and move between components; GetConversations
 * rebuilds its entries through this CREATOR. Field order is ppid, profile, unread count, read
 * time, messages in both writeToParcel and the Parcel constructor.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MessageRelationListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public class MessageRelation implements Parcelable, MessageRelationListData {
    private static final String TAG = "MessageRelation";
    private String mPpid;
    private Profile mProfile;
    private int mUnreadCount;
    private String mPartnerReadTime;
    private List<Message> mMessages;

    public MessageRelation() {}

    public MessageRelation(Parcel in) {
        // The ppid has a setter and travels through the parcel, but this class gives it no getter.
        mPpid = in.readString();
        // The profile is a nested Parcelable stored with its class name; the given loader is used
        // to find that class on reading, and a profile written as null reads back as null.
        mProfile = in.readParcelable(MessageRelation.class.getClassLoader());
        mUnreadCount = in.readInt();
        mPartnerReadTime = in.readString();
        // Messages are rebuilt through Message.CREATOR; a list written as null stays null.
        mMessages = in.createTypedArrayList(Message.CREATOR);
    }

    /**
     * プロフィール
     * @return プロフィール
     */
    public final Profile getProfile() {
        return mProfile;
    }

    /**
     * 未読メッセージの件数
     * @return 未読メッセージの件数
     */
    public final int getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * 相手が最後に読んだ時刻
     * @return 相手が最後に読んだ時刻
     */
    public final String getPartnerReadTime() {
        return mPartnerReadTime;
    }

    /**
     * メッセージ
     * @return メッセージ
     */
    public final List<Message> getMessages() {
        return mMessages;
    }

    /**
     * ユーザの pID
     * @param ppid ユーザの pID
     */
    public final void setPpid(String ppid) {
        mPpid = ppid;
    }

    /**
     * プロフィール
     * @param profile プロフィール
     */
    public final void setProfile(Profile profile) {
        mProfile = profile;
    }

    /**
     * 未読メッセージの件数
     * @param unreadCount 未読メッセージの件数
     */
    public final void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    /**
     * 相手が最後に読んだ時刻
     * @param partnerReadTime 相手が最後に読んだ時刻
     */
    public final void setPartnerReadTime(String partnerReadTime) {
        // Stored as the string given; no parsing or format check of the time happens here.
        mPartnerReadTime = partnerReadTime;
    }

    /**
     * メッセージ
     * @param messages メッセージ
     */
    public final void setMessages(ArrayList messages) {
        // Keeps the caller's list by reference.
        mMessages = messages;
    }

    public static final Parcelable.Creator<MessageRelation> CREATOR = new Parcelable.Creator<MessageRelation>() {
        @Override
        public MessageRelation createFromParcel(Parcel in) {
            return new MessageRelation(in);
        }

        @Override
        public MessageRelation[] newArray(int size) {
            return new MessageRelation[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPpid);
        // The profile is written with its class name so readParcelable can recreate the right
        // type.
        dest.writeParcelable(mProfile, flags);
        dest.writeInt(mUnreadCount);
        dest.writeString(mPartnerReadTime);
        dest.writeTypedList(mMessages);
    }
}
