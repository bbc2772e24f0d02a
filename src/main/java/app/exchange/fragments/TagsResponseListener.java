/*
 * Applies a tag response to GroupListFragment through populateTags, but only while the fragment is
 * resumed and has an adapter, so a response that arrives after the screen is left is dropped.
 */
package app.exchange.fragments;

import jp.co.weltalin.android.partnerofficial.http.response.Tags;

import com.android.volley.Response;

/**
 * タグ一括取得リスナ
 */
public final class TagsResponseListener implements Response.Listener {

    public final GroupListFragment fragment;


    /**
     * コンストラクタ
     * @param fragment フラグメント
     */
    public TagsResponseListener(final GroupListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(final Object response) {
        // The raw Response.Listener hands over an Object, and a response that is not Tags fails
        // this cast.
        Tags tags = (Tags) response;

        // 表示中でアダプターがある場合のみ反映
        if (!fragment.isResumed() || fragment.adapter == null) {
            return;
        }

        // タグ情報を反映
        GroupListFragment.populateTags(fragment, tags);
    }
}
