package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import app.network.ApiError;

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


    /**
     * On an error, shows the tag list with null tags, only while the fragment is available and has
     * an adapter.
     */
    @Override
    public void onDetach(final ApiError error) {
        super.onDetach(error);
        if (!isFragmentAvailable()) {
            return;
        }
        // エラー発生
        if (fragment.adapter != null) {
            GroupListFragment.populateTags(fragment, null);
        }
    }
}
