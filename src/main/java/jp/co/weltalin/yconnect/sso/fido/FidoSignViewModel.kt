/*
 * Runs FIDO sign-in for the view layer, with the same two LiveData streams and aliases as the
 * registration view model. handleSuccessResponse reads the authenticator assertion from the result
 * Intent through FidoUtil and wraps it in an AssertionInfo. It then posts it with yjua as ckey
 * through FidoRepository and turns the returned status into a redirect Uri. Every failure surfaces
 * as a FidoSignException built from a FidoSignError alone.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import adid.Event
import adid.Resource
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.weltalin.yconnect.sso.fido.request.AssertionInfo
import jp.co.weltalin.yconnect.sso.fido.request.AssertionInfoResponse
import jp.co.weltalin.yconnect.sso.fido.request.AssertionResultRequest

/**
 * FIDO認証ViewModel
 */
class FidoSignViewModel(app: Application) : AndroidViewModel(app) {

    // 生体認証用のPendingIntentEvent
    internal val pendingIntentEvent: MutableLiveData<Event<Resource<PendingIntent>>> = MutableLiveData()
    /**
     * This is the same object as pendingIntentEvent, so writes under either name share one stream.
     */
    internal val pendingIntentEventLiveData: MutableLiveData<Event<Resource<PendingIntent>>> =
        pendingIntentEvent

    // リダイレクト用のUriEvent
    internal val uriEvent: MutableLiveData<Event<Resource<Uri>>> = MutableLiveData()
    /**
     * This alias and uriEvent are one object.
     */
    internal val uriEventLiveData: MutableLiveData<Event<Resource<Uri>>> = uriEvent

    /** ====================================================================================================== *
     *  Private Method
     * ====================================================================================================== */

    /**
     * Google Play認証完了時レスポンスハンドリング
     * 2. Google Play処理結果をサービスに送信
     * 3. Google Play処理完了後の処理
     *
     * @param yjua
     * @param cookie Cookie
     * @param intent Googleから返却されたIntent
     * @return Uri リダイレクト先のURI
     * @throws FidoSignException エラーコードを含むException
     */
    @Throws(FidoSignException::class)
    @VisibleForTesting
    internal suspend fun handleSuccessResponse(
        yjua: String,
        cookie: String,
        intent: Intent
    ): Uri {
        // 2. Google Play処理結果をサービスに送信
        val result = runCatching {
            // Any failure reading the assertion, such as a missing response extra, becomes
            // SYSTEM_ERROR.
            FidoUtil.getAssertion(intent)
        }.getOrElse {
            throw FidoSignException(FidoSignError.SYSTEM_ERROR)
        }

        // Unlike registration there is no rawId, and no display name is sent. The signature,
        // authenticatorData and clientDataJSON values are Base64URL strings from FidoUtil.
        val credentialInfo = AssertionInfo(
            id = result.keyId,
            response = AssertionInfoResponse(
                clientDataJSON = result.clientDataJSON,
                authenticatorData = result.authenticatorData,
                signature = result.signature
            ),
        )
        // Any exception from the repository call is replaced by REQUEST_ASSERTION_RESULT_ERROR.
        val assertionResult = runCatching {
            FidoRepository.requestAssertionResult(
                AssertionResultRequest(assertionInfo = credentialInfo, ckey = yjua),
                cookie
            )
        }.getOrElse {
            throw FidoSignException(FidoSignError.REQUEST_ASSERTION_RESULT_ERROR)
        }
        // 3. Google Play処理完了後の処理
        val uri = when (assertionResult.status) {
            "P9023" -> {
                // P9023 is the only success status here, distinct from registration's P9022.
                Uri.parse(assertionResult.url)
            }
            "P1253" -> {
                throw FidoSignException(FidoSignError.INVALID_COOKIE_ERROR)
            }
            "P2000" -> {
                // There is no P1000 branch here, so that status reaches the else branch.
                throw FidoSignException(FidoSignError.LIMIT_ANTISM_OVER_ERROR)
            }
            else -> {
                // Any unlisted status, including an empty one, becomes SYSTEM_ERROR.
                throw FidoSignException(FidoSignError.SYSTEM_ERROR)
            }
        }
        return uri
    }

    /**
     * The companion object declares no members.
     */
    companion object
}
