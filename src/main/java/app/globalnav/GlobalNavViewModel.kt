/*
 * Decides which state the global navigation screen shows and publishes it through stateLiveData.
 * prepare fetches the own profile and then the best match, and passes both results to
 * resolveState. resolveState picks Error, the automatic best match screen, the login bonus dialog
 * or an Idle state with a best match button, in that order of priority. maybeShowEkycSolicit then
 * runs on that result and may replace Idle with the eKYC solicitation. The choices also depend on
 * stored times in preferences: the best match show time, the per-profile reward acquisition time
 * and the last eKYC dialog time.
 */
package app.globalnav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.AgeVerifyRepository
import app.api.request.LoadingRequest
import app.api.request.ProfileApi
import app.api.request.Result
import app.api.request.RewardApi
import app.api.request.RewardErrorListener
import app.api.request.RewardListener
import app.classification.AppPrefs2
import app.classification.RewardPrefs
import app.common.ui.ProfileHelper
import app.crypto2.ViewFinder
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.Reward
import jp.co.weltalin.android.partnerofficial.entity.globalnav.BestMatchButtonState
import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

class GlobalNavViewModel : ViewModel() {

    /**
     * Each repository is created lazily on first use. The profile is loaded through this
     * ProfileApi, not through ekycRepository.
     */
    private val ageVerifyRepository: ProfileApi by lazy { ProfileApi() }
    private val bestMatchRepository: LoadingRequest by lazy { LoadingRequest() }
    private val rewardRepository: RewardApi by lazy { RewardApi() }
    private val ekycRepository: AgeVerifyRepository by lazy { AgeVerifyRepository() }

    private val liveDataHolder = lazy { MutableLiveData<GlobalNavigationViewState>() }
    /**
     * prepare writes this with LiveData.setValue, which must run on the main thread, so prepare
     * has to resume there.
     */
    @JvmField
    val stateLiveData = liveDataHolder.value

    /**
     * Loads the own profile and the best match and sets the state they give, after the eKYC
     * solicitation check.
     */
    suspend fun prepare() {
        // The two fetches run one after the other, and the best match is fetched even when the
        // profile fetch has failed.
        val myProfileResult = ageVerifyRepository.getProfile()
        val bestMatchResult = bestMatchRepository.fetchBestMatch()
        stateLiveData.value = maybeShowEkycSolicit(resolveState(myProfileResult, bestMatchResult))
    }

    suspend fun resolveState(myProfileResult: Result<out MyProfile, out ErrorData>, bestMatchResult: Result<out BestMatch, out ErrorData>): GlobalNavigationViewState {

        // If either fetch fails the result is Error, so the casts below only ever see Success
        // values.
        if (myProfileResult is Result.Failure<*, *> || bestMatchResult is Result.Failure<*, *>) {
            return GlobalNavigationViewState.Error
        }

        val myProfile = (myProfileResult as Result.Success<out MyProfile, out ErrorData>).value
        val bestMatch = (bestMatchResult as Result.Success<out BestMatch, out ErrorData>).value

        val prefs = AppPrefs2.getPreferences()

        // A stored 0 means no show time was saved, and that counts as already passed.
        val bestMatchShowTime = prefs.getLong("bestmatch_show_time", 0L)
        val isPastBestMatchShowTime =
            if (bestMatchShowTime == 0L) {
                true
            } else {
                val time = Calendar.getInstance(Locale.JAPAN)
                time.timeInMillis = bestMatchShowTime
                ViewFinder.hasPassed(time)
            }

        // The best match screen takes priority over the login bonus and the button, but only when
        // there are profiles and the own photo is approved.
        if (isPastBestMatchShowTime && bestMatch.profiles.isNotEmpty() && ProfileHelper.hasApprovedPhoto(myProfile)) {
            // ベストマッチ画面へ自動遷移
            return GlobalNavigationViewState.AutoDisplay.BestMatchScreen(myProfile)
        }

        // The key combines the reward id with the profile's pid, so each profile keeps its own
        // last acquisition time.
        val lastLoginBonusTime = RewardPrefs.key("acquired_time", "R000", myProfile.pid)
        val lastTime = RewardPrefs.prefs.getLong(lastLoginBonusTime, 0L)
        val isFirstAccessOfDay: Boolean =
            if (lastTime == 0L) {
                true
            } else {
                val time = Calendar.getInstance().apply { timeInMillis = lastTime }
                // This is today at 4:00:00, with milliseconds left as they are. A last acquisition
                // at 3:59 today is before it and counts as first access, while one at 4:30 is not.
                val switchTime = Calendar.getInstance(Locale.JAPAN).apply {
                    set(Calendar.HOUR_OF_DAY, 4)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                // 前回取得時刻が当日4:00より前か
                time.before(switchTime)
            }

        if (isFirstAccessOfDay) {
            // ログインボーナス表示判定
            val reward = suspendCoroutine<Result<Reward, ErrorData>> { continuation ->
                rewardRepository.requestRewardByPid(RewardErrorListener(continuation), RewardListener(continuation), myProfile.pid, "R000")
            }
            // A failed request or a reward that isRewardOk rejects falls through to the Idle
            // state.
            if (reward !is Result.Failure<*, *> && AppUtils.isRewardOk((reward as Result.Success<Reward, ErrorData>).value)) {
                // ログインボーナスダイアログを表示する
                return GlobalNavigationViewState.AutoDisplay.LoginBonus(reward.value)
            }
        }

        // Without best match profiles the button is hidden. Otherwise its image depends on gender,
        // and the approved-photo check chooses Approval or Solicit.
        val buttonState =
            if (bestMatch.profiles.isEmpty()) {
                BestMatchButtonState.Invisible
            } else {
                val buttonImageRes = AppUtils.selectByFlag(myProfile.gender, R.drawable.ic_global_menu_best_match_woman, R.drawable.ic_global_menu_best_match_man, null) as Int
                if (ProfileHelper.hasApprovedPhoto(myProfile)) {
                    BestMatchButtonState.Visible.Approval(buttonImageRes)
                } else {
                    BestMatchButtonState.Visible.Solicit(buttonImageRes)
                }
            }
        return GlobalNavigationViewState.Idle(buttonState, myProfile)
    }

    // returns the state passed in unless the eKYC solicitation is to be shown
    suspend fun maybeShowEkycSolicit(viewState: GlobalNavigationViewState): GlobalNavigationViewState {
        // Only Idle can become the solicitation, so Error and the auto-display states pass through
        // unchanged.
        if (viewState !is GlobalNavigationViewState.Idle) {
            return viewState
        }
        val profile = viewState.myProfile
        // It needs a profile that is a dialog target and a one-day check against the stored last
        // show time, which is 0 if never saved.
        if (profile == null || !profile.isEkycDialogTarget() || !ViewFinder.hasDaysPassed(1, AppPrefs2.getPreferences().getLong("SHOW_EKYC_DIALOG_LAST_TIME", 0L))) {
            return viewState
        }
        val ageVerifyResult = ekycRepository.fetchAgeVerify()
        // エラーの場合は何もしない
        if (ageVerifyResult is Result.Failure<*, *>) {
            return viewState
        }
        // The time is stored once the fetch succeeds and before the states are checked, so the
        // one-day wait applies even when no dialog follows.
        AppPrefs2.getPreferences().edit().putLong("SHOW_EKYC_DIALOG_LAST_TIME", System.currentTimeMillis()).apply()
        val ageVerify = (ageVerifyResult as Result.Success<AgeVerify, out ErrorData>).value
        // The dialog is chosen only when ekycState is neither zero nor two and ageVeriState is
        // zero.
        if (AppUtils.isZero(ageVerify.ekycState) || AppUtils.isValueTwo(ageVerify.ekycState) || !AppUtils.isZero(ageVerify.ageVeriState)) {
            return viewState
        } else {
            return GlobalNavigationViewState.AutoDisplay.EkycSolicit
        }
    }

}
