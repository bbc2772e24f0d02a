/*
 * Wraps a FidoSignError as an exception whose message is the error's message text.
 */
package jp.co.weltalin.yconnect.sso.fido

internal data class FidoSignException(val error: FidoSignError) : Exception(error.message)
