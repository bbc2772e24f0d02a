/*
 * Holds a product list row built from a SingleTextBinding, handing its label view to the base
 * holder. bind only checks that the item is non-null.
 */
package app.purchase.ui;

import app.databinding.SingleTextBinding;

import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseProductViewHolder2 extends PurchaseProductsViewHolder<PurchaseProductsListItem> {

    public PurchaseProductViewHolder2(SingleTextBinding binding) {
        super(binding.label);
    }

    @Override
    public void bind(PurchaseProductsListItem listItem) {
        Intrinsics.checkNotNullParameter(listItem, "listItem");
    }
}
