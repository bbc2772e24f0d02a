/*
 * Builds the view state of the additional-option purchase screen from three server calls and hands
 * it to the view model. CallApiCoroutine starts the profile, purchase-status and banner requests
 * in the caller's scope, waits for all three, then checks gender and plans for a blocking error in
 * a fixed order. When none applies, purchaseStatusSteps turns the purchase status and banner list
 * into the member status, the first banner and an age verification state that picks one of three
 * idle screens. A page-view log is sent before the state is written.
 */
package app.purchase

import app.api.request.Result
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.PaymentType
import jp.co.weltalin.android.partnerofficial.entity.purchase.AdditionalOptionPurchaseViewState
import jp.co.weltalin.android.partnerofficial.entity.purchase.AdditionalOptionPurchaseViewState.Error
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseMemberStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.error.ErrorParser
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus

class CallApiCoroutine(
    private val viewModel: PurchaseViewModel,
) {
    /**
     * The three requests are all started with async before the first await, so they run
     * concurrently. Only the profile and purchase-status results decide between error and idle; a
     * failed banner request just leaves the banner null.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val profileResponse = scope.async {
            viewModel.purchaseStore.value.getProfile()
        }
        val getPurchaseStatusResponse = scope.async {
            viewModel.historyStore.value.fetchPurchaseStatus()
        }
        val bannerResponse = scope.async {
            viewModel.sessionStore.value.getGroupPage(2)
        }
        val myProfile = profileResponse.await()
        val getPurchaseStatus = getPurchaseStatusResponse.await()
        val bannerList = bannerResponse.await()
        val purchaseState = when {
            myProfile is Result.Success && getPurchaseStatus is Result.Success -> {
                val myProfileValue = myProfile.value
                val gender = myProfileValue.gender
                // Any gender for which neither isTwoFlag nor isOne holds ends as Error.ApiError,
                // the same state a failed request gives.
                if (AppUtils.isTwoFlag(gender) || AppUtils.isOne(gender)) {
                    val purchaseStatusValue = getPurchaseStatus.value

                    // The first matching check wins, so order decides the screen: without a
                    // monthly plan the result is MonthlyPlanNotSubscribed, even though a null plan
                    // would also fail the payment check. The two monthly-plan checks run only when
                    // isTwoFlag holds; the option and pending checks run for both genders.
                    fun errorState(): AdditionalOptionPurchaseViewState.Error? {
                        if (AppUtils.isTwoFlag(gender)) {
                            // 定額プランが無い
                            if (purchaseStatusValue.plans?.subscribe == null) {
                                return Error.MonthlyPlanNotSubscribed
                            }
                        }

                        // 定額プランの課金方法が IAB ではないなら エラー
                        if (AppUtils.isTwoFlag(gender) &&
                            purchaseStatusValue.plans?.subscribe?.payment != PaymentType.IAB.value) {
                            return Error.MonthlyPlanNotPaymentIab
                        }

                        // 既にオプション加入している
                        if (purchaseStatusValue.plans?.option != null) {
                            return Error.AlreadySubscribe(purchaseStatusValue.plans.option.productName)
                        }
                        // pending 状態ならエラーにする
                        if (purchaseStatusValue.isPending?.option == true) {
                            return Error.PendingSubscribe
                        }
                        return null
                    }

                    // The idle screen is built only when errorState returns null; isZero on the
                    // returned state gives the purchasable screen, isValueTwo the reviewing
                    // screen, and any other value the age-verification prompt.
                    errorState() ?: run {
                        val (memberStatus, banner, ageVeriState) = purchaseStatusSteps(purchaseStatusValue, bannerList)
                        when {
                            AppUtils.isZero(ageVeriState) -> {
                                // 購入処理できる画面
                                AdditionalOptionPurchaseViewState.Idle.AvailablePurchase(gender, memberStatus, banner)
                            }
                            AppUtils.isValueTwo(ageVeriState) -> {
                                // 年齢確認審査中の画面
                                AdditionalOptionPurchaseViewState.Idle.AgeVerifyReviewing(gender, memberStatus, banner)
                            }
                            else -> {
                                // 年齢確認を出す画面
                                AdditionalOptionPurchaseViewState.Idle.AgeUnVerify(gender, memberStatus, banner)
                            }
                        }
                    }
                } else {
                    Error.ApiError
                }
            }
            else -> {
                Error.ApiError
            }
        }
        if (purchaseState !is AdditionalOptionPurchaseViewState.InPreparation) {
            ErrorParser.sendPageView(NormalPageViewLog(hierarchyId = "2080438975"))
        }
        // Every branch above yields a state, so the view state is replaced on each call.
        viewModel.mutableViewState.value.value = purchaseState
    }
}

/**
 * The purchase-status steps of both purchase screens: the member status (text and eKYC state), the
 * first banner and the age verification state that picks the screen.
 */
internal fun purchaseStatusSteps(
    purchaseStatusValue: GetPurchaseStatus,
    bannerList: Result<out List<BannerPosition>, *>,
): Triple<PurchaseMemberStatus, BannerPosition?, String> {
    var tmpMemberStatusText = purchaseStatusValue.memberStatusText
    // The text uses the raw ageVeriState field: when isZero holds it adds the monthly plan's
    // product name on a new line, so "A" and "P" give "A", a line break, then "(P)"; otherwise
    // ageVeriText is appended in parentheses with no space.
    tmpMemberStatusText = if (AppUtils.isZero(purchaseStatusValue.ageVeriState)) {
        val subscribeProductName =
            purchaseStatusValue.plans?.subscribe?.productName
        if (subscribeProductName != null) "$tmpMemberStatusText\n($subscribeProductName)"
        else tmpMemberStatusText
    } else {
        "${tmpMemberStatusText}(${purchaseStatusValue.ageVeriText})"
    }
    // Codes "1" and "3" both give UnConfirmed; null or any other code hides the eKYC display.
    val ekycState = when(purchaseStatusValue.ekycState) {
        "0" -> EkycState.Show.Confirmed
        "1" -> EkycState.Show.UnConfirmed
        "2" -> EkycState.Show.Confirming
        "3" -> EkycState.Show.UnConfirmed
        else -> null
    } ?: EkycState.Hide
    val memberStatus = PurchaseMemberStatus(tmpMemberStatusText, ekycState, purchaseStatusValue)
    val banner = if (bannerList is Result.Success && bannerList.value.isNotEmpty()) {
        bannerList.value[0]
    } else {
        null
    }

    // ekycExtension が "2" か "0" の場合は ekycState を優先して参照する
    val ageVeriState = if (purchaseStatusValue.ekycExtension == "2" || purchaseStatusValue.ekycExtension == "0")
        purchaseStatusValue.ekycState ?: purchaseStatusValue.ageVeriState
    else purchaseStatusValue.ageVeriState
    return Triple(memberStatus, banner, ageVeriState)
}
