/*
 * Empty holder class; it has no fields, only a private constructor.
 */
package jp.co.weltalin.yconnect.sdk;

public final class R$string {
    private R$string() {}
}
