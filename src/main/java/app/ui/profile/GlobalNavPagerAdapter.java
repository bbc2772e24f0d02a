/*
 * Supplies the five tab fragments by position, creating a new one each time getItem is called.
 * Each fragment receives a bundle looked up from the shared arguments Bundle for its position, and
 * the "fragment_bundle_" entry for that position is then removed. tabIndexOf maps a routing key
 * onto the same positions, so a key can be turned into the tab to select.
 */
package app.ui.profile;

import android.os.Bundle;

import androidx.activity.p_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.exchange.fragments.ExchangeConditionFragment;
import app.exchange.fragments.GroupListFragment;
import app.exchange.fragments.GroupTopFragment;
import app.exchange.fragments.MyPageFragment;
import app.exchange.fragments.SearchResultFragment;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

/**
 * タブバーのPagerAdapter
 */
public final class GlobalNavPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Shared per-tab argument store that every getItem call mutates by removing the entry for the
     * position it builds.
     */
    public final Bundle arguments;

    /**
     * コンストラクタ
     *
     * @param fm fragmentManager
     * @param arguments 引数
     */
    public GlobalNavPagerAdapter(final FragmentManager fm, final Bundle arguments) {
        super(fm);
        this.arguments = arguments;
    }

    @Override
    public final Fragment getItem(final int position) {
        final Fragment fragment;
        switch (position) {
            // Positions match tabIndexOf: for example, TIMELINE_TAB gives index 3, which builds a
            // GroupListFragment here.
            case 0:
                fragment = new SearchResultFragment();
                break;
            case 1:
                fragment = new GroupTopFragment();
                break;
            case 2:
                fragment = new ExchangeConditionFragment();
                break;
            case 3:
                fragment = new GroupListFragment();
                break;
            case 4:
                fragment = new MyPageFragment();
                break;
            default:
                // Any position outside 0 to 4 throws; getCount returning 5 keeps the pager within
                // that range.
                throw new RuntimeException("GlobalNavPagerAdapter : 存在しないpositionにアクセスしています。");
        }

        fragment.setArguments(arguments.getBundle(p_2.d("fragment_bundle_", position)));
        // Removal happens after the lookup, so the fragment keeps the bundle it was given while
        // arguments loses the entry.
        arguments.remove("fragment_bundle_" + position);

        return fragment;
    }

    @Override
    public final int getCount() {
        return 5; // タブの数
    }

    /**
     * Keyに対応するインデックスを返す。
     *
     * @param key Key
     * @return 対応したインデックス
     */
    public static int tabIndexOf(final RoutingManager.Key key) {
        // A key that matches none of the five, including null, falls through to 0, the search tab.
        int index = 0;
        if (RoutingManager.Key.SEARCH_TAB == key) {
            index = 0;
        } else if (RoutingManager.Key.GROUP_TAB == key) {
            index = 1;
        } else if (RoutingManager.Key.EXCHANGE_TAB == key) {
            index = 2;
        } else if (RoutingManager.Key.TIMELINE_TAB == key) {
            index = 3;
        } else if (RoutingManager.Key.MENU_TAB == key) {
            index = 4;
        }
        return index;
    }
}
