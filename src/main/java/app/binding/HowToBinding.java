package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Views of the how-to registration step. titleView is the message text under the heading.
 */
public final class HowToBinding {
    public final LinearLayout root;
    public final View titleView;

    public HowToBinding(LinearLayout root, Button nextButton, TextView headingView, TextView titleView,
            Toolbar toolbar, int variant) {
        this.root = root;
        this.titleView = titleView;
    }
}
