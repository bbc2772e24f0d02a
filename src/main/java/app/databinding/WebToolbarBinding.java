/*
 * Holds a root and six views from one of three layouts, with layoutKind recording which
 * constructor ran. inflate creates the kind 0 form: it inflates a layout with no parent, looks up
 * each required child by ID, and throws a NullPointerException naming the first one missing.
 * getRoot hands the root back as a RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.crypto2.ViewFinder;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * View binding shared by three layouts; {@link #layoutKind} tells which one it holds.
 */
public final class WebToolbarBinding {
    public final ViewGroup root;

    public final View firstButton;

    public final View secondButton;

    public final TextView titleText;

    public final View thirdView;

    public final View imageView;

    public final View contentView;

    /**
     * The constructors set this to 0, 1 or 3; none of them sets 2.
     */
    public final int layoutKind;

    public WebToolbarBinding(RelativeLayout root, Button firstButton, Button secondButton,
            Button thirdView, ImageView imageView, LinearLayout contentView, TextView titleText) {
        layoutKind = 1;
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdView = thirdView;
        this.imageView = imageView;
        this.contentView = contentView;
        this.titleText = titleText;
    }

    /**
     * The parameter order puts secondButton before firstButton; inflate passes the reload button
     * and then the root in that order.
     */
    public WebToolbarBinding(RelativeLayout root, ImageButton secondButton,
            RelativeLayout firstButton, TextView titleText, Toolbar thirdView,
            ProgressBar imageView, WebView contentView) {
        layoutKind = 0;
        this.root = root;
        this.secondButton = secondButton;
        this.firstButton = firstButton;
        this.titleText = titleText;
        this.thirdView = thirdView;
        this.imageView = imageView;
        this.contentView = contentView;
    }

    public WebToolbarBinding(RelativeLayout root, ImageView secondButton,
            ImageView thirdView, CircleImageView imageView,
            RelativeLayout firstButton, TextView titleText, TextView contentView) {
        layoutKind = 3;
        this.root = root;
        this.secondButton = secondButton;
        this.thirdView = thirdView;
        this.imageView = imageView;
        this.firstButton = firstButton;
        this.titleText = titleText;
        this.contentView = contentView;
    }
	/**
	 * Inflating with a null parent and attachToRoot false returns the layout's own root, detached;
	 * the caller adds it to a window or hierarchy.
	 */
	public static WebToolbarBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(2131492910, null, false);
        int id;
        missingId: {
            id = 2131296471;
            ImageButton reloadButton = ViewFinder.findChildViewById(view, id);
            if (reloadButton == null) {
                break missingId;
            }

            // The cast comes after the first lookup, so a root that isn't a RelativeLayout throws
            // ClassCastException only once the reload button has been found.
            RelativeLayout rootView2 = (RelativeLayout) view;

            id = 2131297720;
            TextView messageText = ViewFinder.findChildViewById(view, id);
            if (messageText == null) {
                break missingId;
            }

            // This ID comes from the imported R class instead of a literal; the null check and the
            // error message work the same way.
            id = R.id.toolbar;
            Toolbar toolbar = ViewFinder.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297811;
            ProgressBar progressIndicator = ViewFinder.findChildViewById(view, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = 2131297841;
            WebView webView = ViewFinder.findChildViewById(view, id);
            if (webView == null) {
                break missingId;
            }

            // rootView2 fills both root and firstButton, so firstButton is the whole layout in
            // bindings built here.
            return new WebToolbarBinding(rootView2, reloadButton, rootView2, messageText, toolbar, progressIndicator, webView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}


	/**
	 * Every branch performs the same cast, and every constructor takes its root as a
	 * RelativeLayout, so the cast holds for any layoutKind.
	 */
	public final RelativeLayout getRoot() {
	 switch (layoutKind) {
        case 0:
			
            return (RelativeLayout) root;

        case 1:

			return (RelativeLayout) root;

        default:

			return (RelativeLayout) root;

    }
	}
}
