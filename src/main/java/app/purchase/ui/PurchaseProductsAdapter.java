/*
 * RecyclerView adapter for the purchase product list. It maps each item in its list to a view
 * type, inflates a matching layout for that type, and hands the item to the created holder's bind.
 * Subscription products and option products get card layouts whose child views are looked up one
 * by one. Progress rows, maintenance text and a headline fallback wrap a single root view. Only
 * the two product card holders receive the click listener, so taps are reported for product cards
 * alone.
 */
package app.purchase.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.SingleTextBinding;
import app.databinding.VariantBinding;
import cards.SubscribeCardBinding;
import app.core.QueryHolder;
import holder.LayoutHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;
import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsMaintenance;

public final class PurchaseProductsAdapter extends RecyclerView.Adapter {

    /**
     * Given to the subscription and option card holders; the other row types never see it.
     */
    public final Function1<PurchaseProductsListItem, Unit> listener;
    /**
     * Read directly by getItemCount, getItemViewType and onBindViewHolder. Code that changes it
     * must also call the RecyclerView notify methods, or the list keeps showing stale rows.
     */
    public final ArrayList<PurchaseProductsListItem> items;

    /**
     * The cast is sound because a function accepting any supertype of PurchaseProductsListItem
     * also accepts the item itself.
     */
    public PurchaseProductsAdapter(final Function1<? super PurchaseProductsListItem, Unit> listener) {
        super();
        this.items = new ArrayList<PurchaseProductsListItem>();
        this.listener = (Function1<PurchaseProductsListItem, Unit>)listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // Checked in order: SUBSCRIBE product gives 1, OPTION product gives 2, ProgressData gives
        // 3, PurchaseProductsMaintenance gives 4. Anything else gives 0, including a
        // PartnerProduct of any other product type.
        final PurchaseProductsListItem purchaseProductsListItem = this.items.get(position);
        return (purchaseProductsListItem instanceof PartnerProduct && ((PartnerProduct)purchaseProductsListItem).getProductType() == ProductType.SUBSCRIBE) ? 1 : ((purchaseProductsListItem instanceof PartnerProduct && ((PartnerProduct)purchaseProductsListItem).getProductType() == ProductType.OPTION) ? 2 : ((purchaseProductsListItem instanceof ProgressData) ? 3 : ((purchaseProductsListItem instanceof PurchaseProductsMaintenance) ? 4 : 0)));
    }

    /**
     * Every holder returned by onCreateViewHolder extends PurchaseProductsViewHolder, so the raw
     * cast holds. The subclass's bind then narrows the item to the type its view type was chosen
     * for.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((PurchaseProductsViewHolder)holder).bind(this.items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Inflates with attachToRoot false, so RecyclerView attaches the row itself.
        final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        final PurchaseProductsViewHolder purchaseProductsViewHolder;
        // Subscription card. Each required child is searched in turn, and missingId is set before
        // each search, so the exception names the first child not found.
        if (viewType == 1) {
            final View inflate = from.inflate(R.layout.view_purchase_product_subscribe, viewGroup, false);
            // id of the child view being looked up, reported when it is missing
            int missingId = R.id.ab_outer_configure_card;
            final Group group = (Group)ViewBindings.findChildViewById(inflate, R.id.ab_outer_configure_card);
            if (group != null) {
                missingId = R.id.ab_outer_configure_end;
                final Guideline guideline = (Guideline)ViewBindings.findChildViewById(inflate, R.id.ab_outer_configure_end);
                if (guideline != null) {
                    missingId = R.id.ab_outer_configure_start;
                    final Guideline guideline2 = (Guideline)ViewBindings.findChildViewById(inflate, R.id.ab_outer_configure_start);
                    if (guideline2 != null) {
                        missingId = R.id.ab_setting_end_at_purchased_item_price;
                        final TextView textView = (TextView)ViewBindings.findChildViewById(inflate, R.id.ab_setting_end_at_purchased_item_price);
                        if (textView != null) {
                            missingId = R.id.end_campaign_caution;
                            final TextView textView2 = (TextView)ViewBindings.findChildViewById(inflate, R.id.end_campaign_caution);
                            if (textView2 != null) {
                                missingId = R.id.icon_tax;
                                final TextView textView3 = (TextView)ViewBindings.findChildViewById(inflate, R.id.icon_tax);
                                if (textView3 != null) {
                                    missingId = R.id.item_price_popup;
                                    final TextView textView4 = (TextView)ViewBindings.findChildViewById(inflate, R.id.item_price_popup);
                                    if (textView4 != null) {
                                        missingId = R.id.product_name;
                                        final TextView textView5 = (TextView)ViewBindings.findChildViewById(inflate, R.id.product_name);
                                        if (textView5 != null) {
                                            missingId = R.id.purchase_price;
                                            final TextView textView6 = (TextView)ViewBindings.findChildViewById(inflate, R.id.purchase_price);
                                            if (textView6 != null) {
                                                missingId = R.id.subscribe_info;
                                                final TextView textView7 = (TextView)ViewBindings.findChildViewById(inflate, R.id.subscribe_info);
                                                if (textView7 != null) {
                                                    missingId = R.id.subscribe_price;
                                                    final TextView textView8 = (TextView)ViewBindings.findChildViewById(inflate, R.id.subscribe_price);
                                                    if (textView8 != null) {
                                                        // Reached only when all eleven children exist. The
                                                        // root is cast to CardView, so the layout's root
                                                        // must be a CardView.
                                                        return new PartnerProductViewHolder(new SubscribeCardBinding((CardView)inflate, group, guideline, guideline2, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8), this.listener);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Thrown when any required child is absent. getResourceName turns the id into its
            // readable resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        // Option product card. It uses the same lookup chain as the subscription card, minus the
        // group, price popup and two subscribe text views.
        if (viewType == 2) {
            final View inflate2 = from.inflate(R.layout.view_purchase_product_individual, viewGroup, false);
            // id of the child view being looked up, reported when it is missing
            int missingId = R.id.ab_outer_configure_end;
            final Guideline guideline3 = (Guideline)ViewBindings.findChildViewById(inflate2, R.id.ab_outer_configure_end);
            if (guideline3 != null) {
                missingId = R.id.ab_outer_configure_start;
                final Guideline guideline4 = (Guideline)ViewBindings.findChildViewById(inflate2, R.id.ab_outer_configure_start);
                if (guideline4 != null) {
                    missingId = R.id.ab_setting_end_at_purchased_item_price;
                    final TextView textView9 = (TextView)ViewBindings.findChildViewById(inflate2, R.id.ab_setting_end_at_purchased_item_price);
                    if (textView9 != null) {
                        missingId = R.id.end_campaign_caution;
                        final TextView textView10 = (TextView)ViewBindings.findChildViewById(inflate2, R.id.end_campaign_caution);
                        if (textView10 != null) {
                            missingId = R.id.icon_tax;
                            final TextView textView11 = (TextView)ViewBindings.findChildViewById(inflate2, R.id.icon_tax);
                            if (textView11 != null) {
                                missingId = R.id.product_name;
                                final TextView textView12 = (TextView)ViewBindings.findChildViewById(inflate2, R.id.product_name);
                                if (textView12 != null) {
                                    missingId = R.id.purchase_price;
                                    final TextView textView13 = (TextView)ViewBindings.findChildViewById(inflate2, R.id.purchase_price);
                                    if (textView13 != null) {
                                        // Needs all seven children and a CardView root, like the
                                        // subscription card.
                                        return new PurchaseProductViewHolder(new VariantBinding((CardView)inflate2, guideline3, guideline4, textView9, textView10, textView11, textView12, textView13), this.listener);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId)));
        }
        // Progress row. The layout's root must itself be a ProgressBar, and it is passed twice to
        // QueryHolder.
        if (viewType == 3) {
            final View inflate3 = from.inflate(R.layout.view_progress, viewGroup, false);
            // Mirrors view binding's rootView check; inflate returns a non-null view for a valid
            // layout.
            if (inflate3 == null) {
                throw new NullPointerException("rootView");
            }
            final ProgressBar progressBar = (ProgressBar)inflate3;
            final QueryHolder queryHolder = new QueryHolder(progressBar, progressBar);
            purchaseProductsViewHolder = new ProgressViewHolder(queryHolder);
        }
        else if (viewType != 4) {
            final View inflate4 = from.inflate(R.layout.view_purchase_product_headline, viewGroup, false);
            if (inflate4 == null) {
                throw new NullPointerException("rootView");
            }
            // The headline layout's root must be a TextView.
            final SingleTextBinding singleTextBinding = new SingleTextBinding((TextView)inflate4, 0);
            purchaseProductsViewHolder = new PurchaseProductViewHolder2(singleTextBinding);
        }
        else {
            // View type 4, maintenance text, whose layout root is also a single TextView.
            final View inflate5 = from.inflate(R.layout.view_purchase_product_text, viewGroup, false);
            if (inflate5 == null) {
                throw new NullPointerException("rootView");
            }
            final LayoutHolder layoutHolder = new LayoutHolder((TextView)inflate5, 9);
            purchaseProductsViewHolder = new PurchaseProductTextViewHolder(layoutHolder);
        }
        // Only the progress, headline and text branches reach here. The two card branches either
        // return early or throw.
        return purchaseProductsViewHolder;
    }
}
