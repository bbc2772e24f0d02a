/*
 * Models the monthly plan purchase screen as preparing, as an Idle subtype for buyable or
 * age-verification-blocked states, or as one of three errors; unlike the option screen, it carries
 * no gender.
 */
package jp.co.weltalin.android.partnerofficial.entity.purchase

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.entity.LiveDataState

sealed class MonthlyPlanPurchaseViewState : LiveDataState {
    object InPreparation : MonthlyPlanPurchaseViewState()
    /**
     * Banners may be null; each Idle subtype only passes its arguments up and adds no fields.
     */
    sealed class Idle(val purchaseMemberStatus: PurchaseMemberStatus, val banners: BannerPosition?) :
        MonthlyPlanPurchaseViewState() {
        class AvailablePurchase(purchaseMemberStatus: PurchaseMemberStatus, banners: BannerPosition?) :
            Idle(purchaseMemberStatus, banners)
        class AgeVerifyReviewing(purchaseMemberStatus: PurchaseMemberStatus, banners: BannerPosition?) :
            Idle(purchaseMemberStatus, banners)
        class AgeUnVerify(purchaseMemberStatus: PurchaseMemberStatus, banners: BannerPosition?) :
            Idle(purchaseMemberStatus, banners)
    }

    sealed class Error : MonthlyPlanPurchaseViewState() {
        object ApiError : MonthlyPlanPurchaseViewState.Error()
        /**
         * Unlike the option screen's error of the same name, this one carries no plan name.
         */
        object AlreadySubscribe : MonthlyPlanPurchaseViewState.Error()
        object PendingSubscribe : MonthlyPlanPurchaseViewState.Error()
    }
}
