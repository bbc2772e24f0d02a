/*
 * Serves two layouts with one class. Each constructor keeps root plus one view of its own layout
 * and sets the other screen's field to null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import loading.LoadingLayoutBinding;

/**
 * Shared by the timeline list and the result dialog. Fields are typed loosely so both layouts
 * fit; callers cast them.
 */
public final class NiceLimitBinding {
    public final FrameLayout root;
    /**
     * Holds the NestedScrollBinding of the timeline list, typed Object; callers cast it back.
     */
    public final Object nestedScroll;
    public final View answerButton;

    /** Timeline list. */
    public NiceLimitBinding(FrameLayout root, FloatingActionButton fab, ImageView topImage,
            CoordinatorLayout coordinator, NestedScrollBinding nestedScroll, LoadingLayoutBinding loadingLayout,
            RecyclerView list) {
        // Of the seven timeline list arguments, only root and nestedScroll are kept; answerButton
        // is null.
        this.root = root;
        this.nestedScroll = nestedScroll;
        this.answerButton = null;
    }

    /** Result dialog. */
    public NiceLimitBinding(FrameLayout root, ImageButton answerButton, Button positiveButton, Button endButton,
            LinearLayout permission, TextView photoTitle, TextView reasonSubject, int variant) {
        // Of the result dialog's arguments, only root and answerButton are kept; nestedScroll is
        // null.
        this.root = root;
        this.answerButton = answerButton;
        this.nestedScroll = null;
    }
}
