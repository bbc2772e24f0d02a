/*
 * Handles the result returned from the FIDO2 sign activity and publishes it on uriEvent. After
 * resetting the event, it rejects a missing token, a canceled result or a null intent, then
 * classifies the intent by which extra it carries. A response extra is passed with the cookie and
 * token to handleSuccessResponse, and its returned value or thrown error is emitted. An error
 * extra is decoded and its error code is mapped to a FidoSignError. Each path emits exactly one
 * result.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Activity
import android.content.Intent
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import livedata.emitError
import livedata.emitWaiting
import livedata.setEventData

internal suspend fun FidoSignViewModel.sign(
    cookie: String,
    accessToken: String?,
    resultCode: Int,
    intent: Intent?
) {
    // URIを削除する
    uriEvent.emitWaiting()

    // アクセストークンの存在チェックをおこなう
    if (accessToken == null) {
        uriEvent.emitError(
            FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR)
        )
        return
    }

    // Only RESULT_CANCELED stops here; any other result code goes on to inspect the intent's
    // extras.
    if (resultCode == Activity.RESULT_CANCELED) {
        uriEvent.emitError(
            FidoSignException(FidoSignError.SIGN_RESULT_CANCELED)
        )
        return
    }

    if (intent == null) {
        uriEvent.emitError(
            FidoSignException(FidoSignError.SYSTEM_ERROR)
        )
        return
    }

    // The response extra is checked first, so an intent carrying both extras is treated as a
    // success.
    val responseType = if (intent.hasExtra("FIDO2_RESPONSE_EXTRA")) {
        AuthenticatorResponseType.RESPONSE
    } else if (intent.hasExtra("FIDO2_ERROR_EXTRA")) {
        AuthenticatorResponseType.ERROR
    } else {
        AuthenticatorResponseType.UNDEFINED
    }

    when (responseType) {
        AuthenticatorResponseType.RESPONSE -> {
            // FIDO2の認証アサーション処理が成功した場合
            // 認証アサーション成功時の処理を実行する
            val response = runCatching {
                handleSuccessResponse(cookie, accessToken, intent)
            }

            response.onSuccess {
                uriEvent.setEventData(it)
            }.onFailure {
                // The thrown error is emitted as it is, without being wrapped in a
                // FidoSignException.
                uriEvent.emitError(it)
            }
        }

        AuthenticatorResponseType.ERROR -> {
            // FIDO2の認証アサーション処理が失敗した場合
            val errorResponse = runCatching {
                // A missing extra makes !! throw and an unreadable byte array makes
                // deserialization throw; both give null, which the when below maps to
                // SYSTEM_ERROR.
                val responseByte = intent.getByteArrayExtra("FIDO2_ERROR_EXTRA")
                AuthenticatorErrorResponse.deserializeFromBytes(responseByte!!)
            }.getOrNull()

            val errorCode = when (errorResponse?.errorCode) {
                // 特定のメッセージの場合はキャンセルとして扱う
                ErrorCode.NOT_ALLOWED_ERR -> {
                    val isCanceled = when (errorResponse?.errorMessage) {
                        "None of the allowed credentials can be authenticated" -> true
                        else -> false
                    }
                    if (isCanceled) {
                        FidoSignError.SIGN_CANCEL_ERROR
                    } else {
                        FidoSignError.SIGN_NOT_ALLOWED_ERROR
                    }
                }

                ErrorCode.CONSTRAINT_ERR -> FidoSignError.SIGN_CONSTRAINT_ERROR

                // タイムアウト
                ErrorCode.TIMEOUT_ERR -> FidoSignError.SIGN_TIMEOUT_ERROR

                else -> FidoSignError.SYSTEM_ERROR
            }

            uriEvent.emitError(
                FidoSignException(errorCode)
            )
        }

        AuthenticatorResponseType.UNDEFINED -> {
            uriEvent.emitError(
                FidoSignException(FidoSignError.SYSTEM_ERROR)
            )
        }
    }
}
