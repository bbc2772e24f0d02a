/*
 * Holds a tag list and its page size, mapped from the response keys by their SerializedName names.
 * It is parcelled as the list followed by the page size, so the Parcel constructor and
 * writeToParcel must stay in step.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Tag;

import com.google.gson.annotations.SerializedName;

public class ViewedTags implements Parcelable {

    @SerializedName("items_per_page")
    private int mItemsPerPage;

    @SerializedName("tags")
    private List<Tag> mTags;

    public final List<Tag> getTags() {
        return mTags;
    }

    /**
     * The list is stored by reference, so later changes by the caller show through getTags.
     */
    public final void setTags(ArrayList<Tag> tags) {
        mTags = tags;
    }

    public ViewedTags() {
    }

    /**
     * Same read order as writeToParcel: typed list first, then the int. Swapping the order
     * misreads both.
     */
    public ViewedTags(Parcel in) {
        mTags = in.createTypedArrayList(Tag.CREATOR);
        mItemsPerPage = in.readInt();
    }

    public static final Creator<ViewedTags> CREATOR = new Creator<ViewedTags>() {
        @Override
        public ViewedTags createFromParcel(Parcel in) {
            return new ViewedTags(in);
        }

        @Override
        public ViewedTags[] newArray(int size) {
            return new ViewedTags[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mTags);
        dest.writeInt(mItemsPerPage);
    }

}
