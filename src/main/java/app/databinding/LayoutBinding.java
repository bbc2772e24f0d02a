/*
 * Holds the views of one inflated screen under fixed field names, filled by whichever of three
 * constructors matches the layout that was inflated. Nothing here finds views; the caller passes
 * each view already located, and the binding only stores it in a final field. Several fields use a
 * shared supertype (View, Object, TextView, ImageView), so different layouts can store different
 * widget classes under one name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CollectionWrapper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Each constructor assigns all twelve fields once. The parameter order differs between the
 * constructors, so arguments must follow the signature being called, not the field order.
 */
public final class LayoutBinding {
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    /**
     * Declared as View because the first constructor stores a FloatingActionButton here and the
     * others a TextView. Cast only after checking the runtime type.
     */
    public final View fabButton;
    public final ImageView avatarImage;
    public final ImageView coverImage;
    public final View coordinatorLayout;
    public final LinearLayout contentContainer;
    /**
     * Object, not View: it holds a CollectionWrapper from the first constructor and a TextView
     * from the other two.
     */
    public final Object sectionView;
    public final RelativeLayout bottomLayout;
    /**
     * Only the first two constructors put a RecyclerView here; the third stores a TextView.
     */
    public final View recyclerView;
    public final TextView subtitleText;
    public final View toolbar;


    /**
     * Stores a Button as titleText and an ImageButton as avatarImage. This works because the
     * fields are typed TextView and ImageView.
     */
    public LayoutBinding(RelativeLayout rootLayout, Button titleText, FloatingActionButton fabButton, ImageButton avatarImage, ImageView coverImage, CoordinatorLayout coordinatorLayout, LinearLayout contentContainer, CollectionWrapper sectionView, RelativeLayout bottomLayout, RecyclerView recyclerView, TextView subtitleText, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.fabButton = fabButton;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.coordinatorLayout = coordinatorLayout;
        this.contentContainer = contentContainer;
        this.sectionView = sectionView;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * avatarImage comes before titleText here, unlike the first constructor. fabButton,
     * coordinatorLayout and sectionView all receive TextViews.
     */
    public LayoutBinding(RelativeLayout rootLayout, ImageButton avatarImage, Button titleText, ImageView coverImage, LinearLayout contentContainer, RelativeLayout bottomLayout, RecyclerView recyclerView, TextView subtitleText, TextView fabButton, TextView coordinatorLayout, TextView sectionView, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.contentContainer = contentContainer;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.fabButton = fabButton;
        this.coordinatorLayout = coordinatorLayout;
        this.sectionView = sectionView;
        this.toolbar = toolbar;
    }

    /**
     * Has no Button, RecyclerView or Toolbar. titleText, recyclerView and toolbar are all
     * TextViews, so code that casts those fields to their named types fails for this layout.
     */
    public LayoutBinding(RelativeLayout rootLayout, CircleImageView avatarImage, ImageView coverImage, LinearLayout contentContainer, RelativeLayout bottomLayout, TextView subtitleText, TextView fabButton, TextView coordinatorLayout, TextView sectionView, TextView titleText, TextView recyclerView, TextView toolbar) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.contentContainer = contentContainer;
        this.bottomLayout = bottomLayout;
        this.subtitleText = subtitleText;
        this.fabButton = fabButton;
        this.coordinatorLayout = coordinatorLayout;
        this.sectionView = sectionView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
