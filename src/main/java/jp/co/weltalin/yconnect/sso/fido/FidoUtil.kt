/*
 * Supports the FIDO flows in three ways. updateFidoLogTimes keeps per-account failure and
 * promotion timestamps in AccountStorage, locking on the storage instance, and copies the new log
 * into SharedData. mayVerifyAvailable and shouldDisplayPromotion both check
 * isPlatformAuthenticatorAvailable before any login state, and that check asks Google Play
 * services before the FIDO2 client. getAttestation and getAssertion decode the Google Play FIDO2
 * response from a result Intent into Base64URL strings, which the view models'
 * handleSuccessResponse forwards to the server.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import android.content.Intent
import android.util.Base64
import auth.AuthenticatorAssertion
import auth.AuthenticatorAttestation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import account.storage.AccountStorage
import app.crypto2.ViewFinder
import app.sharedata.SharedDataSaver
import app.tracking.AppUtils
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.data.storage.FidoLogList
import jp.co.weltalin.yconnect.sdk.SharedData
import kotlinx.coroutines.tasks.await

object FidoUtil {

    /**
     * FIDOログ一覧を更新
     *
     * @param context
     * @param latestFidoFailureTime 直近のFIDO認証失敗時間
     * @param latestFidoPromotionTime 直近のFIDO登録促進画面表示時間
     */
    fun updateFidoLogTimes(
        context: Context,
        latestFidoFailureTime: Long? = null,
        latestFidoPromotionTime: Long? = null
    ) {
        // When both times are null nothing is read or written.
        val hasUpdateTime = latestFidoFailureTime != null || latestFidoPromotionTime != null
        if (!hasUpdateTime) {
            return
        }

        val accountStorage = AccountStorage.getInstance()
        // The log is keyed by this account id, and with no current account the method returns
        // quietly.
        val encryptedUserId = accountStorage.getCurrentAccountId(context) ?: return
        val currentFidoLog = synchronized(accountStorage) {
            accountStorage.getFidoLogList(context)?.getFidoLog(encryptedUserId)
        }
        val currentTime = ViewFinder.currentTime()
        // A new FidoLog is built instead of editing the stored one. With no stored log both times
        // start at now. For example, passing only latestFidoFailureTime=100 at time 500 gives
        // failure 100 and promotion 500.
        val newFidoLog = if (currentFidoLog != null) {
            FidoLogList.FidoLog(
                currentFidoLog.lastFailureTime,
                currentFidoLog.lastPromotionTime
            )
        } else {
            FidoLogList.FidoLog(currentTime, currentTime)
        }
        latestFidoFailureTime?.let {
            newFidoLog.lastFailureTime = it
        }
        latestFidoPromotionTime?.let {
            newFidoLog.lastPromotionTime = it
        }
        // The list is reread inside the lock so the put starts from the stored state. It is then
        // saved in string form under fido_log_list_key in global prefs.
        synchronized(accountStorage) {
            val fidoLogList = accountStorage.getFidoLogList(context) ?: FidoLogList()
            fidoLogList.put(encryptedUserId, newFidoLog)
            synchronized(accountStorage) {
                accountStorage.getGlobalPrefs(context)
                    .putRawString("fido_log_list_key", fidoLogList.toString())
            }
        }

        // SharedDataを更新
        val sharedData = SharedData(
            AppUtils.getLoginCookie(context),
            accountStorage.getSharedSnonce(context),
            accountStorage.getToken(context, encryptedUserId)?.accessToken,
            newFidoLog.toString()
        )
        // Cookie, snonce, the account's access token and the new log string are written to
        // SharedData. The empty callback ignores the save result.
        SharedDataSaver(context).save(sharedData) { }
    }

    /**
     * FIDO認証を進められる状態かどうか
     *
     * @param context
     */
    suspend fun mayVerifyAvailable(context: Context): Boolean {
        val yjLoginManager = YJLoginManager.getInstance()
        // The device check comes first, so login state is never read without a platform
        // authenticator.
        val isAvailable = isPlatformAuthenticatorAvailable(context)
        if (!isAvailable) {
            return false
        }
        // FIDO端末チェック
        val canVerify = YJLoginManager.isLoggedIn(context) &&
            YJLoginManager.getRefreshToken(context) != null &&
            AppUtils.getLoginCookie(context) != null
        // Returns true only when the user is logged in and both a refresh token and a login cookie
        // exist.
        return canVerify
    }

    /**
     * FIDO登録促進画面をすべきかどうか
     *
     * @param context
     */
    suspend fun shouldDisplayPromotion(context: Context): Boolean {
        val yjLoginManager = YJLoginManager.getInstance()

        // リモートコンフィグスイッチをチェック
        if (!yjLoginManager.getFidoConfig().isPromotionEnabled) {
            return false // リモートコンフィグスイッチオフなので登録促進画面を表示しない
        }

        // FIDO端末かどうかをチェック
        val isAvailable = isPlatformAuthenticatorAvailable(context)
        if (!isAvailable) {
            return false
        }
        // Promotion needs both a logged-in state and a non-null user id. Otherwise control falls
        // through to false at the end.
        val userId = YJLoginManager.getCurrentUserId(context)
        if (YJLoginManager.isLoggedIn(context) && userId != null) {
            val accountStorage = AccountStorage.getInstance()
            // FIDOログチェック
            val fidoLog = synchronized(accountStorage) {
                accountStorage.getFidoLogList(context)?.getFidoLog(userId)
            }
            // A user with no stored log is always shown the promotion.
            if (fidoLog == null) {
                return true
            }
            // A lastFailureTime of exactly 0 blocks promotion whatever the interval.
            if (fidoLog.lastFailureTime == 0L) {
                return false
            }

            val currentTime = ViewFinder.currentTime()
            // Zero or negative intervals count as 0. Example: with lastPromotionTime 1000 and an
            // interval of 500, time 1400 gives false and time 1500 gives true.
            val promotionDelay = if (yjLoginManager.getFidoConfig().promotionInterval > 0) {
                yjLoginManager.getFidoConfig().promotionInterval
            } else {
                0L
            }
            return if (currentTime < fidoLog.lastPromotionTime + promotionDelay) {
                // 前回表示から一定期間内の場合
                false
            } else {
                true
            }
        }
        return false
    }

    /**
     * プラットフォーム認証器が利用できるかどうか。Google Play開発者サービスのない端末では
     * クライアントに問い合わせずにfalseとし、問い合わせの失敗もfalseとする
     */
    suspend fun isPlatformAuthenticatorAvailable(
        context: Context,
        client: Fido2ApiClient? = null
    ): Boolean {
        // Any result other than SUCCESS returns false before a FIDO2 client is created.
        val services = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (services != ConnectionResult.SUCCESS) {
            return false
        }
        // A passed-in client is used, otherwise one is made from context. await suspends until the
        // Task completes, and only an ApiException is turned into false; other exceptions
        // propagate.
        return try {
            (client ?: Fido.getFido2ApiClient(context)).isUserVerifyingPlatformAuthenticatorAvailable()
                .await()
        } catch (e: ApiException) {
            false
        }
    }

    /**
     * 登録結果のIntentから認証器の応答を読み出す (値はBase64URL)
     */
    fun getAttestation(intent: Intent): AuthenticatorAttestation {
        // The !! throws when the response extra is absent.
        val response = AuthenticatorAttestationResponse.deserializeFromBytes(
            intent.getByteArrayExtra(Fido.FIDO2_KEY_RESPONSE_EXTRA)!!
        )
        // Arguments go in the order keyHandle, clientDataJSON, attestationObject. All are Strings,
        // so a swap would compile yet mislabel fields.
        return AuthenticatorAttestation(
            encode(response.keyHandle),
            encode(response.clientDataJSON),
            encode(response.attestationObject)
        )
    }

    /**
     * 認証結果のIntentから認証器の応答を読み出す (値はBase64URL)
     */
    fun getAssertion(intent: Intent): AuthenticatorAssertion {
        val response = AuthenticatorAssertionResponse.deserializeFromBytes(
            intent.getByteArrayExtra(Fido.FIDO2_KEY_RESPONSE_EXTRA)!!
        )
        // The order is keyHandle, signature, authenticatorData, clientDataJSON. Every value is a
        // String, so the compiler cannot catch a swapped position.
        return AuthenticatorAssertion(
            encode(response.keyHandle),
            encode(response.signature),
            encode(response.authenticatorData),
            encode(response.clientDataJSON)
        )
    }

    /**
     * ユーザーが認証器の操作を取り消した応答かどうか
     */
    fun isCanceled(errorResponse: AuthenticatorErrorResponse): Boolean =
        errorResponse.errorMessage == "None of the allowed credentials can be authenticated"

    /**
     * Uses the URL-safe alphabet with no line breaks and no '=' padding, so 3 bytes give 4
     * characters and 1 byte gives 2.
     */
    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
