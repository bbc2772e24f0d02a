package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding of an included category row of the group top page (new, popular, recommended groups);
 * its root is a RelativeLayout that the page fills with group tiles.
 */
public final class CategoryItemBinding {
    public final RelativeLayout root;

    public CategoryItemBinding(RelativeLayout root) {
        this.root = root;
    }

    public static CategoryItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CategoryItemBinding((RelativeLayout) rootView);
    }
}
