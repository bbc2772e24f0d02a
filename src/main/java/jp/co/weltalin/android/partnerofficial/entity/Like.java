/*
 * Represents one like record that joins a Post, a Profile and two creation-time strings; Gson
 * fills it from JSON and it is parceled for transfer between components. It also implements the
 * LikeListData and PostDetailListData marker types, so the same object can sit in lists typed by
 * either interface.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *
 * いいね
 *
 */
public class Like implements Parcelable, LikeListData, PostDetailListData {
    private static final String TAG = "Like";

    @SerializedName("post")
    private Post mPost;
    @SerializedName("profile")
    private Profile mProfile;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("created_at_text")
    private String mCreatedAtText;

    /**
     * Reads the nested objects with their own class loaders before the two time strings, matching
     * writeToParcel; a post or profile that was null when written comes back as null.
     */
    public Like(Parcel in) {
        mPost = in.readParcelable(Post.class.getClassLoader());
        mProfile = in.readParcelable(Profile.class.getClassLoader());
        mCreatedAt = in.readString();
        mCreatedAtText = in.readString();
    }

    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel in) {
            return new Like(in);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };

    public Like() {

    }

    public final String getCreatedAtText() {
        return mCreatedAtText;
    }

    public final Post getPost() {
        return mPost;
    }

    public final Profile getProfile() {
        return mProfile;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Passing the caller's flags along lets Post and Profile write themselves under the same
        // flags as this object.
        dest.writeParcelable(mPost, flags);
        dest.writeParcelable(mProfile, flags);
        dest.writeString(mCreatedAt);
        dest.writeString(mCreatedAtText);
    }

    public final void setCreatedAtText(String createdAtText) {
        mCreatedAtText = createdAtText;
    }

    public final void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public final void setPost(Post post) {
        mPost = post;
    }

    public final void setProfile(Profile profile) {
        mProfile = profile;
    }
}
