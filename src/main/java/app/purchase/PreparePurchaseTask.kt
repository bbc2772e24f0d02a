/*
 * Decides the monthly plan purchase screen's state. Purchase status and banner page 1 are fetched
 * at the same time in the given scope, and both are awaited. A failed status call gives ApiError,
 * and a current or pending subscription blocks purchase. Otherwise the age verification state
 * picks available, reviewing or unverified. The chosen state is posted to SubscriptionViewModel's
 * LiveData.
 */
package app.purchase

import app.api.request.Result
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.entity.purchase.MonthlyPlanPurchaseViewState
import jp.co.weltalin.android.partnerofficial.entity.purchase.MonthlyPlanPurchaseViewState.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 月額プラン購入画面: 課金状態とバナーを取得し、画面の状態を決める
 */
class PreparePurchaseTask(
    private val viewModel: SubscriptionViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both requests are started before either is awaited, so they run in parallel and the wait
        // lasts as long as the slower one.
        val getPurchaseStatusResponse = scope.async {
            viewModel.historyStore.value.fetchPurchaseStatus()
        }
        val bannerResponse = scope.async {
            viewModel.sessionStore.value.getGroupPage(1)
        }
        val getPurchaseStatus = getPurchaseStatusResponse.await()
        // The banner result is awaited even when the status call failed, although only the
        // purchasable branch uses it.
        val bannerList = bannerResponse.await()
        val purchaseState = when (getPurchaseStatus) {
            is Result.Success -> {
                val purchaseStatusValue = getPurchaseStatus.value
                // The order matters: a user who is both subscribed and pending gets
                // AlreadySubscribe.
                when {
                    // 既に月額プランに加入している
                    purchaseStatusValue.plans?.subscribe != null -> Error.AlreadySubscribe
                    // pending 状態ならエラーにする
                    purchaseStatusValue.isPending?.subscribe == true -> Error.PendingSubscribe
                    else -> {
                        // 加入前なので subscribe は null: 会員状態の文言は CallApiCoroutine と同じ手順で作る
                        val (memberStatus, banner, ageVeriState) = purchaseStatusSteps(purchaseStatusValue, bannerList)
                        // An age state of 0 allows purchase and 2 means reviewing; any other
                        // value, for example 1, falls to AgeUnVerify.
                        when {
                            AppUtils.isZero(ageVeriState) ->
                                MonthlyPlanPurchaseViewState.Idle.AvailablePurchase(memberStatus, banner)
                            AppUtils.isValueTwo(ageVeriState) ->
                                MonthlyPlanPurchaseViewState.Idle.AgeVerifyReviewing(memberStatus, banner)
                            else ->
                                MonthlyPlanPurchaseViewState.Idle.AgeUnVerify(memberStatus, banner)
                        }
                    }
                }
            }
            is Result.Failure -> Error.ApiError
        }
        // The first .value creates the lazy MutableLiveData. LiveData.setValue must run on the
        // main thread, so the scope has to resume there.
        viewModel.mutableLiveData.value.value = purchaseState
    }
}
