/*
 * Holds a product list row whose root view is passed to the base holder as a TextView. bind only
 * rejects a null item.
 */
package app.purchase.ui;

import android.widget.TextView;

import holder.LayoutHolder;

import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseProductTextViewHolder extends PurchaseProductsViewHolder<PurchaseProductsListItem> {

    public PurchaseProductTextViewHolder(LayoutHolder holder) {
        // The layout root must be a TextView, or this cast throws ClassCastException.
        super((TextView) holder.getRoot());
    }

    @Override
    public void bind(PurchaseProductsListItem listItem) {
        Intrinsics.checkNotNullParameter(listItem, "listItem");
    }
}
