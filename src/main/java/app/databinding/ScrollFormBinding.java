/*
 * Gathers the views of a scrolling form screen into final fields: back and action buttons, title
 * and footer texts, an info bar, the root layout, a content frame and the scroll view. The
 * constructor copies each argument into the field of the same name. Callers must keep the declared
 * order, because two TextViews and two RelativeLayouts share a type and a swap would still
 * compile.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.CollectionWrapper;

public final class ScrollFormBinding {
  public final ImageButton backButton;

  public final TextView titleText;

  public final Button actionButton;

  public final CollectionWrapper infoBar;

  public final RelativeLayout rootLayout;

  public final FrameLayout contentFrame;

  public final ScrollView scrollView;

  public final TextView footerText;

  public ScrollFormBinding(
      RelativeLayout rootView,
      ImageButton backButton,
      TextView titleText,
      Button actionButton,
      CollectionWrapper infoBar,
      RelativeLayout rootLayout,
      FrameLayout contentFrame,
      ScrollView scrollView,
      TextView footerText) {
    this.backButton = backButton;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.infoBar = infoBar;
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }
}
