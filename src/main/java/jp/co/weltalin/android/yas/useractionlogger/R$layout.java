/*
 * Uninstantiable empty holder class; the private constructor blocks instances.
 */
package jp.co.weltalin.android.yas.useractionlogger;

public final class R$layout {
   private R$layout() {}
}
