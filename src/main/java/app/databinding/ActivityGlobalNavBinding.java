/*
 * Bundles the global navigation layout's views (the tab bar, the pager, the best-match button and
 * the login bonus image) into final fields that stay fixed after construction.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.partnerofficial.view.LoginBonusImageView;
import jp.co.weltalin.android.partnerofficial.view.globalnav.GlobalNavViewPager;

/**
 * Views of the global navigation layout (activity_global_nav). Every field is set once from the
 * constructor argument with the same name.
 */
public final class ActivityGlobalNavBinding {
    /**
     * root and rootLayout are separate arguments of the same type, so callers must pass them in
     * this order; nothing here checks whether they are the same view or different ones.
     */
    public final RelativeLayout root;
    public final ImageView bestMatchButton;
    public final LoginBonusImageView loginBonusImage;
    public final RelativeLayout rootLayout;
    public final TabLayout tabLayout;
    public final GlobalNavViewPager viewPager;

    public ActivityGlobalNavBinding(RelativeLayout root, ImageView bestMatchButton, LoginBonusImageView loginBonusImage,
            RelativeLayout rootLayout, TabLayout tabLayout, GlobalNavViewPager viewPager) {
        this.root = root;
        this.bestMatchButton = bestMatchButton;
        this.loginBonusImage = loginBonusImage;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
