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
import app.core.QueryHolder;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackView;

/**
 * Both constructors assign every final field. Several arguments go into fields of a wider type,
 * for example Buttons into TextView fields and a Toolbar into toolbarRoot.
 */
public final class CardStackBinding {
    public final View headerDivider;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView infoText;

    public final ImageButton backButton;

    public final RelativeLayout container;

    public final ScrollView scrollView;

    public final View footerDivider;

    public final CollectionWrapper cardStack;

    public final TextView counterText;
    public final LinearLayout actionBar;

    public final ViewGroup toolbarRoot;

    /**
     * Typed Object because the first constructor stores a QueryHolder here and the second a View.
     */
    public final Object toolbar;
	
    public CardStackBinding(RelativeLayout root, Button titleText, Button subtitleText,
            Button detailText, Button infoText, ExtendCardStackView cardStackView,
            ImageButton backButton, ImageButton otherButton, ImageView headerDivider,
            RelativeLayout container, RelativeLayout footerDivider, CollectionWrapper cardStack,
            LinearLayout actionBar, LinearLayout toolbarRoot, ScrollView scrollView,
            TextView counterText, QueryHolder toolbar) {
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
	}
	
	/**
	 * Arguments map by position to fields, not by name: leftButtonContainer becomes actionBar,
	 * frame becomes container, and the ScrollView named actionBar becomes scrollView.
	 */
	public CardStackBinding(RelativeLayout container, ImageButton backButton,
            LinearLayout leftButtonContainer, CollectionWrapper cardStackView, RelativeLayout frame,
            ScrollView actionBar, TextView counter, TextView titleText, TextView subtitleText, TextView detailText,
			TextView infoText, TextView labelText, TextView noteText, TextView headerShadow,
            TextView footerShadow, Toolbar toolbarRoot, View toolbar) {
		this.backButton = backButton;
        this.actionBar = leftButtonContainer;
        this.cardStack = cardStackView;
        this.container = frame;
        this.scrollView = actionBar;
        this.counterText = counter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.infoText = infoText;
		// In this form the TextViews headerShadow and footerShadow fill the divider fields.
		this.headerDivider = headerShadow;
        this.footerDivider = footerShadow;
        this.toolbarRoot = toolbarRoot;
        this.toolbar = toolbar;
		
	}
	
}
