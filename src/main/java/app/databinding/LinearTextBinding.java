/*
 * Pairs a LinearLayout container with its label TextView, kept in final fields for callers to
 * read.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearTextBinding {
  public final LinearLayout container;

  public final TextView label;

  public LinearTextBinding(
      LinearLayout container,
      TextView label,
      int variant) {
    this.container = container;
    this.label = label;
  }
}
