package jp.co.weltalin.android.partnerofficial.view.profile.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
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
     * Both overrides forward the same range to the superclass: one as added items, the other as
     * removed items.
     */
    @Override
    public final void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
    }

    @Override
    public final void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
    }
}
