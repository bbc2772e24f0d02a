/*
 * Holds the four strings exchanged through ISharedDataService and parcels them field by field.
 * writeToParcel and the Parcel constructor must keep the same order, cookie, snonce, token,
 * fidoLogList, or values land in the wrong fields.
 */
package jp.co.weltalin.yconnect.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SharedData implements Parcelable {
    public String cookie;
    public String snonce;
    public String token;
    public String fidoLogList;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cookie);
        dest.writeString(snonce);
        dest.writeString(token);
        dest.writeString(fidoLogList);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * snonceとtokenのみを含むSharedDataを生成します
     */
    public SharedData(String snonce, String token) {
        // The fields this constructor does not take become empty strings rather than null, so
        // getAvailableToken returns null when token is also empty.
        this.cookie = "";
        this.snonce = snonce;
        this.token = token;
        this.fidoLogList = "";
    }

    public SharedData(String cookie, String snonce, String token, String fidoLogList) {
        this.cookie = cookie;
        this.snonce = snonce;
        this.token = token;
        this.fidoLogList = fidoLogList;
    }

    /**
     * 使用可能なトークン文字列を返します。
     * tokenが空でなければtoken、次にcookieを返し、tokenもcookieも空の場合はnullが返ります
     * @return token 使用可能なトークン文字列
     */
    public final String getAvailableToken() {
        // TextUtils.isEmpty treats null and "" alike; with token "" and cookie "c" the result is
        // "c".
        if(!TextUtils.isEmpty(this.token)){
            return this.token;
        } else if(!TextUtils.isEmpty(this.cookie)){
            return this.cookie;
        }
        return null;
    }

    /**
     * Reads the four strings in write order; a null written on the far side comes back as null.
     */
    public SharedData(Parcel in) {
        cookie = in.readString();
        snonce = in.readString();
        token = in.readString();
        fidoLogList = in.readString();
    }

    public static final Parcelable.Creator<SharedData> CREATOR = new Parcelable.Creator<SharedData>() {
        @Override
        public final SharedData createFromParcel(Parcel in) {
            return new SharedData(in);
        }

        @Override
        public final SharedData[] newArray(int size) {
            return new SharedData[size];
        }
    };
}
