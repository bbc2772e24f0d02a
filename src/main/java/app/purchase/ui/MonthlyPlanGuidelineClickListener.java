/*
 * Builds and shows the monthly-plan purchase attention dialog when invoked as a one-argument
 * Kotlin function with a View. Link texts are attached to two spannable paragraphs through
 * AuthHelper.linkifySpan, each with its own action object bound to the activity. The paragraphs
 * are then joined with further plain texts into one SpannableString and handed to DialogRequest.
 */
package app.purchase.ui;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.activity.q_2;

import app.dialog.DialogRequest;
import app.tracking.AuthHelper;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MonthlyPlanGuidelineClickListener extends Lambda implements Function1 {

    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanGuidelineClickListener(MonthlyPlanPurchaseActivity activity) {
        // Arity 1 tells the Kotlin Lambda base class that invoke takes one argument.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a View, or the cast throws. It must also be non-null, or the Kotlin
        // check throws.
        Intrinsics.checkNotNullParameter((View) p1, "it");
        MonthlyPlanPurchaseActivity activity = this.activity;
        String guideline = q_2.e0(2131821618);
        String terms = q_2.e0(2131821760);
        String here = q_2.e0(2131821619);
        String guidelineText = q_2.e0(R.string.purchase_guideline);
        SpannableString termsOfUseSpan = new SpannableString(guidelineText);
        Intrinsics.checkNotNullExpressionValue(termsOfUseSpan, "valueOf(this)");
        Intrinsics.checkNotNullExpressionValue(guideline, "guidelineLinkText");
        // All three link texts are looked up in the same guideline paragraph, each wired to a
        // different action.
        AuthHelper.linkifySpan(termsOfUseSpan, guideline, new MonthlyPlanGuidelineAction(activity));
        Intrinsics.checkNotNullExpressionValue(terms, "termsLinkText");
        AuthHelper.linkifySpan(termsOfUseSpan, terms, new MonthlyPlanTermsLinkAction(activity));
        Intrinsics.checkNotNullExpressionValue(here, "hereLinkText");
        AuthHelper.linkifySpan(termsOfUseSpan, here, new MonthlyPlanLawAction(activity));
        String refTxt = q_2.e0(2131821625);
        SpannableString refTxtSpan = new SpannableString(refTxt);
        Intrinsics.checkNotNullExpressionValue(refTxtSpan, "valueOf(this)");
        // The same here text is linked again in the second paragraph, this time to the
        // stop-subscribe action.
        AuthHelper.linkifySpan(refTxtSpan, here, new MonthlyPlanStopSubscribeLinkAction(activity));
        // Blank lines separate the paragraphs, while the last three texts sit on consecutive
        // lines.
        SpannableStringBuilder builder = new SpannableStringBuilder().
                append(termsOfUseSpan).
                append("\n\n").
                append(refTxtSpan).
                append("\n\n").
                append(q_2.e0(2131821626)).
                append("\n\n").
                append(q_2.e0(2131821621)).
                append("\n").
                append(q_2.e0(2131821622)).
                append("\n").
                append(q_2.e0(2131821623));
        this.activity.showFragment(DialogRequest.DialogRequestFactory.create(
                DialogId.MONTHLY_PLAN_PURCHASE_ATTENTION_PURCHASE, SpannableString.valueOf(builder)),
                "dialog");
        // Returns Unit, as a Function1 standing in for a Kotlin lambda must.
        return Unit.INSTANCE;
    }
}
