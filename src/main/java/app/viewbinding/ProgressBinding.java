package app.viewbinding;

import android.widget.ProgressBar;

/**
 * Binding of an included layout whose root is the progress bar itself.
 */
public final class ProgressBinding {
    public final ProgressBar root;
    public final ProgressBar payload;

    public ProgressBinding(ProgressBar root, ProgressBar payload) {
        this.root = root;
        this.payload = payload;
    }
}
