package app.purchase.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.databinding.VariantBinding;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.ranges.IntRange;

/**
 * Shows one purchasable product as a card with an enlarged period number and a shrunken last price
 * character.
 */
public final class PurchaseProductViewHolder extends PurchaseProductsViewHolder<PurchaseProductsListItem> {
    public PartnerProduct product;
    public final VariantBinding binding;
    public final Function1<PurchaseProductsListItem, Unit> listener;

    public PurchaseProductViewHolder(VariantBinding variantBinding, Function1<? super PurchaseProductsListItem, Unit> listener) {
        super((CardView) variantBinding.rootView);
        CardView cardView = (CardView) variantBinding.rootView;
        Intrinsics.checkNotNullExpressionValue(cardView, "binding.root");
        this.binding = variantBinding;
        // A null listener leaves the card without a click handler, so taps on it do nothing.
        this.listener = (Function1<PurchaseProductsListItem, Unit>) listener;
        if (listener != null) {
            cardView.setOnClickListener(new ProductClickListener(0, this, listener));
        }
    }

    @Override
    public void bind(PurchaseProductsListItem purchaseProductsListItem) {
        Intrinsics.checkNotNullParameter(purchaseProductsListItem, "listItem");
        // Other item types leave the views and the stored product unchanged.
        if (purchaseProductsListItem instanceof PartnerProduct) {
            PartnerProduct partnerProduct = (PartnerProduct) purchaseProductsListItem;
            this.product = partnerProduct;
            VariantBinding variantBinding = this.binding;
            TextView periodView = (TextView) variantBinding.sectionView;
            // The formatted period text must start with the period number, since the size span is
            // applied from index 0.
            String period = androidx.activity.q_2.f0(2131821635, partnerProduct.getPeriod());
            Intrinsics.checkNotNullExpressionValue(period, "getString(R.string.purch\u2026_period, listItem.period)");
            Spannable periodText = SpannableString.valueOf(period);
            Intrinsics.checkNotNullExpressionValue(periodText, "valueOf(this)");
            // Enlarge the leading period number (one or two digits)
            int digits = partnerProduct.getPeriod() / 10 >= 1 ? 2 : 1;
            IntRange periodRange = new IntRange(0, digits);
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the span start is enlarged
            // too.
            periodText.setSpan(new RelativeSizeSpan(1.5F), 0, periodRange.getLast(), 17);
            periodView.setText(periodText);
            TextView priceView = (TextView) variantBinding.toolbar;
            String price = androidx.activity.q_2.f0(2131821636, partnerProduct.getPrice());
            Intrinsics.checkNotNullExpressionValue(price, "getString(R.string.purch\u2026ts_price, listItem.price)");
            SpannableString priceText = SpannableString.valueOf(price);
            Intrinsics.checkNotNullExpressionValue(priceText, "valueOf(this)");
            // Shrink the last character of the price text
            int lastIndex;
            // The price text must not be empty: lastIndex would be -1 and setSpan throws
            // IndexOutOfBoundsException. For a 5-character text the span covers index 4 to 5.
            IntRange priceRange = new IntRange(lastIndex = priceText.length() - 1, priceText.length());
            priceText.setSpan(new RelativeSizeSpan(0.5F), lastIndex, priceRange.getLast(), 17);
            priceView.setText(priceText);
        }
    }
}
