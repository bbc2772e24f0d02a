/*
 * Holds the views of a card-stack screen, built by one of two constructors from different view
 * sets. The first fills every field and also exposes several views a second time under state names
 * such as emptyIcon and actionButton. The second sets those alias fields and loadingLayout to
 * null. cardStack and toolbar are typed Object because their runtime type depends on the
 * constructor, so a reader must know which one ran before casting them.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.CollectionWrapper;
import app.viewbinding.ProgressBinding;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackView;
import loading.LoadingLayoutBinding;

public final class CardStackBinding {
    /**
     * An ImageView from the first constructor, a TextView from the second.
     */
    public final View headerDivider;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView infoText;

    public final ImageButton backButton;

    public final RelativeLayout container;

    public final ScrollView scrollView;

    /**
     * A RelativeLayout from the first constructor, a TextView from the second.
     */
    public final View footerDivider;

    /** LoadingLayoutBinding from the first constructor, CollectionWrapper from the second. */
    public final Object cardStack;

    public final TextView counterText;
    public final LinearLayout actionBar;

    /**
     * A LinearLayout from the first constructor and a Toolbar from the second, which is why the
     * field uses the common ViewGroup type.
     */
    public final ViewGroup toolbarRoot;

    /**
     * This field and the seven after it are non-null only when the first constructor built the
     * binding.
     */
    public final RelativeLayout buttonLayout;
    public final ImageView emptyIcon;
    public final LinearLayout emptyTextLayout;
    public final TextView messageView;
    public final RelativeLayout actionRow;
    public final Button actionButton;
    public final LinearLayout bottomBar;
    public final ProgressBinding loadingLayout;

    /**
     * Typed Object because the first constructor stores a ProgressBinding here and the second a View.
     */
    public final Object toolbar;
	
    /**
     * The Button arguments can fill TextView fields because Button extends TextView.
     */
    public CardStackBinding(RelativeLayout root, Button titleText, Button subtitleText,
            Button detailText, Button infoText, ExtendCardStackView cardStackView,
            ImageButton backButton, ImageButton otherButton, ImageView headerDivider,
            RelativeLayout container, RelativeLayout footerDivider, LoadingLayoutBinding cardStack,
            LinearLayout actionBar, LinearLayout toolbarRoot, ScrollView scrollView,
            TextView counterText, ProgressBinding toolbar) {
		this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.infoText = infoText;
		this.backButton = backButton;
        this.headerDivider = headerDivider;
        this.container = container;
        this.footerDivider = footerDivider;
        this.cardStack = cardStack;
		this.actionBar = actionBar;
        this.toolbarRoot = toolbarRoot;
        this.scrollView = scrollView;
		this.counterText = counterText;
        this.toolbar = toolbar;
        // The screen reads the same views under the names of its states as well.
        this.buttonLayout = container;
        this.emptyIcon = headerDivider;
        this.emptyTextLayout = actionBar;
        this.messageView = counterText;
        this.actionRow = footerDivider;
        this.actionButton = subtitleText;
        this.bottomBar = toolbarRoot;
        // loadingLayout and toolbar end up holding the same ProgressBinding.
        this.loadingLayout = toolbar;
	}
	
	public CardStackBinding(RelativeLayout container, ImageButton backButton,
            LinearLayout leftButtonContainer, CollectionWrapper cardStackView, RelativeLayout frame,
            ScrollView actionBar, TextView counter, TextView titleText, TextView subtitleText, TextView detailText,
			TextView infoText, TextView labelText, TextView noteText, TextView headerShadow,
            TextView footerShadow, Toolbar toolbarRoot, View toolbar) {
		this.backButton = backButton;
        // Parameter names shift here: leftButtonContainer fills actionBar, and the ScrollView
        // named actionBar fills scrollView.
        this.actionBar = leftButtonContainer;
        this.cardStack = cardStackView;
        this.container = frame;
        this.scrollView = actionBar;
        this.counterText = counter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.infoText = infoText;
		this.headerDivider = headerShadow;
        this.footerDivider = footerShadow;
        this.toolbarRoot = toolbarRoot;
        this.toolbar = toolbar;
        // Code that reads the first constructor's state names must null-check them when this
        // constructor built the binding.
        this.buttonLayout = null;
        this.emptyIcon = null;
        this.emptyTextLayout = null;
        this.messageView = null;
        this.actionRow = null;
        this.actionButton = null;
        this.bottomBar = null;
        this.loadingLayout = null;
	}
	
}
