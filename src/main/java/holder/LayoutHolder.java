package holder;

import android.view.View;

/**
 * Binding of a layout that is a single view (a loading overlay, a text row). variant records which
 * layout it was made for.
 */
public final class LayoutHolder {
    public final int variant;
    public final View root;

    public LayoutHolder(View root, int variant) {
        this.variant = variant;
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
