/*
 * Runs the first half of FIDO2 registration: it checks for a platform authenticator, fetches a
 * session and attestation options through FidoRepository, converts them into creation options and
 * asks the Fido2ApiClient for a registration PendingIntent. Progress goes out on
 * viewModel.pendingIntentEvent: emitWaiting first, then exactly one emitError with a
 * FidoRegisterException or one setEventData with the PendingIntent. Each step returns early on
 * failure, so a later step runs only when every earlier one succeeded. The session is also stored
 * in viewModel.uid, which the register step attaches to authenticator errors.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import kotlinx.coroutines.tasks.await
import livedata.emitError
import livedata.emitWaiting
import livedata.setEventData

    /**
     * Captures the inputs of one request; the nullable userId, cookie and serviceId are checked or
     * defaulted inside invokeSuspend.
     */
    internal class FidoRegisterViewModelGetRegisterPendingIntent1(
        private val viewModel: FidoRegisterViewModel,
        private val context: Context,
        private val userId: String?,
        private val cookie: String?,
        private val serviceId: String?,
        private val deviceName: String?,
    ) {

        suspend fun invokeSuspend() {
            // Waiting is emitted before any check, so observers see progress even when the very
            // first check fails.
            viewModel.pendingIntentEvent.emitWaiting()

            // 0. Fido2ApiClient の生成
            val fido2Client: Fido2ApiClient = Fido.getFido2ApiClient(context)

            // 1. プラットフォーム認証器が利用できるか確認する
            val result = FidoUtil.isPlatformAuthenticatorAvailable(context, fido2Client)
            // Availability is checked before login, so a device without an authenticator reports
            // NOT_AVAILABLE_ERROR even for a user who is not logged in.
            if (!result) {
                viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.NOT_AVAILABLE_ERROR, null))
                return
            }

            // Both values must be present; after this check cookie is smart-cast to String for the
            // repository calls below.
            if (userId == null || cookie == null) {
                viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.NOT_LOGGED_IN_ERROR, null))
                return
            }

            // 2. session
            val session: String
            try {
                session = FidoRepository.fetchSession(PassportFlowType.REG, null, cookie)
            } catch (e: Throwable) {
                // Any failure of the fetch collapses into FETCH_SESSION_ERROR, and the cause is
                // not passed on.
                viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.FETCH_SESSION_ERROR, null))
                return
            }

            // session を ViewModel に保持する
            viewModel.uid = session

            // 3. attestation options の取得
            val attestationOptions: AttestationOptionsResponse
            // A null serviceId is sent as an empty ckey instead of stopping the flow.
            val attestationOptionsRequest = AttestationOptionsRequest(session = session, ckey = serviceId.orEmpty())
            try {
                attestationOptions = FidoRepository.fetchAttestationOptions(attestationOptionsRequest, cookie)
            } catch (e: Throwable) {
                viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.FETCH_ATTESTATION_OPTIONS_ERROR, null))
                return
            }

            // Only status "P9001" lets the flow continue; for example "P2000" ends here with
            // LIMIT_ANTISM_OVER_ERROR, and any status not listed gives SYSTEM_ERROR.
            when (attestationOptions.status) {
                "P9001" -> Unit
                "P2000" -> {
                    viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.LIMIT_ANTISM_OVER_ERROR, null))
                    return
                }
                "P1253" -> {
                    viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.INVALID_COOKIE_ERROR, null))
                    return
                }
                else -> {
                    viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null))
                    return
                }
            }

            val creationOptions: PublicKeyCredentialCreationOptions
            try {
                // Conversion runs in its own try so that a malformed response is reported as
                // PARSE_ATTESTATION_OPTIONS_ERROR, not as a fetch error.
                creationOptions = attestationOptions.toCreationOptions()
            } catch (e: Throwable) {
                viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.PARSE_ATTESTATION_OPTIONS_ERROR, null))
                return
            }

            // 4. PendingIntent の発行
            val pendingIntent: PendingIntent
            try {
                // await suspends until the Play Services task finishes; a failed task throws here
                // and becomes ISSUE_PENDING_INTENT_ERROR.
                pendingIntent = fido2Client.getRegisterPendingIntent(creationOptions)
                    .await()
            } catch (e: Throwable) {
                viewModel.pendingIntentEvent.emitError(FidoRegisterException(FidoRegisterError.ISSUE_PENDING_INTENT_ERROR, null))
                return
            }

            // 5. PendingIntent を LiveData に設定する
            viewModel.pendingIntentEvent.setEventData(pendingIntent)
        }
    }
