/*
 * Empty holder class with no fields; the private constructor prevents instances.
 */
package jp.co.weltalin.yconnect.sdk;

public final class R$id {
    private R$id() {}
}
