/*
 * Prepares a FIDO2 sign request and publishes the outcome on pendingIntentEvent. After resetting
 * the event, it checks for a platform authenticator, an access token and a cookie. It then fetches
 * a session, fetches assertion options for that session and app id, converts them, and asks the
 * FIDO2 client for a PendingIntent. Each failing step emits one FidoSignException with its own
 * error kind and returns, so every call ends with either one error or the PendingIntent as event
 * data. The steps run strictly in this order because each needs the result of the one before.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import com.google.android.gms.fido.Fido
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AssertionOptionsRequest
import kotlinx.coroutines.tasks.await
import livedata.emitError
import livedata.emitWaiting
import livedata.setEventData

internal suspend fun FidoSignViewModel.getSignPendingIntent(
    context: Context,
    accessToken: String?,
    cookie: String?,
    appId: String,
    nonce: String?
) {
    // PendingIntent を削除する
    pendingIntentEvent.emitWaiting()

    // プラットフォーム認証器の存在チェックをおこなう
    val client = Fido.getFido2ApiClient(context)
    // The same client is reused at the end to issue the PendingIntent, so it is created once,
    // before this check.
    val check = FidoUtil.isPlatformAuthenticatorAvailable(context, client)
    if (!check) {
        pendingIntentEvent.emitError(
            FidoSignException(FidoSignError.NOT_AVAILABLE_ERROR)
        )
        return
    }

    // アクセストークンの存在チェックをおこなう
    if (accessToken == null) {
        pendingIntentEvent.emitError(
            FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR)
        )
        return
    }

    // Cookieが無ければエラー
    if (cookie == null) {
        // A null cookie gets the same error kind as a null access token, so observers cannot tell
        // which of the two was absent.
        pendingIntentEvent.emitError(
            FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR)
        )
        return
    }

    // FIDO2セッションを取得する
    val session = runCatching {
        // The nonce may be null and is passed through unchanged, while the cookie is already known
        // to be non-null here.
        FidoRepository.fetchSession(
            passportFlowType = PassportFlowType.AUTH,
            nonce = nonce,
            cookie = cookie
        )
    }.getOrElse {
        pendingIntentEvent.emitError(
            FidoSignException(FidoSignError.FETCH_SESSION_ERROR)
        )
        return
    }

    // 認証アサーションオプションを取得する
    val assertionOptions = runCatching {
        FidoRepository.fetchAssertionOptions(
            body = AssertionOptionsRequest(
                session = session,
                ckey = appId,
            ),
            cookie = cookie
        )
    }.getOrElse {
        pendingIntentEvent.emitError(
            FidoSignException(FidoSignError.FETCH_ASSERTION_OPTIONS_ERROR)
        )
        return
    }

    // Only "P9001" with at least one allowed credential falls through to the conversion step;
    // every other status, including an unrecognised one, ends with an error.
    when (assertionOptions.status) {
        "P9001" -> {
            // allowCredentialsが空もしくはnullの場合はエラー
            if (assertionOptions.allowCredentials.isNullOrEmpty()) {
                pendingIntentEvent.emitError(
                    FidoSignException(FidoSignError.NOT_FOUND_KEYID_ERROR)
                )
                return
            }
        }

        "P1253" -> {
            // Cookieが無効なエラー
            pendingIntentEvent.emitError(
                FidoSignException(FidoSignError.INVALID_COOKIE_ERROR)
            )
            return
        }

        "P2000" -> {
            // 利用制限を超過したエラー
            pendingIntentEvent.emitError(
                FidoSignException(FidoSignError.LIMIT_ANTISM_OVER_ERROR)
            )
            return
        }

        else -> {
            pendingIntentEvent.emitError(
                FidoSignException(FidoSignError.SYSTEM_ERROR)
            )
            return
        }
    }

    // レスポンスをPublicKeyCredentialRequestOptionsに変換する
    val publicKeyOptions = runCatching {
        assertionOptions.toPublicKeyRequestOptions()
    }.getOrElse {
        pendingIntentEvent.emitError(
            FidoSignException(
                error = FidoSignError.PARSE_ASSERTION_OPTIONS_ERROR
            )
        )
        return
    }

    // PendingIntentを取得する
    val pendingIntent = runCatching {
        // await suspends until the Play services task completes, and a failed task throws, which
        // runCatching turns into ISSUE_PENDING_INTENT_ERROR.
        client.getSignPendingIntent(publicKeyOptions).await()
    }.getOrElse {
        pendingIntentEvent.emitError(
            FidoSignException(FidoSignError.ISSUE_PENDING_INTENT_ERROR)
        )
        return
    }

    // PendingIntentを設定する
    pendingIntentEvent.setEventData(pendingIntent)
}
