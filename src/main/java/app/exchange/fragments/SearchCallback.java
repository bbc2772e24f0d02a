/*
 * Error handler for the tag request of GroupListFragment. Once ErrorCallback has handled the error
 * and isActive() still holds, it calls populateTags with null tags, but only when the fragment
 * already has an adapter.
 */
package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

/**
 * プロフィールタグ一覧コールバック
 */
public final class SearchCallback extends ErrorCallback {

    public final GroupListFragment fragment;


    /**
     * コンストラクタ
     */
    public SearchCallback(GroupListFragment fragment, Fragment target) {
        super(target);
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
        if (!isActive()) {
            return;
        }
        // エラー発生
        if (fragment.adapter != null) {
            // This is the null path of the same populateTags that TagsResponseListener calls with
            // real tags.
            GroupListFragment.populateTags(fragment, null);
        }
    }
}
