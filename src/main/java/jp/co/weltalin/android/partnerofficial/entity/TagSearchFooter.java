package jp.co.weltalin.android.partnerofficial.entity;

/**
 * フッター情報のEntityクラス。
 */
public class TagSearchFooter implements TagListData {

    private static final String TAG = "TagSearchFooter";

    /**
     * No setter exists for mListType, so it always stays 0; only mFooterType can change.
     */
    private int mListType = 0;
    private int mFooterType = 0;

    /**
     * get to Footer Type.
     *
     * @return Footer Type.
     */
    public final int getFooterType() {
        return mFooterType;
    }

    /**
     * get to List Type.
     *
     * @return List Type.
     */
    public final int getListType() {
        return mListType;
    }

    /**
     * set to Footer Type.
     *
     * @param footerType Footer Type.
     */
    public final void setFooterType(int footerType) {
        mFooterType = footerType;
    }
}
