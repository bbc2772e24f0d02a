/*
 * Subclassing Gson's TypeToken keeps the generic PartnerApiResults type at runtime so JSON can be
 * mapped into it.
 */
package app.request;

import com.google.gson.reflect.TypeToken;

import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseProducts;
import jp.co.weltalin.android.partnerofficial.http.response.PartnerApiResults;

public final class PurchaseProductsTypeToken extends TypeToken<PartnerApiResults<? extends GetPurchaseProducts>> {
}
