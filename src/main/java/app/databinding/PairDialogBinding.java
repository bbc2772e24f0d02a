/*
 * Serves four layouts with one class. Each constructor stores what its layout offers into View
 * fields and sets the rest to null, so a caller must know which constructor built the instance.
 * The photo pair and nice dialog constructors both start with a FrameLayout, an ImageButton and
 * two Buttons. Java tells them apart by the sixth parameter, a CircleImageView or a ProgressBar.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import loading.LoadingLayoutBinding;

/**
 * Shared by four layouts: the text dialog, the post list, the photo pair dialog and the nice
 * dialog. Fields are typed as View so every layout fits; callers cast them to the types of the
 * constructor that was used.
 */
public final class PairDialogBinding {
    public final View root;
    public final View closeButton;
    public final View positiveButton;
    public final View negativeButton;
    public final View firstButton;
    public final View secondButton;
    public final View title;
    public final View message;

    /** Text dialog. */
    public PairDialogBinding(RelativeLayout root, Button closeButton, Button negativeButton, Button positiveButton,
            RelativeLayout firstLayout, RelativeLayout secondLayout, TextView message, TextView title) {
        // Takes negativeButton before positiveButton, the reverse of the nice dialog constructor,
        // so callers must follow each constructor's own order. firstLayout and secondLayout are
        // not kept, and firstButton and secondButton stay null.
        this.root = root;
        this.closeButton = closeButton;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.message = message;
        this.title = title;
        this.firstButton = null;
        this.secondButton = null;
    }

    /** Post list; none of its views are read through the binding. */
    public PairDialogBinding(FrameLayout root, FloatingActionButton fab, ImageView fabIcon, AppBarLayout appBar,
            ViewStub loadingStub, NestedScrollBinding emptyContainer, LoadingLayoutBinding loadingLayout,
            RecyclerView postList) {
        // Only root is stored; every other field is null.
        this.root = root;
        this.closeButton = null;
        this.negativeButton = null;
        this.positiveButton = null;
        this.message = null;
        this.title = null;
        this.firstButton = null;
        this.secondButton = null;
    }

    /** Photo pair dialog. */
    public PairDialogBinding(FrameLayout root, ImageButton closeButton, Button firstButton, Button secondButton,
            ImageView firstImage, CircleImageView myPhoto, CircleImageView partnerPhoto, ImageView secondImage) {
        // firstButton and secondButton hold the two Buttons. The images and photos are accepted
        // but not kept.
        this.root = root;
        this.closeButton = closeButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.negativeButton = null;
        this.positiveButton = null;
        this.message = null;
        this.title = null;
    }

    /** Nice dialog. */
    public PairDialogBinding(FrameLayout root, ImageButton closeButton, Button positiveButton, Button negativeButton,
            ImageView image, ProgressBar progressBar, TextView status, TextView name) {
        // Here positiveButton comes before negativeButton; passing them in text-dialog order would
        // swap the two fields without a compile error. The image, progress bar and texts are not
        // kept.
        this.root = root;
        this.closeButton = closeButton;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.message = null;
        this.title = null;
        this.firstButton = null;
        this.secondButton = null;
    }
}
