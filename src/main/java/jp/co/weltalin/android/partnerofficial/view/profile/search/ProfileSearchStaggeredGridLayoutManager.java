package jp.co.weltalin.android.partnerofficial.view.profile.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * プロフィール検索結果一覧の {@link StaggeredGridLayoutManager} 。<br>
 * アイテムの変更イベントを処理。
 */
public class ProfileSearchStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ProfileSearchStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both overrides forward the same range to M0. Only the last argument differs: 1 here and 2
     * below.
     */
    @Override
    public final void U(int positionStart, int itemCount) {
        M0(positionStart, itemCount, 1);
    }

    @Override
    public final void X(int positionStart, int itemCount) {
        M0(positionStart, itemCount, 2);
    }
}
