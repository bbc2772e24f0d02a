package jp.co.weltalin.android.partnerofficial.entity;

/**
 * ヘッダー情報のEntityクラス。
 */
public class TagSearchHeader implements TagListData {

    private static final String TAG = "TagSearchHeader";

    private int mListType;
    private String mTagHeaderName;

    /**
     * Constructor.
     * @param tagHeaderName Header name.
     */
    public TagSearchHeader(String tagHeaderName) {
        this.mTagHeaderName = tagHeaderName;
        // The list type is always 0, since nothing in this class assigns another value. The header
        // name has no setter.
        mListType = 0;
    }

    /**
     * get to List type.
     * @return The List type.
     */
    public final int getListType() {
        return mListType;
    }

    /**
     * get to tag Header name.
     * @return mTagHeaderName Header name.
     */
    public final String getTagHeaderName() {
        return mTagHeaderName;
    }
}
