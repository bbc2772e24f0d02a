package shared;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Binding of the nice error view. The view reads the short names c, d, e and f; variant records
 * which layout it was made for.
 */
public final class ExtraHelper {
    public final RelativeLayout root;
    /** Profile icon. */
    public final View c;
    /** Error message text. */
    public final View d;
    /** Nice-send text. */
    public final View e;
    /** Name text. */
    public final View f;
    public final int variant;

    public ExtraHelper(RelativeLayout root, CircleImageView iconImage, TextView errorText, TextView niceSendText,
            TextView nameText, int variant) {
        this.root = root;
        this.c = iconImage;
        this.d = errorText;
        this.e = niceSendText;
        this.f = nameText;
        this.variant = variant;
    }
}
