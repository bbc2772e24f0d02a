/*
 * Models the add-on option purchase screen as preparing, as an Idle subtype, or as an Error
 * subtype. The Idle subtypes say whether buying is allowed or blocked by age verification, and all
 * of them share the gender, member status and optional banners.
 */
package jp.co.weltalin.android.partnerofficial.entity.purchase

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.entity.LiveDataState

sealed class AdditionalOptionPurchaseViewState : LiveDataState {
    object InPreparation : AdditionalOptionPurchaseViewState()
    sealed class Idle(
        val gender: String,
        val purchaseMemberStatus: PurchaseMemberStatus,
        val banners: BannerPosition?
    ) : AdditionalOptionPurchaseViewState() {
        /**
         * Plain classes, not data classes, so two instances compare by identity.
         */
        class AvailablePurchase(gender: String, purchaseMemberStatus: PurchaseMemberStatus, banners: BannerPosition?) :
            Idle(gender, purchaseMemberStatus, banners)

        class AgeVerifyReviewing(gender: String, purchaseMemberStatus: PurchaseMemberStatus, banners: BannerPosition?) :
            Idle(gender, purchaseMemberStatus, banners)

        class AgeUnVerify(gender: String, purchaseMemberStatus: PurchaseMemberStatus, banners: BannerPosition?) :
            Idle(gender, purchaseMemberStatus, banners)
    }

    /**
     * Qualified and bare names both extend this Error; AlreadySubscribe alone carries the plan
     * name.
     */
    sealed class Error : AdditionalOptionPurchaseViewState() {
        object ApiError : AdditionalOptionPurchaseViewState.Error()
        object MonthlyPlanNotPaymentIab : AdditionalOptionPurchaseViewState.Error()
        object PendingSubscribe : AdditionalOptionPurchaseViewState.Error()
        object MonthlyPlanNotSubscribed : Error()
        class AlreadySubscribe(val planName: String) : Error()
    }
}
