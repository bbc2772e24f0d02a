package jp.co.weltalin.android.partnerofficial.entity;

/**
 * タイムラインヘッダー情報のEntityクラス。
 */
public class TimelineHeaderData implements PostListData {

    private static final String TAG = "TimelineHeaderData";

    private String mTitle;
    private int mIconResourceId;

    /**
     * Constructor.
     */
    public TimelineHeaderData() {
        // Title starts as an empty string, not null, so getTitle returns non-null unless setTitle
        // is given null.
        mTitle = "";
        mIconResourceId = 0;
    }

    /**
     * アイコンのリソースIDを取得する。
     * @return リソースID
     */
    public final int getIconResourceId() {
        // Returns 0 until setDefaultIconResourceId is called, which writes a fixed drawable ID.
        return mIconResourceId;
    }

    /**
     * タイトルを取得する。
     * @return タイトル
     */
    public final String getTitle() {
        return mTitle;
    }

    /**
     * set to default icon resource id.
     */
    public final void setDefaultIconResourceId() {
        // drawable resource id
        mIconResourceId = 2131230997;
    }

    /**
     * set to Title.
     *
     * @param title タイトル
     */
    public final void setTitle(String title) {
        this.mTitle = title;
    }
}
