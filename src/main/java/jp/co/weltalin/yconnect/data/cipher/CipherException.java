/*
 * Unchecked wrapper that keeps any GeneralSecurityException as its cause, so the crypto helpers
 * need no throws clauses.
 */
package jp.co.weltalin.yconnect.data.cipher;

import java.security.GeneralSecurityException;

/**
* <p>内部的に使う例外のため、APIとしては非公開にします。
*/
class CipherException extends RuntimeException {

    public CipherException(GeneralSecurityException e) {
        super(e);
    }
}
