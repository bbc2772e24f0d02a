/*
 * Wraps a header row made of one TextView. inflate builds the layout without attaching it to the
 * parent and stores that single TextView as both title and subtitle, so text set through either
 * field replaces what the other showed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.R;

public final class TitleSubtitleBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public TitleSubtitleBinding(TextView titleView, TextView subtitleView, int variant) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.listview_item_default_header_title, parent, false);
    // Inflation yielding no view fails here with a NullPointerException naming rootView; a root
    // that is not a TextView fails at the cast below.
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    TextView rootView = (TextView) root;
    return new TitleSubtitleBinding(rootView, rootView, 0);
  }
}
