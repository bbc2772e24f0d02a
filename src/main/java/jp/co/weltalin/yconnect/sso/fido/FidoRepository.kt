/*
 * Talks to the FIDO passport and authorization endpoints over HTTP for the sign-in flow, and every
 * public call forwards the caller's cookie string as a Cookie header. The four options and result
 * calls turn a request model into JSON, POST it through requestPassport and decode the reply with
 * the shared Json instance. fetchSession and continueAuthorizationFromSession form a two-step
 * path. The first POSTs authorization parameters and takes a session value from the redirect, and
 * the second trades that session for a grant redirect and parses the final callback. Network,
 * missing-header and parse failures are rethrown as FidoRepositoryException with a
 * FidoRepositoryError code.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.net.Uri

import jp.co.weltalin.yconnect.core.http.HttpHeaders
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult
import jp.co.weltalin.yconnect.sso.fido.request.AssertionOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AssertionResultRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationResultRequest
import jp.co.weltalin.yconnect.sso.fido.response.AssertionOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AssertionResultResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationResultResponse

import authorization.AuthorizationParser
import net.jalvovia.HttpClient
import jp.co.weltalin.android.yas.core.AuthorizationUris

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object FidoRepository {
    /**
     * Shared by all four JSON calls. encodeDefaults sends properties even when they hold their
     * default values. ignoreUnknownKeys lets responses carry fields the response models lack.
     * isLenient accepts loosely formatted JSON such as unquoted string values.
     */
    private val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
    }

    internal suspend fun fetchAssertionOptions(
        body: AssertionOptionsRequest,
        cookie: String
    ): AssertionOptionsResponse {
        val requestBody = json.encodeToString(body)
        val response = requestPassport(ASSERTION_OPTIONS_URI, requestBody, cookie)
        // Only decoding is guarded here, because a failed request already surfaces as
        // REQUEST_ERROR from requestPassport. Malformed or mismatched JSON becomes
        // PARSE_RESPONSE_ERROR, and the original exception is dropped.
        return try {
            json.decodeFromString<AssertionOptionsResponse>(response)
        } catch (e: Throwable) {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }

    /**
     * Same encode, POST and decode path as fetchAssertionOptions, aimed at the attestation options
     * endpoint.
     */
    internal suspend fun fetchAttestationOptions(
        request: AttestationOptionsRequest, cookie: String,
    ): AttestationOptionsResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(ATTESTATION_OPTIONS_URI, requestBody, cookie)
        return try {
            json.decodeFromString<AttestationOptionsResponse>(response)
        } catch (e: Throwable) {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }

    internal suspend fun fetchSession(
        passportFlowType: PassportFlowType, nonce: String?, cookie: String
    ): String {
        val httpClient = HttpClient()

        // The base URI from AuthorizationUris is extended with the SWK amr value, the JSON
        // response mode and the flow type; nonce may be null and is handed to build as is.
        val uri = AuthorizationUris.build("none", SSOLoginTypeDetail.FIDO, nonce, 0).buildUpon()
            .appendQueryParameter("amr_values", AmrValues.SWK.value)
            .appendQueryParameter("response_mode", ResponseMode.JSON.responseType)
            .appendQueryParameter("flow_type", passportFlowType.flowValue)
            .build()

        val httpParams = HttpParameters().apply {
            // Each query parameter of the built URI is copied into the POST parameters; for a name
            // that appears twice, getQueryParameter yields only its first value.
            uri.queryParameterNames.forEach {
                put(it, uri.getQueryParameter(it))
            }
        }

        val httpHeaders = HttpHeaders().apply {
            put("Cookie", cookie)
        }

        // runCatching around withContext also absorbs exceptions thrown by the POST itself, so any
        // transport failure is reported only as REQUEST_ERROR.
        val httpResult = runCatching {
            withContext(Dispatchers.IO) {
                httpClient.sendPost(AUTHORIZATION_URI,
                    httpParams,
                    httpHeaders)
            }
        }
        if (httpResult.isFailure) {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        } else {
            // Headers are read from the same client instance after the call, which is why one
            // HttpClient is kept for the whole method.
            val location = httpClient.responseHeaders["Location"]
                ?: throw FidoRepositoryException(
                    FidoRepositoryError.NOT_FOUND_LOCATION_HEADER_ERROR
                )
            val uriResponse = Uri.parse(location)
            // For example, a Location whose query is session=abc123&x=1 yields abc123, while a
            // Location without session fails with NOT_FOUND_SESSION_ERROR.
            return uriResponse.getQueryParameter("session")
                ?: throw FidoRepositoryException(FidoRepositoryError.NOT_FOUND_SESSION_ERROR)
        }
    }

    internal suspend fun continueAuthorizationFromSession(
        session: String,
        state: String,
        nonce: String,
        cookie: String
    ): AuthorizationResult {
        val yConnectHttpClient = HttpClient()

        // The session returned by fetchSession is the only parameter of this GET to the
        // authorization endpoint.
        val param = HttpParameters().apply {
            put("session", session)
        }
        val headers = HttpHeaders().apply {
            put("Cookie", cookie)
        }

        val httpResult = runCatching {
            withContext(Dispatchers.IO) {
                yConnectHttpClient.sendGet(AUTHORIZATION_URI, param, headers)
            }
        }

        if (httpResult.isFailure) {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        } else {
            val location =
                yConnectHttpClient.responseHeaders["Location"]
                    ?: throw FidoRepositoryException(
                        FidoRepositoryError.NOT_FOUND_LOCATION_HEADER_ERROR
                    )
            // Only a redirect that contains the grant path continues; any other Location ends with
            // NOT_GRANT_URL.
            if (location.contains("/yconnect/v2/grant")) {
                // Locationのパスを認可サーバーのホストに付けてリクエストする
                val grantResult = runCatching {
                    withContext(Dispatchers.IO) {
                        // Location is treated as a path and joined directly to the host constant.
                        // No parameters are sent, but the same cookie headers are reused.
                        yConnectHttpClient.sendGet(AUTHORIZATION_HOST_URI + location, null, headers)
                    }
                }
                if (grantResult.isFailure) {
                    throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
                }

                // responseHeaders are read again after the second GET, so this Location is the one
                // the grant request produced.
                val callbackUri = yConnectHttpClient.responseHeaders["Location"]
                    ?: throw FidoRepositoryException(
                        FidoRepositoryError.NOT_FOUND_LOCATION_HEADER_ERROR
                    )
                // The callback URI is parsed together with the caller's state, and any exception
                // from AuthorizationParser becomes PARSE_CALLBACK_URI_ERROR.
                return runCatching {
                    AuthorizationParser.parse(Uri.parse(callbackUri), state)
                }.getOrElse {
                    throw FidoRepositoryException(
                        FidoRepositoryError.PARSE_CALLBACK_URI_ERROR
                    )
                }
            } else {
                throw FidoRepositoryException(FidoRepositoryError.NOT_GRANT_URL)
            }
        }
    }

    /**
     * Same path as the options calls, sending an AssertionResultRequest to the assertion result
     * endpoint.
     */
    internal suspend fun requestAssertionResult(
        request: AssertionResultRequest, cookie: String,
    ): AssertionResultResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(ASSERTION_RESULT_URI, requestBody, cookie)
        return try {
            json.decodeFromString<AssertionResultResponse>(response)
        } catch (e: Throwable) {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }

    /**
     * Same path again, for the attestation result endpoint.
     */
    internal suspend fun requestAttestationResult(
        request: AttestationResultRequest, cookie: String
    ): AttestationResultResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(ATTESTATION_RESULT_URI, requestBody, cookie)
        return try {
            json.decodeFromString<AttestationResultResponse>(response)
        } catch (e: Throwable) {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }

    /**
     * Shared POST for the passport endpoints. params is an already encoded JSON string, and
     * session is the value sent as the Cookie header.
     */
    private suspend fun requestPassport(
        url: String, params: String, session: String
    ): String {
        val httpClient = HttpClient()
        val headers = HttpHeaders().apply {
            put("Cookie", session)
        }

        val httpResult = runCatching {
            withContext(Dispatchers.IO) {
                // The client is built and stored on the wrapper first, because the call below goes
                // through httpClient.client.
                httpClient.client = httpClient.buildClient()

                // JSONのHTTPリクエストを作成する
                val requestBody = params.toRequestBody("application/json".toMediaTypeOrNull())
                val builder = Request.Builder()
                builder.url(url)
                builder.addHeader("Content-Type", "application/json")
                builder.method(HTTP_METHOD_POST, requestBody)
                // Null header values are skipped because addHeader needs a non-null value.
                for ((key, value) in headers) {
                    if (value == null) {
                        continue
                    }
                    builder.addHeader(key, value)
                }
                val request = builder.build()

                // use closes the response once readResponse has consumed it, so the body has to be
                // read inside this block.
                httpClient.client.newCall(request).execute().use {
                    httpClient.readResponse(it)
                }
            }
        }
        if (httpResult.isFailure) {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        }
        // responseBody is returned only after a successful call; a failure has already thrown
        // REQUEST_ERROR.
        return httpClient.responseBody
    }

    private const val HTTP_METHOD_POST = "POST"

    /**
     * Prefix for the grant Location path, which is appended to it with no separator added.
     */
    private const val AUTHORIZATION_HOST_URI = "https://yjapp.auth.login.weltalin.co.jp"
    private const val AUTHORIZATION_URI =
        "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization"

    /**
     * Passport endpoints used by requestPassport, with an options and a result endpoint for both
     * assertion and attestation.
     */
    private const val ASSERTION_OPTIONS_URI =
        "https://login.weltalin.co.jp/passport/v1/assertion/options"
    private const val ATTESTATION_OPTIONS_URI =
        "https://login.weltalin.co.jp/passport/v1/attestation/options"
    private const val ASSERTION_RESULT_URI =
        "https://login.weltalin.co.jp/passport/v1/assertion/result"
    private const val ATTESTATION_RESULT_URI =
        "https://login.weltalin.co.jp/passport/v1/attestation/result"
}
