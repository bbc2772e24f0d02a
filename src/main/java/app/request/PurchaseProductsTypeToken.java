package app.request;

import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseProducts;
import jp.co.weltalin.android.partnerofficial.http.response.PartnerApiResults;

/**
 * Subclassed so the generic envelope type survives erasure for JSON mapping.
 */
public final class PurchaseProductsTypeToken extends x5.a_2<PartnerApiResults<? extends GetPurchaseProducts>> {
}
