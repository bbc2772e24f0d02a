package app.purchase.ui;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import app.dialog.DialogRequest;
import app.tracking.AuthHelper;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Click action on the additional option purchase screen that shows a caution dialog with clickable
 * links.
 */
public final class AdditionalOptionCautionAction extends Lambda implements Function1 {
    public final AdditionalOptionPurchaseActivity activity;

    public AdditionalOptionCautionAction(AdditionalOptionPurchaseActivity additionalOptionPurchaseActivity) {
        super(1);
        this.activity = additionalOptionPurchaseActivity;
    }

    // Builds the purchase caution text with its links and shows it in a dialog
    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        int i = AdditionalOptionPurchaseActivity.NO_FLAGS;
        AdditionalOptionPurchaseActivity additionalOptionPurchaseActivity = this.activity;
        // The three link texts must appear inside the disclaimer or caution strings for the links
        // to attach to them.
        String guidelineLinkText = androidx.activity.q_2.e0(2131821618);
        String termsLinkText = androidx.activity.q_2.e0(2131821760);
        String hereLinkText = androidx.activity.q_2.e0(2131821619);
        // The disclaimer is prefixed with the same separator character that joins the product name
        // parts below.
        SpannableString disclaimer = SpannableString.valueOf("\u30fb" + androidx.activity.q_2.e0(2131821617));
        Intrinsics.checkNotNullExpressionValue(disclaimer, "valueOf(this)");
        Intrinsics.checkNotNullExpressionValue(guidelineLinkText, "guidelineLinkText");
        AuthHelper.linkifySpan(disclaimer, guidelineLinkText, new GuidelineClickHandler(additionalOptionPurchaseActivity));
        Intrinsics.checkNotNullExpressionValue(termsLinkText, "termsLinkText");
        AuthHelper.linkifySpan(disclaimer, termsLinkText, new TermsOfUseClickListener(additionalOptionPurchaseActivity));
        Intrinsics.checkNotNullExpressionValue(hereLinkText, "hereLinkText");
        // The same here-text is linked twice: in the disclaimer it opens the HereLink target, in
        // the caution text the stop-subscription help.
        AuthHelper.linkifySpan(disclaimer, hereLinkText, new LawClickHandler(additionalOptionPurchaseActivity));
        String caution = androidx.activity.q_2.f0(2131821593,
                String.join("\u30fb", androidx.activity.q_2.e0(2131821592), androidx.activity.q_2.e0(2131821591)));
        Intrinsics.checkNotNullExpressionValue(caution, "getString(R.string.purch\u2026e_caution_2, productName)");
        SpannableString cautionText = SpannableString.valueOf(caution);
        Intrinsics.checkNotNullExpressionValue(cautionText, "valueOf(this)");
        // Spans are set before appending, because the builder copies spans at append time.
        AuthHelper.linkifySpan(cautionText, hereLinkText, new SubscribeStopHelpClickListener(additionalOptionPurchaseActivity));
        // The message has five lines: disclaimer, caution, then three fixed texts, separated by
        // single newlines.
        SpannableStringBuilder builder = new SpannableStringBuilder().append(disclaimer).append("\n").append(cautionText)
                .append("\n").append(androidx.activity.q_2.e0(2131821594)).append("\n")
                .append(androidx.activity.q_2.e0(2131821595)).append("\n").append(androidx.activity.q_2.e0(2131821596));
        DialogId dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_ATTENTION_PURCHASE;
        Intrinsics.checkNotNullExpressionValue(builder, "builder");
        // Converting back to SpannableString keeps the link spans for the dialog.
        SpannableString message = SpannableString.valueOf(builder);
        Intrinsics.checkNotNullExpressionValue(message, "valueOf(this)");
        additionalOptionPurchaseActivity.showDialog(DialogRequest.DialogRequestFactory.create(dialogId, message), "dialog");
        return Unit.INSTANCE;
    }
}
