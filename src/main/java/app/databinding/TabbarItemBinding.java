/*
 * Holds the four views of one tab as final fields. The constructor stores each argument in the
 * field of the same name, so a null argument stays null.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one tab of the tab bar (tabbar_item).
 */
public final class TabbarItemBinding {
    public final RelativeLayout root;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView badgeView;

    public TabbarItemBinding(RelativeLayout root, ImageView iconView, TextView nameView, TextView badgeView) {
        this.root = root;
        this.iconView = iconView;
        this.nameView = nameView;
        this.badgeView = badgeView;
    }
}
