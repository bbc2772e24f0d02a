/*
 * Holds one page of best-match profiles with its paging counts, a display text for the total and a
 * flag for whether every entry has been viewed, filled from JSON keys given by Gson's
 * SerializedName. It is passed between Android components as a Parcelable: writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. clone reuses that write-and-read round trip to build an independent
 * copy, including new Profile objects.
 */
package jp.co.weltalin.android.partnerofficial.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Profile;

import com.google.gson.annotations.SerializedName;

/**
 * 相性ベスト一覧
 */
public class BestMatch implements Parcelable {
    private static final String TAG = "BestMatch";
    // 相性ベスト総数
    @SerializedName("total_results")
    private int mTotalResults;
    // 先頭の相性ベストのインデックス
    @SerializedName("start_index")
    private int mStartIndex;
    // 1ページ当りの相性ベスト数
    @SerializedName("items_per_page")
    private int mItemsPerPage;
    // 総数の表示用テキスト
    @SerializedName("total_results_text")
    private String mTotalResultsText;
    // 相性ベストをすべて閲覧済みかどうか
    @SerializedName("all_bestmatch_viewed")
    private boolean mIsAllBestMatchViewed;
    // 相性ベスト一覧
    @SerializedName("profiles")
    private List<Profile> mProfiles;

    public BestMatch() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or swapping a field
     * on one side only shifts every later read onto the wrong bytes.
     */
    public BestMatch(Parcel in) {
        mTotalResults = in.readInt();
        mStartIndex = in.readInt();
        mItemsPerPage = in.readInt();
        mTotalResultsText = in.readString();
        // The flag travels as one byte, so any nonzero value reads back as true, matching the 1 or
        // 0 written in writeToParcel.
        mIsAllBestMatchViewed = in.readByte() != 0;
        // Each Profile is rebuilt through its own CREATOR; a list written as null by
        // writeTypedList comes back null, not empty.
        mProfiles = in.createTypedArrayList(Profile.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild the type from a parcel.
     */
    public static final Creator<BestMatch> CREATOR = new Creator<BestMatch>() {
        @Override
        public BestMatch createFromParcel(Parcel in) {
            return new BestMatch(in);
        }

        @Override
        public BestMatch[] newArray(int size) {
            return new BestMatch[size];
        }
    };

    /**
     * オブジェクトをディープコピーする
     * @return コピーされたオブジェクト
     */
    @Override
    public final BestMatch clone() {
        Parcel parcel = Parcel.obtain();
        // Serialises this object into a fresh parcel from the pool; flag 0 asks for no special
        // write options.
        writeToParcel(parcel, 0 /* flag */);
        // Rewinds to the start, because writing left the position at the end and reading from
        // there would find no data.
        parcel.setDataPosition(0);
        try {
            return CREATOR.createFromParcel(parcel);
        } finally {
            // Returns the parcel to the pool whether or not reading succeeded.
            parcel.recycle();
        }
    }

    public final List<Profile> getProfiles() {
        return mProfiles;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTotalResults);
        dest.writeInt(mStartIndex);
        dest.writeInt(mItemsPerPage);
        dest.writeString(mTotalResultsText);
        dest.writeByte((byte) (mIsAllBestMatchViewed ? 1 : 0));
        dest.writeTypedList(mProfiles);
    }
}
