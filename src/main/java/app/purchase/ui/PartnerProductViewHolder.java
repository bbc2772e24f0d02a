/*
 * Shows one purchasable plan on a subscription card and passes taps on: the constructor sets a
 * click listener only when a callback is given, and bind fills the card from a PartnerProduct,
 * sizing parts of the period and price texts with spans. List items of any other type are skipped,
 * leaving the card as it was.
 */
package app.purchase.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.cardview.widget.CardView;
import cards.SubscribeCardBinding;

import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class PartnerProductViewHolder extends PurchaseProductsViewHolder<PurchaseProductsListItem> {
    public final SubscribeCardBinding binding;

    public final Function1<PurchaseProductsListItem, Unit> onItemClick;
    /**
     * Replaced on each bind by the product the card now shows.
     */
    public PartnerProduct selectedProduct;
    public static final int VIEW_TYPE = 0;

    public PartnerProductViewHolder(SubscribeCardBinding binding, Function1<? super PurchaseProductsListItem, Unit> function1) {
        super(binding.root);
        this.binding = binding;
        this.onItemClick = (Function1<PurchaseProductsListItem, Unit>) function1;
        // With a null callback no listener is set, so taps on the card do nothing.
        if (function1 != null) {
            this.itemView.setOnClickListener(new ProductClickListener(1, this, function1));
        }
    }

    @Override // app.purchase.ui.PurchaseProductsViewHolder
    public final void bind(PurchaseProductsListItem purchaseProductsListItem) {
        Intrinsics.checkNotNullParameter(purchaseProductsListItem, "listItem");
        if (purchaseProductsListItem instanceof PartnerProduct) {
            PartnerProduct partnerProduct = (PartnerProduct) purchaseProductsListItem;
            this.selectedProduct = partnerProduct;
            SubscribeCardBinding binding = this.binding;
            TextView textView = binding.productName;
            String formattedString = q_2.f0(2131821635, Integer.valueOf(partnerProduct.getPeriod()));
            Intrinsics.checkNotNullExpressionValue(formattedString, "getString(R.string.purch…_period, listItem.period)");
            Spannable valueOf = SpannableString.valueOf(formattedString);
            Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(this)");
            // enlarge the digits of the period: one or two characters
            int period = (partnerProduct.getPeriod() / 10 >= 1 ? 2 : 1) + 0;
            IntRange intRange = new IntRange(0, period);
            // getLast of the IntRange is used as the span's exclusive end.
            valueOf.setSpan(new RelativeSizeSpan(1.5f), Integer.valueOf(intRange.getFirst()), Integer.valueOf(intRange.getLast()), 17);
            textView.setText(valueOf);
            String note = partnerProduct.getNote();
            binding.itemPricePopup.setText(note);
            TextView textView2 = binding.purchasePrice;
            String formattedString2 = q_2.f0(2131821636, Integer.valueOf(partnerProduct.getPrice()));
            Intrinsics.checkNotNullExpressionValue(formattedString2, "getString(R.string.purch…ts_price, listItem.price)");
            Spannable valueOf2 = SpannableString.valueOf(formattedString2);
            Intrinsics.checkNotNullExpressionValue(valueOf2, "valueOf(this)");
            // shrink the trailing currency character
            int length = valueOf2.length() - 1;
            IntRange intRange2 = new IntRange(length, valueOf2.length());
            valueOf2.setSpan(new RelativeSizeSpan(0.5f), Integer.valueOf(intRange2.getFirst()), Integer.valueOf(intRange2.getLast()), 17);
            textView2.setText(valueOf2);
            // Invisible (4) rather than gone, so the card keeps the group's space; the per-month
            // text below is set either way.
            binding.pricePerMonthGroup.setVisibility(partnerProduct.isShowPricePerMonth() ? 0 : 4);
            binding.subscribeInfo.setText(q_2.f0(2131821637, Integer.valueOf(partnerProduct.getPricePerMonth())));
        }
    }
}
