/*
 * Binds the views of a list screen with a back button, an action view, an input view, a header and
 * a RecyclerView. One of two constructors fills it, depending on which widget classes the layout
 * uses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    public final ImageButton backButton;
    /**
     * View because it holds a Button or an ImageButton, depending on the constructor.
     */
    public final View actionButton;
    /**
     * A LinearLayout in the first constructor and an EditText in the second. Check the type before
     * reading text from it.
     */
    public final View inputField;
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    /**
     * A TextView or a RelativeLayout.
     */
    public final View headerView;

    public ListBinding(RelativeLayout rootView, ImageButton backButton, Button actionButton, LinearLayout inputField, RelativeLayout rootLayout, RecyclerView recyclerView, TextView headerView) {
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
    }

    /**
     * recyclerView and headerView swap places compared with the first constructor, so a positional
     * call written for one signature does not fit the other.
     */
    public ListBinding(RelativeLayout rootView, ImageButton backButton, ImageButton actionButton, EditText inputField, RelativeLayout rootLayout, RelativeLayout headerView, RecyclerView recyclerView) {
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }
}
