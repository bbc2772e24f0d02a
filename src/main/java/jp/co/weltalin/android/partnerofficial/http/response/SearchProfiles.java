/*
 * Holds one page of profile search results (total count and its display text, page size, start
 * index and the profile list) and passes it between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. clone reuses that
 * pair to build a copy through a temporary Parcel.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Profile;

public class SearchProfiles implements Parcelable {

    private int mTotalResults;
    private String mTotalResultsText;
    private int mItemsPerPage;
    private int mStartIndex;
    private List<Profile> mProfiles;

    public final int getTotalResults() {
        return mTotalResults;
    }

    public final String getTotalResultsText() {
        return mTotalResultsText;
    }

    public final int getItemsPerPage() {
        return mItemsPerPage;
    }

    public final int getStartIndex() {
        return mStartIndex;
    }

    public final List<Profile> getProfiles() {
        return mProfiles;
    }

    /**
     * Accepts only an ArrayList, although the field and getter are typed as List. The list is
     * stored by reference, not copied.
     */
    public final void setProfiles(ArrayList<Profile> profiles) {
        mProfiles = profiles;
    }

    public final void setTotalResults(int mTotalResults) {
        this.mTotalResults = mTotalResults;
    }

    public final void setTotalResultsText(String mTotalResultsText) {
        this.mTotalResultsText = mTotalResultsText;
    }

    public final void setItemsPerPage(int mItemsPerPage) {
        this.mItemsPerPage = mItemsPerPage;
    }

    public final void setStartIndex(int mStartIndex) {
        this.mStartIndex = mStartIndex;
    }

    public SearchProfiles() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering either side makes every
     * later int or string come from the wrong position.
     */
    public SearchProfiles(Parcel in) {
        mTotalResults = in.readInt();
        mTotalResultsText = in.readString();
        mItemsPerPage = in.readInt();
        mStartIndex = in.readInt();
        mProfiles = in.createTypedArrayList(Profile.CREATOR);
    }

    public static final Creator<SearchProfiles> CREATOR = new Creator<SearchProfiles>() {
        @Override
        public SearchProfiles createFromParcel(Parcel in) {
            return new SearchProfiles(in);
        }

        @Override
        public SearchProfiles[] newArray(int size) {
            return new SearchProfiles[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final SearchProfiles clone() {
        // Round-trips through a pooled Parcel: write, rewind to position 0 so CREATOR reads from
        // the start, then rebuild. The finally returns the Parcel to the pool even if reading
        // throws. The copy gets a new list built from the parcelled Profile entries.
        Parcel dest = Parcel.obtain();
        try {
            writeToParcel(dest, 0);
            dest.setDataPosition(0);
            return CREATOR.createFromParcel(dest);
        } finally {
            dest.recycle();
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTotalResults);
        dest.writeString(mTotalResultsText);
        dest.writeInt(mItemsPerPage);
        dest.writeInt(mStartIndex);
        dest.writeTypedList(mProfiles);
    }

}
