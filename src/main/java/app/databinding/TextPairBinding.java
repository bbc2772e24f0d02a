/*
 * Keeps a title and a subtitle TextView in final fields so callers can set both texts.
 */
package app.databinding;

import android.widget.TextView;

public final class TextPairBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public TextPairBinding(
      TextView titleView,
      TextView subtitleView,
      int variant) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
