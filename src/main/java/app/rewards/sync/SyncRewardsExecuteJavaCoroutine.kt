/*
 * Fetches the profile and a reward list concurrently, and only when both results are Success
 * passes the rewards and the profile's pid to AppUtils.saveRewardStates. Both requests are
 * children of one coroutineScope, so the call returns only after both finish, and an exception in
 * either cancels the other. A Failure ends the call without saving.
 */
package app.rewards.sync

import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.api.request.ProfileApi
import app.api.request.Result
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import jp.co.weltalin.android.partnerofficial.entity.Reward
import app.api.request.RewardApi
import app.api.request.RewardListErrorListener
import app.api.request.RewardListListener
import kotlin.coroutines.suspendCoroutine

/**
 * Coroutine body of SyncRewardsAcquireState.executeJava: loads the own profile and the rewards
 * in parallel and saves the reward states when both requests succeed.
 */
internal class SyncRewardsExecuteJavaCoroutine() {
    suspend fun executeJava() {
        coroutineScope {
            val myProfileRequest: Deferred<Result<out MyProfile, out ErrorData>> = async {
                ProfileApi().getProfile()
            }
            val rewardsRequest: Deferred<Result<out List<Reward>, out ErrorData>> = async {
                suspendCoroutine { cont ->
                    RewardApi().requestReward(
                        RewardListErrorListener(cont),
                        RewardListListener(cont),
                        "R000,R010,R011,R012"
                    )
                }
            }
            // Awaiting in sequence does not serialise the requests, since async already started
            // both.
            val result1 = myProfileRequest.await()
            val result2 = rewardsRequest.await()

            if (result1 is Result.Success && result2 is Result.Success) {
                AppUtils.saveRewardStates(result2.value, result1.value.pid)
            }
        }
    }
}
