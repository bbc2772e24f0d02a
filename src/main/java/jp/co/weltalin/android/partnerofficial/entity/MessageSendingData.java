/*
 * Message subtype with no extra state. Its own CREATOR makes unparceling produce a
 * MessageSendingData, while the inherited final writeToParcel keeps the byte layout identical to
 * Message.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;

public class MessageSendingData extends Message {
    private static final String TAG = "MessageSendingData";

    public MessageSendingData(Parcel in) {
        super(in);
    }

    public static final Creator<MessageSendingData> CREATOR = new Creator<MessageSendingData>() {
        @Override
        public MessageSendingData createFromParcel(Parcel in) {
            return new MessageSendingData(in);
        }

        @Override
        public MessageSendingData[] newArray(int size) {
            return new MessageSendingData[size];
        }
    };

    public MessageSendingData() {

    }
}
