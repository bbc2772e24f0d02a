/*
 * Carries one page of tags with the page size and the last item's id, filled from JSON through the
 * SerializedName keys and passed between components as a Parcelable.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Tag;

import com.google.gson.annotations.SerializedName;

/**
 * Tag list page. The SerializedName names map the response keys, and the parcel order is tag list, last
 * id, page size.
 */
public class Tags implements Parcelable {

    @SerializedName("items_per_page")
    private int mItemsPerPage;

    @SerializedName("items_last_id")
    private String mItemsLastId;

    @SerializedName("tags")
    private List<Tag> mTags;

    public final List<Tag> getTags() {
        return mTags;
    }

    /**
     * Only an ArrayList is accepted, and it is stored by reference. The page size and last id have
     * no setters and keep whatever the JSON or the parcel supplied.
     */
    public final void setTags(ArrayList<Tag> tags) {
        mTags = tags;
    }

    public Tags() {
    }

    /**
     * Must read in the same order writeToParcel writes. Changing one side without the other
     * misaligns every later field.
     */
    public Tags(Parcel in) {
        mTags = in.createTypedArrayList(Tag.CREATOR);
        mItemsLastId = in.readString();
        mItemsPerPage = in.readInt();
    }

    public static final Creator<Tags> CREATOR = new Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel in) {
            return new Tags(in);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mTags);
        dest.writeString(mItemsLastId);
        dest.writeInt(mItemsPerPage);
    }

}
