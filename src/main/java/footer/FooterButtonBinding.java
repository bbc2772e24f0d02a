package footer;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of the included footer button layout of the profile pager, whose root is a LinearLayout.
 */
public final class FooterButtonBinding {
    public final LinearLayout root;

    public FooterButtonBinding(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FooterButtonBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FooterButtonBinding((LinearLayout) rootView);
    }
}
