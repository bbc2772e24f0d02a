/*
 * Holds one title string passed to the constructor; as a TagListData it can sit in a tag list
 * beside the other TagListData entries.
 */
package jp.co.weltalin.android.partnerofficial.entity;

/**
 * タブヘッダー情報のEntityクラス。
 */
public class TagHeaderData implements TagListData {

    private String mTitle;

    /**
     * Constructor
     * @param title
     */
    public TagHeaderData(String title) {
        this.mTitle = title;
    }

    /**
     * タイトル情報を取得する。
     * @return
     */
    public final String getTitle() {
        return mTitle;
    }
}
