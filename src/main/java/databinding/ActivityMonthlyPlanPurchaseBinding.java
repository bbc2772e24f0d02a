/*
 * Builds the view holder for the monthly plan purchase screen: inflate creates the layout, require
 * finds each child by id and fails at once when one is absent, and the private constructor stores
 * the results in final fields. Callers reach the root through getRoot and the children through the
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.view.BannerView;

/**
 * Views of the monthly plan purchase screen (MonthlyPlanPurchaseActivity).
 */
public final class ActivityMonthlyPlanPurchaseBinding {
    public final ConstraintLayout root;
    public final Toolbar toolbar;
    public final View contentView;
    public final TextView memberStatusText;
    /**
     * A ConstraintLayout Group; its visibility applies to all views it references, so the ekyc
     * block shows or hides as one.
     */
    public final Group ekycGroup;
    public final TextView ekycStateText;
    /**
     * Same for the error block: one visibility call covers every view the group lists.
     */
    public final Group errorGroup;
    public final TextView errorText;
    public final BannerView bannerView;
    public final RecyclerView recyclerView;
    public final TextView cautionText;
    public final TextView guidelineText;
    public final TextView reference1Text;
    public final TextView privacyText;
    public final TextView termsText;
    public final TextView restoreHelpText;
    public final TextView footnoteText;
    public final Button retryButton;

    /**
     * Private, so inflate is the only way to build one and every field is non-null once it
     * returns.
     */
    private ActivityMonthlyPlanPurchaseBinding(ConstraintLayout root, Toolbar toolbar, View contentView, TextView memberStatusText, Group ekycGroup, TextView ekycStateText, Group errorGroup, TextView errorText, BannerView bannerView, RecyclerView recyclerView, TextView cautionText, TextView guidelineText, TextView reference1Text, TextView privacyText, TextView termsText, TextView restoreHelpText, TextView footnoteText, Button retryButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.memberStatusText = memberStatusText;
        this.ekycGroup = ekycGroup;
        this.ekycStateText = ekycStateText;
        this.errorGroup = errorGroup;
        this.errorText = errorText;
        this.bannerView = bannerView;
        this.recyclerView = recyclerView;
        this.cautionText = cautionText;
        this.guidelineText = guidelineText;
        this.reference1Text = reference1Text;
        this.privacyText = privacyText;
        this.termsText = termsText;
        this.restoreHelpText = restoreHelpText;
        this.footnoteText = footnoteText;
        this.retryButton = retryButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without a parent; a missing view fails with its resource name.
     */
    public static ActivityMonthlyPlanPurchaseBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes are not
        // resolved against any parent, and the caller must attach the returned root itself.
        View view = inflater.inflate(R.layout.activity_monthly_plan_purchase, null, false);
        // Arguments are evaluated left to right, so the first missing id in this order is the one
        // reported; a view whose type differs from its cast fails with ClassCastException instead.
        return new ActivityMonthlyPlanPurchaseBinding((ConstraintLayout) view, (Toolbar) require(view, R.id.toolbar), (View) require(view, R.id.content_view), (TextView) require(view, R.id.member_status_text), (Group) require(view, R.id.ekyc_group), (TextView) require(view, R.id.ekyc_state_text), (Group) require(view, R.id.error_group), (TextView) require(view, R.id.error_text), (BannerView) require(view, R.id.banner_view), (RecyclerView) require(view, R.id.recycler_view), (TextView) require(view, R.id.caution_text), (TextView) require(view, R.id.guideline_text), (TextView) require(view, R.id.reference1_text), (TextView) require(view, R.id.privacy_text), (TextView) require(view, R.id.terms_text), (TextView) require(view, R.id.restore_help_text), (TextView) require(view, R.id.footnote_text), (Button) require(view, R.id.retry_button));
    }

    /** The child view of the id; a missing one fails with its resource name. Also used by app.databinding.InformationBinding. */
    public static <T extends View> T require(View root, int id) {
        // T is chosen by the caller's target type; require checks only for null, not for the
        // view's class.
        T child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the package-qualified resource name, so, for example, a
            // missing toolbar is reported by the full name of R.id.toolbar rather than its
            // integer.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
