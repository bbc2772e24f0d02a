/*
 * Holds every view of the additional option purchase screen as final fields, set once by the
 * constructor. Each of the twenty-eight constructor parameters is stored, so a field is null only
 * if the caller passes null. The screen's loading and error states are held as two
 * ConstraintLayout Group objects, which let a caller show or hide all their referenced views with
 * one call.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.partnerofficial.view.BannerView;

/**
 * Views of the additional option purchase screen (AdditionalOptionPurchaseActivity), looked up there
 * from its layout.
 */
public final class AdditionalOptionPurchaseBinding {
    public final ConstraintLayout root;
    public final BannerView bannerView;
    public final Button restoreButton;
    /**
     * A Group draws nothing itself; setting its visibility applies to every view it references in
     * the layout, so errorView and loadingView each switch a whole block at once.
     */
    public final Group errorView;
    public final Group loadingView;
    /**
     * The four feature images are numbered in the layout's order. bannerImage is its own ImageView
     * field, separate from bannerView.
     */
    public final ImageView feature1Image;
    public final ImageView feature2Image;
    public final ImageView feature3Image;
    public final ImageView feature4Image;
    public final ImageView bannerImage;
    public final ConstraintLayout content;
    public final RecyclerView recyclerView;
    public final TextView cautionText;
    public final TextView titleText;
    public final TextView featureDescription;
    public final TextView featureLabel;
    public final TextView privacyText;
    public final TextView errorMessage;
    public final TextView guidelineTermsText;
    public final TextView purchaseCaution;
    public final TextView purchaseCautionGroup;
    public final TextView purchaseLabel;
    public final TextView restoreHelpText;
    public final TextView restoreMessage;
    public final TextView termsText;
    public final TextView contentTitle;
    public final TextView contentGroup;
    public final Toolbar toolbar;

    /**
     * Fifteen TextView parameters run back to back from cautionText to contentGroup, so an
     * argument out of order still compiles and ties the wrong text to a field. The argument order
     * must follow the field list above.
     */
    public AdditionalOptionPurchaseBinding(ConstraintLayout root, BannerView bannerView, Button restoreButton, Group errorView, Group loadingView, ImageView feature1Image, ImageView feature2Image, ImageView feature3Image, ImageView feature4Image, ImageView bannerImage, ConstraintLayout content, RecyclerView recyclerView, TextView cautionText, TextView titleText, TextView featureDescription, TextView featureLabel, TextView privacyText, TextView errorMessage, TextView guidelineTermsText, TextView purchaseCaution, TextView purchaseCautionGroup, TextView purchaseLabel, TextView restoreHelpText, TextView restoreMessage, TextView termsText, TextView contentTitle, TextView contentGroup, Toolbar toolbar) {
        this.root = root;
        this.bannerView = bannerView;
        this.restoreButton = restoreButton;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.feature1Image = feature1Image;
        this.feature2Image = feature2Image;
        this.feature3Image = feature3Image;
        this.feature4Image = feature4Image;
        this.bannerImage = bannerImage;
        this.content = content;
        this.recyclerView = recyclerView;
        this.cautionText = cautionText;
        this.titleText = titleText;
        this.featureDescription = featureDescription;
        this.featureLabel = featureLabel;
        this.privacyText = privacyText;
        this.errorMessage = errorMessage;
        this.guidelineTermsText = guidelineTermsText;
        this.purchaseCaution = purchaseCaution;
        this.purchaseCautionGroup = purchaseCautionGroup;
        this.purchaseLabel = purchaseLabel;
        this.restoreHelpText = restoreHelpText;
        this.restoreMessage = restoreMessage;
        this.termsText = termsText;
        this.contentTitle = contentTitle;
        this.contentGroup = contentGroup;
        this.toolbar = toolbar;
    }
}
