/*
 * Holds a root and five views from one of three layouts, with layoutKind recording which
 * constructor ran. The fields are typed View or ViewGroup so the layouts can share them, and each
 * constructor maps its parameters onto fields in its own order. bind builds only the kind 1 form,
 * from a NestedScrollView root.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * View binding shared by three layouts; {@link #layoutKind} tells which one it holds.
 */
public final class NestedScrollBinding {
    public final ViewGroup root;

    public final View firstButton;

    public final View secondView;

    public final TextView titleText;

    public final View contentView;

    public final View footerView;

    /**
     * 0 for the RecyclerView layout, 1 for the NestedScrollView layout built by bind, and 2 for
     * the CircleImageView layout. Casts of the View fields have to follow this value.
     */
    public final int layoutKind;

    /**
     * Parameter names don't match the fields here: contentView fills titleText, footerView fills
     * contentView, and titleText fills footerView.
     */
    public NestedScrollBinding(RelativeLayout root, Button firstButton, CircleImageView secondView,
            TextView contentView, TextView footerView, TextView titleText) {
        layoutKind = 2;
        this.root = root;
        this.firstButton = firstButton;
        this.secondView = secondView;
        this.titleText = contentView;
        this.contentView = footerView;
        this.footerView = titleText;
    }

    public NestedScrollBinding(NestedScrollView root, Button firstButton, Button secondView,
            ImageView contentView, NestedScrollView footerView, TextView titleText) {
        layoutKind = 1;
        this.root = root;
        this.firstButton = firstButton;
        this.secondView = secondView;
        this.contentView = contentView;
        this.footerView = footerView;
        this.titleText = titleText;
    }

    public NestedScrollBinding(RelativeLayout root, ImageButton firstButton, FrameLayout secondView,
            RecyclerView contentView, TextView footerView, Toolbar titleText) {
        layoutKind = 0;
        this.root = root;
        this.firstButton = firstButton;
        this.secondView = secondView;
        this.contentView = contentView;
        // The TextView named footerView goes to titleText, and the Toolbar named titleText goes to
        // footerView.
        this.titleText = footerView;
        this.footerView = titleText;
    }

    /**
     * Requires rootView to be a NestedScrollView holding the looked-up IDs. The first missing ID
     * is reported in a NullPointerException, and the cast happens only after the first three
     * lookups succeed.
     */
    public static NestedScrollBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131296465;
            Button announcementButton = ViewFinder.findChildViewById(rootView, id);
            if (announcementButton == null) {
                break missingId;
            }

            id = 2131296468;
            Button exchangeButton = ViewFinder.findChildViewById(rootView, id);
            if (exchangeButton == null) {
                break missingId;
            }

            id = 2131296816;
            ImageView shadow = ViewFinder.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            NestedScrollView rootView2 = (NestedScrollView) rootView;

            id = 2131297762;
            TextView dateText = ViewFinder.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // rootView2 fills both root and footerView, so in bindings built here footerView is
            // the scroll root itself.
            return new NestedScrollBinding(rootView2, announcementButton, exchangeButton, shadow, rootView2, dateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
