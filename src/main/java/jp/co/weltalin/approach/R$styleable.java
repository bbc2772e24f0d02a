/*
 * Uninstantiable empty holder class; the private constructor blocks instances.
 */
package jp.co.weltalin.approach;

public final class R$styleable {
   private R$styleable() {}
}
