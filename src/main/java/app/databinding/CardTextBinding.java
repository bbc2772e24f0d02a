/*
 * Holds a card view, its frame layout and a title and subtitle TextView, copied one-to-one from
 * the constructor so callers reach the card's views through named fields.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardTextBinding {
  public final CardView cardView;

  public final FrameLayout frameLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public CardTextBinding(
      CardView cardView,
      FrameLayout frameLayout,
      TextView titleText,
      TextView subtitleText) {
    this.cardView = cardView;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
