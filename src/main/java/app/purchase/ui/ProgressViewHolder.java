/*
 * Holds the loading row of the products list: the QueryHolder payload, cast to ProgressBar,
 * becomes the item view, and bind only null-checks the item, as the row shows no data.
 */
package app.purchase.ui;

import android.widget.ProgressBar;

import app.core.QueryHolder;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressViewHolder extends PurchaseProductsViewHolder<PurchaseProductsListItem> {
    public ProgressViewHolder(QueryHolder queryHolder) {
        super((ProgressBar) queryHolder.payload);
    }

    @Override // app.purchase.ui.PurchaseProductsViewHolder
    public final void bind(PurchaseProductsListItem purchaseProductsListItem) {
        Intrinsics.checkNotNullParameter(purchaseProductsListItem, "listItem");
    }
}
