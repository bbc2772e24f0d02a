/*
 * Holds six views of a subscription product card in final fields, set once by the constructor from
 * the views it is handed.
 */
package cards;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

/**
 * Views of view_purchase_product_subscribe, a card for one subscription product.
 */
public final class SubscribeCardBinding {
    public final CardView root;
    /**
     * A ConstraintLayout Group, so setting its visibility shows or hides every view it references
     * together.
     */
    public final Group pricePerMonthGroup;
    public final TextView itemPricePopup;
    public final TextView productName;
    public final TextView purchasePrice;
    public final TextView subscribeInfo;

    /**
     * The group arrives as abOuterConfigureCard and is stored as pricePerMonthGroup; the
     * guidelines and the other text views are accepted but kept in no field.
     */
    public SubscribeCardBinding(CardView root, Group abOuterConfigureCard, Guideline abOuterConfigureEnd, Guideline abOuterConfigureStart, TextView abSettingEndAtPurchasedItemPrice, TextView endCampaignCaution, TextView iconTax, TextView itemPricePopup, TextView productName, TextView purchasePrice, TextView subscribeInfo, TextView subscribePrice) {
        this.root = root;
        this.pricePerMonthGroup = abOuterConfigureCard;
        this.itemPricePopup = itemPricePopup;
        this.productName = productName;
        this.purchasePrice = purchasePrice;
        this.subscribeInfo = subscribeInfo;
    }
}
