package app.purchase

import app.api.request.Result
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState
import jp.co.weltalin.android.partnerofficial.entity.purchase.MonthlyPlanPurchaseViewState
import jp.co.weltalin.android.partnerofficial.entity.purchase.MonthlyPlanPurchaseViewState.Error
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseMemberStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 月額プラン購入画面: 課金状態とバナーを取得し、画面の状態を決める
 */
class PreparePurchaseTask(
    private val viewModel: SubscriptionViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val getPurchaseStatusResponse = scope.async {
            viewModel.historyStore.value.fetchPurchaseStatus()
        }
        val bannerResponse = scope.async {
            viewModel.sessionStore.value.getGroupPage(1)
        }
        val getPurchaseStatus = getPurchaseStatusResponse.await()
        val bannerList = bannerResponse.await()
        val purchaseState = when (getPurchaseStatus) {
            is Result.Success -> {
                val purchaseStatusValue = getPurchaseStatus.value
                when {
                    // 既に月額プランに加入している
                    purchaseStatusValue.plans?.subscribe != null -> Error.AlreadySubscribe
                    // pending 状態ならエラーにする
                    purchaseStatusValue.isPending?.subscribe == true -> Error.PendingSubscribe
                    else -> {
                        val memberStatusText = if (AppUtils.isZero(purchaseStatusValue.ageVeriState)) {
                            purchaseStatusValue.memberStatusText
                        } else {
                            "${purchaseStatusValue.memberStatusText}(${purchaseStatusValue.ageVeriText})"
                        }
                        val ekycState = when (purchaseStatusValue.ekycState) {
                            "0" -> EkycState.Show.Confirmed
                            "1" -> EkycState.Show.UnConfirmed
                            "2" -> EkycState.Show.Confirming
                            "3" -> EkycState.Show.UnConfirmed
                            else -> null
                        } ?: EkycState.Hide
                        val memberStatus = PurchaseMemberStatus(memberStatusText, ekycState, purchaseStatusValue)
                        // 先頭のバナーだけを使う
                        val banner = if (bannerList is Result.Success && bannerList.value.isNotEmpty()) {
                            bannerList.value[0]
                        } else {
                            null
                        }
                        // ekycExtension が "2" か "0" の場合は ekycState を優先して参照する
                        val ageVeriState = if (purchaseStatusValue.ekycExtension == "2" || purchaseStatusValue.ekycExtension == "0")
                            purchaseStatusValue.ekycState ?: purchaseStatusValue.ageVeriState
                        else purchaseStatusValue.ageVeriState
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
        viewModel.mutableLiveData.value.value = purchaseState
    }
}
