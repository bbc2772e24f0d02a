/*
 * Groups a status text, an EkycState and a nullable GetPurchaseStatus into one immutable value.
 */
package jp.co.weltalin.android.partnerofficial.entity.purchase

import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus

data class PurchaseMemberStatus(
    val memberStatusText: String,
    val ekycState: EkycState,
    val purchaseStatus: GetPurchaseStatus?
)
