/*
 * One binding class shared by five layouts that share field names but not widget classes. Each
 * constructor records a variant number (0, 1, 2, 4 or 5) along with the views it receives.
 * getRootLayout switches on that number to decide how to return the root. Fields typed View or
 * Object hold whatever class each variant supplies, so code reading them must check the variant or
 * the runtime type.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CollectionWrapper;
import bindings.ProgressDialogHelper;
import loading.LoadingLayoutBinding;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmAppealView;

public final class VariantBinding {
    /**
     * Set only by the constructors and never changed afterwards. No constructor sets 3, so a
     * switch on this value needs no case 3.
     */
    public final int variant;
    public final ViewGroup rootView;
    public final View closeButton;
    public final View contentLayout;
    /**
     * Object because it holds an EditText, Button, ImageButton, TextView or ProgressDialogHelper,
     * depending on the variant.
     */
    public final Object editField;
    /**
     * Holds a CollectionWrapper (variant 2), an ImageView (variant 1), a RecyclerView (variant 0)
     * or a TextView (variants 4 and 5).
     */
    public final Object sectionView;
    public final TextView titleText;
    /**
     * A TextView in variants 0, 2, 4 and 5, but a LoadingLayoutBinding in variant 1, so it cannot
     * be typed TextView.
     */
    public final Object footerText;
    public final View toolbar;

    /**
     * Variant 2. contentLayout holds a Button here, even though other variants put a layout or a
     * Guideline in that field.
     */
    public VariantBinding(RelativeLayout rootView, ImageButton closeButton, Button contentLayout, EditText editField, CollectionWrapper sectionView, TextView titleText, TextView footerText, Toolbar toolbar) {
        this.variant = 2;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.editField = editField;
        this.sectionView = sectionView;
        this.titleText = titleText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    public VariantBinding(RelativeLayout rootView, ImageButton closeButton, Button editField, ImageView sectionView, LoadingLayoutBinding footerText, RelativeLayout contentLayout, TextView titleText, Toolbar toolbar) {
        // Variant 1: editField is a Button, sectionView an ImageView and footerText a
        // LoadingLayoutBinding, so footerText holds no text view here.
        this.variant = 1;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.editField = editField;
        this.sectionView = sectionView;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Variant 0. editField is an ImageButton, and sectionView holds the screen's RecyclerView.
     */
    public VariantBinding(RelativeLayout rootView, ImageButton closeButton, ImageButton editField, RelativeLayout contentLayout, RecyclerView sectionView, TextView titleText, TextView footerText, Toolbar toolbar) {
        this.variant = 0;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.editField = editField;
        this.contentLayout = contentLayout;
        this.sectionView = sectionView;
        this.titleText = titleText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    /**
     * Variant 5. Both contentLayout and closeButton receive Guideline views, and the four trailing
     * fields are all TextViews.
     */
    public VariantBinding(CardView rootView, Guideline contentLayout, Guideline closeButton, TextView titleText, TextView footerText, TextView editField, TextView sectionView, TextView toolbar) {
        this.variant = 5;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.footerText = footerText;
        this.editField = editField;
        this.sectionView = sectionView;
        this.toolbar = toolbar;
    }

    /**
     * Variant 4. The root is a ConfirmAppealView stored as a ViewGroup, and editField holds a
     * ProgressDialogHelper rather than a view.
     */
    public VariantBinding(ConfirmAppealView rootView, ImageView contentLayout, CircleImageView closeButton, ProgressDialogHelper editField, TextView titleText, TextView footerText, TextView sectionView, TextView toolbar) {
        this.variant = 4;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.editField = editField;
        this.titleText = titleText;
        this.footerText = footerText;
        this.sectionView = sectionView;
        this.toolbar = toolbar;
    }

    /**
     * Only variants 0, 1 and 2 are built with a RelativeLayout root; variants 4 and 5 give their
     * root as it is.
     */
    public final ViewGroup getRootLayout() {
        // For 0, 1 and 2 the cast cannot fail, because those constructors accept only a
        // RelativeLayout root. Any other value falls to default and returns the root without a
        // cast.
        switch(variant) {
            case 0:
                return (RelativeLayout) rootView;
            case 1:
                return (RelativeLayout) rootView;
            case 2:
                return (RelativeLayout) rootView;
            default:
                return rootView;
        }

    }
}
