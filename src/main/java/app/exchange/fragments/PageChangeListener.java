/*
 * Keeps GroupListFragment's tabs in step with its ViewPager. On page selection it stops the
 * refresh timer of the fragment getCurrentFragment returns, stores the position in selectedTab and
 * selects the matching tab. It then calls onShown on whatever getCurrentFragment returns after
 * that update.
 */
package app.exchange.fragments;

import app.bestmatch.BaseFragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final GroupListFragment fragment;


    /**
     * コンストラクタ
     * @param groupFragment グループリストフラグメント
     */
    public PageChangeListener(GroupListFragment groupFragment) {
        this.fragment = groupFragment;
    }


    @Override
    public void onPageSelected(int position) {
        // 前回表示していたフラグメントの非表示イベントを発生させる
        BaseFragment current = fragment.getCurrentFragment();
        if (current != null) {
            current.stopRefreshTimer();
        }
        // 該当ページへ移動する
        fragment.selectedTab = position;
        // getTabAt gives null for a position outside the tab range, and the select is then
        // skipped.
        TabLayout.Tab tab = fragment.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        // 表示させるフラグメントへ表示イベントを発生させる
        current = fragment.getCurrentFragment();
        if (current != null) {
            current.onShown();
        }
    }
}
