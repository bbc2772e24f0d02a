/*
 * Base class every holder created by PurchaseProductsAdapter extends. It lets the adapter call
 * bind with the list item at a position, typed per subclass.
 */
package app.purchase.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;

public abstract class PurchaseProductsViewHolder<T extends PurchaseProductsListItem> extends RecyclerView.ViewHolder {
    public PurchaseProductsViewHolder(final View view) {
        super(view);
    }

    /**
     * Called from onBindViewHolder each time the row is shown or reused, so an implementation must
     * reset every view it sets.
     */
    public abstract void bind(final T item);
}
