/*
 * Error handler for a request made for ExchangeConditionFragment. ErrorCallback handles the error
 * first; then, only while isActive() holds, the fragment's held myProfile is dropped.
 */
package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class ResultCallback extends ErrorCallback {

    public final ExchangeConditionFragment fragment;


    /**
     * コンストラクタ
     * @param fxFragment 親フラグメント
     * @param fragment フラグメント
     */
    public ResultCallback(ExchangeConditionFragment fxFragment, Fragment fragment) {
        super(fragment);
        this.fragment = fxFragment;
    }


    @Override
    public void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
        // When isActive() is false the held profile is left as it is.
        if (!isActive()) {
            return;
        }
        // 保持しているプロフィール情報を破棄
        fragment.myProfile = null;
    }
}
