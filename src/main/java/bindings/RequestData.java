package bindings;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The splash layout's views: the root, the logo, the animated spinner and the version text. kind
 * names the layout the views came from.
 */
public final class RequestData {

    public final RelativeLayout root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final int kind;

    public RequestData(RelativeLayout root, View firstView, View secondView, View thirdView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.kind = kind;
    }
}
