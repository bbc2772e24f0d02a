/*
 * Gson TypeToken subclass that keeps the generic type PartnerApiResults<? extends PostIabPurchase>
 * available at runtime for reading purchase replies.
 */
package app.request;

import com.google.gson.reflect.TypeToken;
import jp.co.weltalin.android.partnerofficial.http.response.PartnerApiResults;
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase;

public final class PartnerApiResultsType extends TypeToken<PartnerApiResults<? extends PostIabPurchase>> {
}
