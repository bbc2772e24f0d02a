package app.rows;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

/**
 * Views of a message row. The row holders look up the sending icon, the read status and the date
 * themselves; primaryView is the photo of an image row, secondaryView the body of a text row.
 */
public final class RowBinding {
    public final RelativeLayout root;
    public final View primaryView;
    public final View secondaryView;

    /** Text row: sending icon, read status, body, date. */
    public RowBinding(RelativeLayout root, ImageView icon, TextView readText, TextView bodyText, TextView dateText,
            int variant) {
        this.root = root;
        this.primaryView = null;
        this.secondaryView = bodyText;
    }

    /** Image row: sending icon, photo, read status, date. */
    public RowBinding(RelativeLayout root, ImageView icon, RoundRectImageView image, TextView readText,
            TextView dateText, int variant) {
        this.root = root;
        this.primaryView = image;
        this.secondaryView = null;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
