/*
 * Loads the profile and the purchase status at the same time and folds them into one
 * MemberStatusViewState, which a screen observes through stateData. callApi first posts
 * InPreparation. It then awaits both repository calls inside viewModelScope. A Failure from either
 * call gives Error. An Idle previous state whose purchaseStatus equals the new payload is copied
 * through copyWithoutUpdateLayout. Any other case rebuilds every section of the screen from the
 * two results. A page view is logged for errors and for states with isUpdateLayout set, and then
 * the state is assigned to the LiveData.
 */
package app.memberstatus

import androidx.activity.q_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.classification.AnalyticsTracker
import app.crypto2.ViewFinder
import app.error.ErrorParser
import app.pageview.ArticlePage
import app.tracking.AppUtils
import app.tracking.AuthHelper
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.ExpireDateState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.GrantNiceState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.MemberStatusViewState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.NextActionState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.PaymentType
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.PendingState
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.UpdateSettingState
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus
import app.api.request.ProfileApi
import app.api.request.PurchaseStatusRequest
import app.api.request.Result as Results
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MemberStatusViewModel : ViewModel() {

    /**
     * Both repositories are created on first use, so constructing the view model starts no request
     * until callApi runs.
     */
    private val profileRepository: ProfileApi by lazy { ProfileApi() }
    private val purchaseRepository: PurchaseStatusRequest by lazy { PurchaseStatusRequest() }
    /**
     * stateData reads .value at construction, so this lazy holder is created right away and
     * stateData is the same MutableLiveData exposed read-only.
     */
    private val stateHolderLazy = lazy { MutableLiveData<MemberStatusViewState>() }
    val stateData: LiveData<MemberStatusViewState> = stateHolderLazy.value
    /**
     * ArticlePage(2) is tracked only when this lazy value is first read, not when the view model
     * is built.
     */
    private val tracker: Lazy<AnalyticsTracker> = lazy {
        AnalyticsTracker().apply {
            track(ArticlePage(2))
        }
    }

    /**
     * refresh selects fetchProfile instead of getProfile and resets AuthHelper.refreshTime before
     * the purchase request; state is the previously shown state, used to skip rebuilding when the
     * purchase payload is unchanged.
     */
    fun callApi(refresh: Boolean, state: MemberStatusViewState?) {
        // preparationの状態で流れるようにしておく
        stateHolderLazy.value.postValue(MemberStatusViewState.InPreparation)
        // プロフィール情報と会員情報の取得

        viewModelScope.launch {
            // The two async blocks run concurrently, and both are awaited before any result is
            // inspected, so the total wait is roughly the longer of the two calls.
            val profile = async {
                if (refresh) {
                    profileRepository.fetchProfile()
                } else {
                    profileRepository.getProfile()
                }
            }
            val purchase = async {
                if (refresh) {
                    val default = AuthHelper.getDefault()
                    // The reset runs inside the purchase coroutine, so it always happens before
                    // fetchPurchaseStatus in that same block.
                    AuthHelper.refreshTime = 0L
                }
                purchaseRepository.fetchPurchaseStatus()
            }
            val profileResult = profile.await()
            val purchaseResult = purchase.await()
            // Either failure alone yields Error, so the casts just below run only when neither
            // result is a Failure.
            val newState = if (profileResult is Results.Failure || purchaseResult is Results.Failure) {
                MemberStatusViewState.Error
            } else {
                profileResult as Results.Success
                purchaseResult as Results.Success
                val profileData: MyProfile = profileResult.value
                val purchaseData: GetPurchaseStatus = purchaseResult.value
                // An unchanged purchase payload keeps the previous content; the page view check at
                // the end runs only on isUpdateLayout, so the copied state's flag decides whether
                // the log repeats.
                if (state is MemberStatusViewState.Idle && state.purchaseStatus == purchaseData) {
                    MemberStatusViewState.Idle.copyWithoutUpdateLayout(state)
                } else {
                    val plan = purchaseData.plans
                    val subscribe = plan?.subscribe
                    val option = plan?.option
                    // 会員ステータステキスト
                    var status = purchaseData.memberStatusText
                    // The first matching rule adds one suffix: age verification text, then the
                    // subscription product name (non-RIGHT payments only), then the option product
                    // name; for example status "A" with a nonzero ageVeriState and ageVeriText "B"
                    // becomes "A(B)".
                    if (!AppUtils.isZero(purchaseData.ageVeriState)) {
                        status = "$status(${purchaseData.ageVeriText})"
                    } else if ((AppUtils.isTwoFlag(profileData.gender)) && subscribe != null && (subscribe.payment != PaymentType.RIGHT.value)) {
                        status = "$status(${subscribe.productName})"
                    } else if (AppUtils.isOne(profileData.gender) && option != null) {
                        status = "$status(${option.productName})"
                    }
                    // Codes "1" and "3" both map to UnConfirmed; any other value, null included,
                    // falls to Hide through the elvis.
                    val ekyc = when (purchaseData.ekycState) {
                        "0" -> EkycState.Show.Confirmed
                        "1" -> EkycState.Show.UnConfirmed
                        "2" -> EkycState.Show.Confirming
                        "3" -> EkycState.Show.UnConfirmed
                        else -> null
                    } ?: EkycState.Hide
                    // A RIGHT subscription uses the grant label, any other subscription picks a
                    // light or normal label, and no subscription hides the expiry row.
                    val expire = when {
                        (plan?.subscribe?.payment == PaymentType.RIGHT.value) -> {
                            ExpireDateState.Show(q_2.e0(R.string.grant_plan_expire), ViewFinder.formatLabel(R.string.common_date_format, plan?.subscribe?.productExpire))
                        }
                        plan?.subscribe != null -> {
                            // A subscription counts as light when its payment is neither IAP nor
                            // IAB and q_2.p0 holds for nextProductId; the true fallback applies
                            // only if subscribe is null, which this branch has already excluded.
                            val isLight = plan.subscribe?.let {
                                it.payment != PaymentType.IAP.value && it.payment != PaymentType.IAB.value && q_2.p0(it.nextProductId)
                            } ?: true
                            ExpireDateState.Show(if (isLight) {
                                q_2.e0(R.string.light_expire)
                            } else {
                                q_2.e0(R.string.plan_expire)
                            }, ViewFinder.formatLabel(R.string.common_date_format, plan.subscribe?.productExpire))
                        }
                        else -> ExpireDateState.Hide
                    }
                    // selectByFlag returns "" for unmatched gender values; the cast expects a
                    // String back in every case.
                    val isMaleOption: String = AppUtils.selectByFlag(profileData.gender, q_2.e0(R.string.tab_option), q_2.e0(R.string.tab_option_woman), "") as String
                    // No header when isOne(gender) or when neither plan exists; otherwise the
                    // option payment decides, so a subscription without an option gives
                    // option?.payment == null and header_no_plan.
                    val plan1 = if (AppUtils.isOne(profileData.gender)) {
                        null
                    } else {
                        if (plan?.subscribe == null && option == null) {
                            null
                        } else {
                            val resId = when {
                                option?.payment == PaymentType.RIGHT.value -> R.string.header_eblaze_plan
                                option?.payment == null -> R.string.header_no_plan
                                else -> R.string.header_blaze_plan
                            }
                            q_2.e0(resId)
                        }
                    }
                    // Uses the same light rule as the subscription expiry, with the
                    // gender-specific option name formatted into the label.
                    val plan2 = if (option != null) {

                        val isLight = plan?.option?.let {
                            it.payment != PaymentType.IAP.value &&
                                it.payment != PaymentType.IAB.value &&
                                q_2.p0(it.nextProductId)
                        } ?: true
                        ExpireDateState.Show(if (isLight) {
                            q_2.f0(R.string.light_option_expire, isMaleOption)
                        } else {
                            q_2.f0(R.string.plan_option_expire, isMaleOption)
                        }, ViewFinder.formatLabel(R.string.common_date_format, option.productExpire))
                    } else {
                        ExpireDateState.Hide
                    }
                    // True only for a non-isOne gender that has an option but no subscription.
                    val isAddOption = !AppUtils.isOne(profileData.gender) && (plan?.subscribe == null && option != null)
                    // Order matters: ageVeriState with isValueTwo shows nothing, any other nonzero
                    // value asks for age verification, and the purchase buttons are considered
                    // only when plan exists and isPending is present with both flags false.
                    val nextAction = if (AppUtils.isValueTwo(purchaseData.ageVeriState)) {
                        NextActionState.NotAction
                    } else if (!AppUtils.isZero(purchaseData.ageVeriState)) {
                        NextActionState.Enabled.AgeVerify
                    } else if (plan != null && purchaseData.isPending != null && purchaseData.isPending?.subscribe == false && purchaseData.isPending?.option == false) {
                        if (AppUtils.isTwoFlag(profileData.gender)) {
                            // 女性・・・月額プランかオプションが未購入なら出す
                            if (plan.subscribe == null && option != null) {
                                // An option without a subscription: IAB enables the monthly plan
                                // purchase, while IAP or any other payment shows a disabled button
                                // with a payment-specific explanation.
                                val payment = option.payment
                                val label: String = q_2.e0(R.string.button_to_plus)
                                if (payment == PaymentType.IAB.value) {
                                    NextActionState.Enabled.PurchaseMonthlyPlan
                                } else if (payment == PaymentType.IAP.value) {
                                    NextActionState.Disabled(label, q_2.e0(R.string.information_to_plus))
                                } else {
                                    NextActionState.Disabled(label, q_2.e0(R.string.information_plus))
                                }
                            } else if (plan?.subscribe == null) {
                                // Reached when neither plan exists, because the option-only case
                                // was taken above.
                                NextActionState.Enabled.PurchaseMonthlyPlan
                            } else if (option == null) {
                                // A subscription without an option: the subscription payment
                                // decides between an enabled option purchase and a disabled
                                // button, just as the option-only case does.
                                val payment = plan.subscribe?.payment
                                val label: String = q_2.e0(R.string.button_to_option)
                                if (payment == PaymentType.IAB.value) {
                                    NextActionState.Enabled.PurchaseOption(label)
                                } else if (payment == PaymentType.IAP.value) {
                                    NextActionState.Disabled(label, q_2.e0(R.string.information_to_option))
                                } else {
                                    NextActionState.Disabled(label, q_2.e0(R.string.information_option))
                                }
                            } else {
                                NextActionState.NotAction
                            }
                        } else if (AppUtils.isOne(profileData.gender)) {
                            // 男性・・・オプション号もらえてなかったら出す
                            if (option == null) {
                                // For isOne(gender) the option button appears whenever no option
                                // exists, regardless of payment type.
                                NextActionState.Enabled.PurchaseOption(q_2.e0(R.string.button_to_option_man))
                            } else {
                                NextActionState.NotAction
                            }
                        } else {
                            NextActionState.NotAction
                        }
                    } else {
                        NextActionState.NotAction
                    }

                    // A null isPending, or a null flag inside it, counts as not pending; only the
                    // option pending state carries the gender-specific option name.
                    val pendingSubscribe = if (purchaseData.isPending?.subscribe == true) {
                        PendingState.Pending()
                    } else {
                        PendingState.None
                    }
                    val pendingOption = if (purchaseData.isPending?.option == true) {
                        PendingState.Pending(isMaleOption)
                    } else {
                        PendingState.None
                    }

                    // The lambda is invoked at once, so nice1 is always a Grant; if the date fails
                    // to parse, only the date string becomes empty.
                    val nice1 = {
                        val niceToMemberGrantCount = profileData.niceToMemberGrantCount.toString()
                        val substring = try {
                            val niceGrantDate = profileData.niceToMemberGrantDate
                            // The stored date is parsed with the yyyy-MM-dd pattern and then
                            // reformatted with common_date_format.
                            val formatDate = ViewFinder.formatDate(SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).parse(niceGrantDate), q_2.e0(R.string.common_date_format))
                            formatDate
                        } catch (p: ParseException) {
                            ""
                        }

                        GrantNiceState.Grant(niceToMemberGrantCount, substring, "")
                    }()

                    // The additional grant is hidden when q_2.p0 holds for its date; otherwise it
                    // is built like nice1, plus a gender-specific note.
                    val nice2 = if (q_2.p0(profileData.niceToAdditionalGrantDate)) {
                        GrantNiceState.None
                    } else {
                        val niceToAdditionalGrantCount = profileData.niceToAdditionalGrantCount.toString()
                        val substring = try {
                            val niceGrantDate = profileData.niceToAdditionalGrantDate
                            val formatDate = ViewFinder.formatDate(SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).parse(niceGrantDate), q_2.e0(R.string.common_date_format))
                            formatDate
                        } catch (p: ParseException) {
                            ""
                        }
                        val note = q_2.f0(R.string.niceto_grant_description, isMaleOption)
                        GrantNiceState.Grant(niceToAdditionalGrantCount, substring, note)
                    }
                    val optionNoteTitle =
                        AppUtils.selectByFlag(profileData.gender, q_2.e0(R.string.man_option_title), q_2.e0(R.string.woman_option_title), "") as String
                    val optionNoteText =
                        AppUtils.selectByFlag(profileData.gender, q_2.e0(R.string.man_blaze_description), q_2.e0(R.string.woman_blaze_description), "") as String
                    // The payment type picks the variant; a subscription with no recognised
                    // payment that is still pending falls back to the Iab variant.
                    val updateSetting1: UpdateSettingState = when {
                        subscribe?.payment == PaymentType.IAB.value -> UpdateSettingState.Show.Iab()
                        subscribe?.payment == PaymentType.IAP.value -> UpdateSettingState.Show.Iap()
                        subscribe?.payment == PaymentType.WALLET.value -> UpdateSettingState.Show.Wallet()
                        pendingSubscribe is PendingState.Pending -> UpdateSettingState.Show.Iab()
                        else -> UpdateSettingState.Hide
                    }
                    val title2 = q_2.f0(R.string.update_setting_title, isMaleOption)
                    // Mirrors the subscription rules for the option, with title2 carrying the
                    // option name and pendingOption checked through toBoolean.
                    val updateSetting2: UpdateSettingState = when {
                        option?.payment == PaymentType.IAB.value -> UpdateSettingState.Show.Iab(title2)
                        option?.payment == PaymentType.IAP.value -> UpdateSettingState.Show.Iap(title2)
                        option?.payment == PaymentType.WALLET.value -> UpdateSettingState.Show.Wallet(title2)
                        pendingOption.toBoolean() -> UpdateSettingState.Show.Iab(title2)
                        else -> UpdateSettingState.Hide
                    }
                    // Built only when there is no earlier Idle state or its purchase payload
                    // differs; purchaseData is passed in with the other fields.
                    MemberStatusViewState.Idle(
                        status,
                        ekyc,
                        expire,
                        plan1,
                        plan2,
                        isAddOption,
                        nextAction,
                        pendingSubscribe,
                        pendingOption,
                        nice1,
                        nice2,
                        optionNoteTitle,
                        optionNoteText,
                        updateSetting1,
                        updateSetting2,
                        true,
                        purchaseData
                    )
                }
            }
            // Idle states whose isUpdateLayout is false skip the page view log; errors always send
            // it.
            if ((newState is MemberStatusViewState.Idle && newState.isUpdateLayout) || newState == MemberStatusViewState.Error) {
                ErrorParser.sendPageView(NormalPageViewLog(hierarchyId = "2080438973"))
            }
            // viewModelScope runs on the main dispatcher, so value can be set directly here,
            // whereas InPreparation was queued with postValue.
            stateHolderLazy.value.value = newState
        }
    }
}



/**
 * The when is exhaustive over the two PendingState cases, so adding another subtype makes this
 * fail to compile until it is handled.
 */
private fun PendingState.toBoolean() = when (this) {
    is PendingState.None -> false
    is PendingState.Pending -> true
}
