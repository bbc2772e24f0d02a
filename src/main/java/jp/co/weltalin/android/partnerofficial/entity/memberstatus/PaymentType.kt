/*
 * Payment channels, each paired with the lowercase string held in value; the companion object
 * declares no members.
 */
package jp.co.weltalin.android.partnerofficial.entity.memberstatus

enum class PaymentType(val value: String) {
    WALLET("wallet"),
    IAP("iap"),
    IAB("iab"),
    RIGHT("right");

    companion object
}
