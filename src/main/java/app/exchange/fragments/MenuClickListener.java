/*
 * Handles the toolbar menu of ExchangeConditionFragment. Two item ids change the fragment's
 * withdrawn-user visibility, save the choice under the "DISPLAY_WITHDRAW" preference key as a code
 * from ClassificationFormatter, and show a toast. After either of them, the first
 * MessageListFragment among the fragment's children is reloaded so its list follows the new
 * setting.
 */
package app.exchange.fragments;

import android.view.MenuItem;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.bestmatch.MessageListFragment;
import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;
import adid.ToastUtils;

/**
 * ユーザーアクションに対してのメニューアクション
 */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener {

    /**
     * Parent fragment whose visibility flag and child fragment manager the menu acts on.
     */
    public final ExchangeConditionFragment fragment;


    /**
     * コンストラクタ
     * @param fxFragment 親フラグメント
     */
    public MenuClickListener(final ExchangeConditionFragment fxFragment) {
        this.fragment = fxFragment;
    }


    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        // Stays true only for the two handled ids; the default branch clears it, so unknown items
        // skip the reload.
        boolean menuItemClick = true;
        switch (item.getItemId()) {
            case 2131297071:
                // 退会済みユーザーの表示切り替え
                fragment.setWithdrawVisible(false);
                // 設定の保存
                AppPrefs2.preferences.edit()
                    .putString("DISPLAY_WITHDRAW", ClassificationFormatter.toCode(false)).apply();
                ToastUtils.show(0, PartnerUtils.getStringRes(2131820909));
                break;
            case 2131297072:
                fragment.setWithdrawVisible(true);
                AppPrefs2.preferences.edit()
                    .putString("DISPLAY_WITHDRAW", ClassificationFormatter.toCode(true)).apply();
                ToastUtils.show(0, PartnerUtils.getStringRes(2131820954));
                break;
            default:
                menuItemClick = false;
                break;
        }
        // メニューを処理した場合
        if (menuItemClick) {
            // 最初に見つかった一覧を再読み込み
            for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
                // The loop stops at the first MessageListFragment, so if several are attached only
                // that one reloads.
                if (childFragment instanceof MessageListFragment) {
                    ((MessageListFragment) childFragment).reloadConversations();
                    break;
                }
            }
        }
        // Returns false on every path, even after handling an item; menuItemClick only decides
        // whether the reload runs.
        return false;
    }
}
