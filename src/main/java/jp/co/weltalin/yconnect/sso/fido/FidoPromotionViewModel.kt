/*
 * Launches a fetch of the service URL from a session in the view model's scope and posts the
 * outcome to pendingResult: first a waiting state, then either the URL or a
 * FidoPromotionException.
 */
package jp.co.weltalin.yconnect.sso.fido

import androidx.lifecycle.viewModelScope
import auth.FidoPromotionViewModel
import kotlinx.coroutines.launch
import livedata.emitError
import livedata.emitWaiting
import livedata.setEventData

/**
 * セッションからサービスURLを取得する
 */
fun FidoPromotionViewModel.fetchServiceUrl(
    session: String,
    state: String,
    clientId: String,
    yahooCookie: String
) = viewModelScope.launch {
    pendingResult.emitWaiting()
    // サービスURLの取得を行う
    runCatching {
        // Any failure here, whatever its type or message, is reported as the same
        // FidoPromotionException; on success only serviceUrl is passed on.
        FidoRepository.continueAuthorizationFromSession(
            session, state, clientId, yahooCookie
        )
    }.fold(
        onSuccess = { result ->
            pendingResult.setEventData(result.serviceUrl)
        },
        onFailure = { e ->
            e.message
            // サービスURLの取得処理でエラー時
            pendingResult.emitError(
                FidoPromotionException()
            )
        }
    )
}
