/*
 * Builds one tab-bar item. The constructor inflates the tab item layout into this FrameLayout and
 * collects its icon, name and badge children into a TabbarItemBinding, throwing if any of them is
 * missing. setContentResPair then fills the icon and label from a pair of resource IDs, and
 * setBadge shows or hides the badge.
 */
package app.ui.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.Nullable;

import app.databinding.TabbarItemBinding;
import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * タブバーのテンプレートレイアウト
 */
public final class TabItemView extends FrameLayout {

    public TabbarItemBinding binding;

    public TabItemView(final Context context) {
        super(context);
        // Passing this as the parent without attaching gives the inflated view FrameLayout layout
        // params from the layout file; addView then attaches it.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.tabbar_item, this, false);
        addView(view);

        // missingId tracks the lookup in progress, so the exception below names the first child
        // that was not found.
        int missingId = 2131296756;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, 2131296756);
        if (iconView != null) {
            missingId = 2131297579;
            TextView nameView = (TextView) ViewFinder.findChildViewById(view, 2131297579);
            if (nameView != null) {
                missingId = 2131297357;
                TextView badgeView = (TextView) ViewFinder.findChildViewById(view, 2131297357);
                if (badgeView != null) {
                    binding = new TabbarItemBinding((RelativeLayout) view, iconView, nameView, badgeView);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setImageIconDrawable(@Nullable final Drawable drawable) {
        if (binding.iconView == null) {
            return;
        }

        ((ImageView) binding.iconView).setImageDrawable(drawable);
    }

    /**
     * false uses GONE, so a hidden badge takes no space in the layout.
     */
    public void setBadge(final boolean visibility) {
        if (binding.badgeView == null) {
            return;
        }

        ((TextView) binding.badgeView).setVisibility(visibility ? VISIBLE : GONE);
    }

    private void setNameText(final String name) {
        ((TextView) binding.nameView).setText(name);
    }

    /**
     * first is a drawable resource and second a string resource; both must be non-null, since
     * intValue is called on each.
     */
    public void setContentResPair(final Pair<Integer, Integer> res) {
        setImageIconDrawable(PartnerUtils.getDrawableRes(res.first.intValue()));
        setNameText(PartnerUtils.getStringRes(res.second.intValue()));
    }
}
