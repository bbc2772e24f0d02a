/*
 * Holds a single TextView named label, set once by the constructor.
 */
package app.databinding;

import android.widget.TextView;

public final class SingleTextBinding {
    public final TextView label;

    public SingleTextBinding(TextView label, int variant) {
        this.label = label;
    }
}
