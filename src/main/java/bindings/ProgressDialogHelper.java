package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One holder for several small layouts. variant records which constructor ran, and therefore which
 * fields are set and what the loosely typed ones hold; bind wraps an included layout by its root.
 */
public final class ProgressDialogHelper {
    public final int variant;
    public final View root;
    public final Object photoView;
    public final Object stateView;
    public final Object primaryChild;
    public final Object secondaryChild;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private ProgressDialogHelper(View root, int variant) {
        this(root, null, null, null, null, null, null, variant);
    }

    private ProgressDialogHelper(View root, Object photoView, Object stateView, Object primaryChild,
            Object secondaryChild, RecyclerView recyclerView, Toolbar toolbar, int variant) {
        this.variant = variant;
        this.root = root;
        this.photoView = photoView;
        this.stateView = stateView;
        this.primaryChild = primaryChild;
        this.secondaryChild = secondaryChild;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /** Photo cell: the photo and its state icon. */
    public ProgressDialogHelper(FrameLayout root, ImageView photoView, ImageView stateView, int variant) {
        this(root, photoView, stateView, photoView, stateView, null, null, variant);
    }

    /** List page: the empty-state layout and the list. */
    public ProgressDialogHelper(FrameLayout root, LinearLayout primaryChild, RecyclerView secondaryChild, int variant) {
        this(root, null, null, primaryChild, secondaryChild, secondaryChild, null, variant);
    }

    /** Row of two texts. */
    public ProgressDialogHelper(ConstraintLayout root, TextView primaryChild, TextView secondaryChild, int variant) {
        this(root, null, null, primaryChild, secondaryChild, null, null, variant);
    }

    /** Screen with a list under a toolbar. */
    public ProgressDialogHelper(ConstraintLayout root, RecyclerView recyclerView, Toolbar toolbar, int variant) {
        this(root, null, null, recyclerView, toolbar, recyclerView, toolbar, variant);
    }

    /**
     * Wraps an included layout; its root view is the whole binding.
     */
    public static ProgressDialogHelper bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ProgressDialogHelper(view, 0);
    }

    public View getRoot() {
        return root;
    }
}
