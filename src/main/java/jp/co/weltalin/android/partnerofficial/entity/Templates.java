package jp.co.weltalin.android.partnerofficial.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 定型文のEntityクラス。
 */
public class Templates {

    private static final String TAG = "Templates";

    @SerializedName("male")
    private List<String> mMale;
    @SerializedName("female")
    private List<String> mFemale;

    /**
     * 女性用の定型文を取得する。
     * @return 女性用の定型文
     */
    public final List<String> getFemale() {
        return this.mFemale;
    }

    /**
     * 男性用の定型文を取得する。
     * @return 男性用の定型文
     */
    public final List<String> getMale() {
        return this.mMale;
    }

    /**
     * Set the Female.
     * @param female Female.
     */
    public final void setFemale(ArrayList<String> female) {
        // Stores the passed list itself, not a copy, so later changes to it show through the
        // getter. Both lists stay null until set.
        this.mFemale = female;
    }

    /**
     * Set the Male.
     * @param male Male.
     */
    public final void setMale(ArrayList<String> male) {
        this.mMale = male;
    }
}
