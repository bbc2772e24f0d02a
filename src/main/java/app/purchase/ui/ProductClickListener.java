package app.purchase.ui;

import android.view.View;

import app.voice.panel.VoicePanel;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * One click listener shared by three owners; caseId decides how target and argument are cast, so a
 * mismatched pairing fails with ClassCastException on click.
 */
public final class ProductClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;

    public ProductClickListener(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseId;
        Object obj = this.argument;
        Object obj2 = this.target;
        // caseId selects the owner: 0 purchase product item, 1 partner product item, else a voice panel option
        switch (i) {
            case 0:
                PurchaseProductViewHolder purchaseProductViewHolder = (PurchaseProductViewHolder) obj2;
                Function1 function1 = (Function1) obj;
                Intrinsics.checkNotNullParameter(purchaseProductViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(function1, "$listener");
                // The product is set only when bindItem receives a PartnerProduct; before that the
                // tap does nothing.
                PartnerProduct partnerProduct = purchaseProductViewHolder.product;
                if (partnerProduct != null) {
                    function1.invoke(partnerProduct);
                    return;
                }
                return;
            case 1:
                PartnerProductViewHolder partnerProductViewHolder = (PartnerProductViewHolder) obj2;
                Function1 function12 = (Function1) obj;
                int i3 = PartnerProductViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(partnerProductViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(function12, "$listener");
                // A tap with no selected product is ignored rather than passing null to the
                // listener.
                PartnerProduct partnerProduct2 = partnerProductViewHolder.selectedProduct;
                if (partnerProduct2 != null) {
                    function12.invoke(partnerProduct2);
                    return;
                }
                return;
            default:
                VoicePanel voicePanel = (VoicePanel) obj2;
                VoicePanel.OptionHolder optionHolder = (VoicePanel.OptionHolder) obj;
                // The callback receives the option's visible label text, not an index, so label
                // wording matters to the receiver.
                voicePanel.callback.onResult(optionHolder.label.getText().toString());
                return;
        }
    }
}
