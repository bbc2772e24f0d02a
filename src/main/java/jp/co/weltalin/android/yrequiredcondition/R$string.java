/*
 * Uninstantiable empty holder class; the private constructor blocks instances.
 */
package jp.co.weltalin.android.yrequiredcondition;

public final class R$string {
   private R$string() {}
}
