package loading;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding of the included loading overlay layout, whose root is a RelativeLayout.
 */
public final class LoadingLayoutBinding {
    public final RelativeLayout root;

    public LoadingLayoutBinding(RelativeLayout root) {
        this.root = root;
    }

    public static LoadingLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LoadingLayoutBinding((RelativeLayout) rootView);
    }
}
