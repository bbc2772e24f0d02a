/*
 * Package-private checked exception that carries only a message for token fetch failures.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

class BsTokenClientException extends Exception {

    public BsTokenClientException(String text) {
        super(text);
    }
}
