/*
 * Handles the result of the FIDO2 registration activity and turns it into a Uri or a classified
 * error on viewModel.uriEvent. After emitting waiting, it rejects a missing access token, a
 * canceled result and absent data, then branches on which Fido extra the Intent carries. A
 * response extra goes with state and accessToken to viewModel.handleSuccessResponse, and whatever
 * that throws is forwarded unchanged. An error extra is deserialized and its ErrorCode mapped to a
 * FidoRegisterError that carries viewModel.uid, while the earlier checks pass null.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import livedata.emitError
import livedata.emitWaiting
import livedata.setEventData

    /**
     * resultCode and data are the activity result values; state may be null and is sent on as an
     * empty string.
     */
    internal class FidoRegisterViewModelRegister1(
        private val viewModel: FidoRegisterViewModel,
        private val accessToken: String?,
        private val resultCode: Int,
        private val data: Intent?,
        private val state: String?,
    ) {
        suspend fun invokeSuspend() {
            viewModel.uriEvent.emitWaiting()

            // The token is checked before the result code, so a canceled activity with no token
            // reports NOT_LOGGED_IN_ERROR.
            if (accessToken == null) {
                viewModel.uriEvent.emitError(FidoRegisterException(FidoRegisterError.NOT_LOGGED_IN_ERROR, null))
                return
            }

            // Only RESULT_CANCELED stops here; any other code, such as RESULT_OK, goes on to
            // inspection of the Intent extras.
            if (resultCode == Activity.RESULT_CANCELED) {
                viewModel.uriEvent.emitError(FidoRegisterException(FidoRegisterError.REGISTER_RESULT_CANCELED, null))
                return
            }

            if (data == null) {
                viewModel.uriEvent.emitError(FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null))
                return
            }

            when {
                // The response extra is tested first, so an Intent carrying both extras is treated
                // as a success.
                data.hasExtra(Fido.FIDO2_KEY_RESPONSE_EXTRA) -> {
                    val uri: Uri
                    try {
                        uri = viewModel.handleSuccessResponse(state.orEmpty(), accessToken, data)
                    } catch (e: Throwable) {
                        // The thrown error is emitted as-is, not wrapped in FidoRegisterException.
                        viewModel.uriEvent.emitError(e)
                        return
                    }
                    viewModel.uriEvent.setEventData(uri)
                }
                data.hasExtra(Fido.FIDO2_KEY_ERROR_EXTRA) -> {
                    // 応答を読み込めない場合は SYSTEM_ERROR とする
                    val errorResponse = try {
                        // The !! turns a missing byte array into an exception that the catch maps
                        // to null, so it ends as SYSTEM_ERROR just like unreadable bytes.
                        AuthenticatorErrorResponse.deserializeFromBytes(
                            data.getByteArrayExtra(Fido.FIDO2_KEY_ERROR_EXTRA)!!
                        )
                    } catch (e: Throwable) {
                        null
                    }
                    // Worked case: a response with TIMEOUT_ERR yields REGISTER_TIMEOUT_ERROR, and
                    // any ErrorCode not listed falls to SYSTEM_ERROR.
                    val errorEvent: FidoRegisterError = if (errorResponse == null) {
                        FidoRegisterError.SYSTEM_ERROR
                    } else when (errorResponse.errorCode) {
                        ErrorCode.NOT_ALLOWED_ERR -> {
                            // For NOT_ALLOWED_ERR and UNKNOWN_ERR, the same FidoUtil.isCanceled check chooses
                            // REGISTER_CANCEL_ERROR over the specific error.
                            if (!FidoUtil.isCanceled(errorResponse)) {
                                FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR
                            } else {
                                FidoRegisterError.REGISTER_CANCEL_ERROR
                            }
                        }
                        ErrorCode.INVALID_STATE_ERR -> FidoRegisterError.REGISTER_INVALID_STATE_ERROR
                        ErrorCode.CONSTRAINT_ERR -> FidoRegisterError.REGISTER_CONSTRAINT_ERROR
                        ErrorCode.TIMEOUT_ERR -> FidoRegisterError.REGISTER_TIMEOUT_ERROR
                        ErrorCode.UNKNOWN_ERR -> {
                            if (!FidoUtil.isCanceled(errorResponse)) {
                                FidoRegisterError.UNKNOWN_ERROR
                            } else {
                                FidoRegisterError.REGISTER_CANCEL_ERROR
                            }
                        }
                        else -> FidoRegisterError.SYSTEM_ERROR
                    }
                    // Only this branch attaches the session held in viewModel.uid to the
                    // exception.
                    viewModel.uriEvent.emitError(
                        e = FidoRegisterException(errorEvent, viewModel.uid)
                    )
                }
                else -> viewModel.uriEvent.emitError(FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null))
            }
        }
    }
