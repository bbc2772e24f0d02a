/*
 * Declares an Exception subclass built from a nullable FidoRepositoryError.
 */
package jp.co.weltalin.yconnect.sso.fido

class FidoRepositoryException(
    error: FidoRepositoryError?,
) : Exception()
