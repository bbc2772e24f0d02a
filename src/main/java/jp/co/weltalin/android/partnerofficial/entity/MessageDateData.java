/*
 * List entry that holds only a date string, set through the constructor, so it can sit in
 * MessageListData lists alongside Message items.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public class MessageDateData implements MessageListData {
    private static final String TAG = "MessageDateData";

    private String mDate;

    public MessageDateData() {

    }

    public MessageDateData(String date) {
        mDate = date;
    }

    public final String getDate() {
        return mDate;
    }

}
