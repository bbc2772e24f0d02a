/*
 * Runs FIDO registration for the view layer. The two MutableLiveData fields carry one-shot
 * Event-wrapped Resource results, a PendingIntent for the authenticator and then a redirect Uri,
 * and each LiveData alias points at the same object. getRegisterPendingIntent and getAttestation
 * each build a helper object from this view model and their arguments and run its invokeSuspend.
 * handleSuccessResponse turns the authenticator result Intent into a CredentialInfo, posts it
 * through FidoRepository, and maps the returned status to a Uri or a FidoRegisterException
 * carrying a FidoRegisterError.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import adid.Event
import adid.Resource
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.weltalin.yconnect.sso.fido.request.AttestationResultRequest
import jp.co.weltalin.yconnect.sso.fido.request.CredentialInfo
import jp.co.weltalin.yconnect.sso.fido.request.CredentialInfoResponse

/**
 * FIDO登録ViewModel
 */
class FidoRegisterViewModel(app: Application) : AndroidViewModel(app) {

    // 生体認証用のPendingIntentEvent
    internal val pendingIntentEvent: MutableLiveData<Event<Resource<PendingIntent>>> = MutableLiveData()
    /**
     * This is the same object as pendingIntentEvent, not a read-only view, so a value posted under
     * either name reaches observers of both.
     */
    internal val pendingIntentEventLiveData: MutableLiveData<Event<Resource<PendingIntent>>> = pendingIntentEvent

    // リダイレクト用のUriEvent
    internal val uriEvent: MutableLiveData<Event<Resource<Uri>>> = MutableLiveData()
    /**
     * This is the same object as uriEvent, so posting through either name feeds one stream.
     */
    internal val uriEventLiveData: MutableLiveData<Event<Resource<Uri>>> = uriEvent

    internal var pendingRequestId: String? = null

    // PendingIntent発行時に取得したセッション
    internal var uid: String? = null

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
     * @throws FidoRegisterException エラーコードを含むException
     */
    @Throws(FidoRegisterException::class)
    @VisibleForTesting
    internal suspend fun handleSuccessResponse(
        yjua: String,
        cookie: String,
        intent: Intent
    ): Uri {
        // 2. Google Play処理結果をサービスに送信
        val assertion = runCatching {
            // Any exception while reading the Intent becomes SYSTEM_ERROR, and the original cause
            // is passed as null. That includes a missing FIDO2 response extra, which makes
            // FidoUtil.getAttestation throw.
            FidoUtil.getAttestation(intent)
        }.getOrElse {
            throw FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null)
        }

        // The clientDataJSON and attestationObject values arrive already Base64URL-encoded from
        // FidoUtil and are forwarded unchanged.
        val credentialResponse = CredentialInfoResponse(
            clientDataJSON = assertion.clientDataJSON,
            attestationObject = assertion.attestationObject
        )
        // The one encoded key handle is sent as both id and rawId.
        val credentialInfo = CredentialInfo(
            id = assertion.keyId,
            rawId = assertion.keyId,
            response = credentialResponse
        )
        val attestationResult =
            runCatching {
                // Build.MODEL is sent as dispName and yjua as ckey. Any exception thrown by this
                // call becomes REQUEST_ATTESTATION_RESULT_ERROR.
                FidoRepository.requestAttestationResult(
                    request = AttestationResultRequest(credentialInfo = credentialInfo, dispName = Build.MODEL, ckey = yjua),
                    cookie = cookie
                )
            }.getOrElse {
                throw FidoRegisterException(FidoRegisterError.REQUEST_ATTESTATION_RESULT_ERROR, null)
            }

        // 3. Google Play処理完了後の処理
        val uri = when (attestationResult.status) {
            "P9022" -> {
                // P9022 is the only status that returns; its url is parsed into the redirect
                // target.
                Uri.parse(attestationResult.url)
            }
            "P1253" -> {
                // P1253, P1000 and P2000 each map to their own error so callers can tell them
                // apart.
                throw FidoRegisterException(FidoRegisterError.INVALID_COOKIE_ERROR, null)
            }
            "P1000" -> {
                throw FidoRegisterException(FidoRegisterError.LIMIT_OVER_ERROR, null)
            }
            "P2000" -> {
                throw FidoRegisterException(FidoRegisterError.LIMIT_ANTISM_OVER_ERROR, null)
            }
            else -> {
                // Every other status, including an empty or unexpected one, falls back to
                // SYSTEM_ERROR.
                throw FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null)
            }
        }
        return uri
    }

    /**
     * 1. 登録用のPendingIntentを発行してpendingIntentEventに通知する
     */
    internal suspend fun getRegisterPendingIntent(
        context: Context,
        refreshToken: String?,
        cookie: String?,
        clientId: String,
        serviceUrl: String?
    ) = FidoRegisterViewModelGetRegisterPendingIntent1(
        this, context, refreshToken, cookie, clientId, serviceUrl
    ).invokeSuspend()

    /**
     * 2, 3. Google Playの登録結果をサービスに送信してuriEventに通知する
     */
    internal suspend fun getAttestation(
        cookie: String?,
        resultCode: Int,
        data: Intent?,
        clientId: String
    ) = FidoRegisterViewModelRegister1(this, cookie, resultCode, data, clientId).invokeSuspend()

    /**
     * The companion object declares no members of its own.
     */
    companion object
}
