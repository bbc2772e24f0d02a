/*
 * Deprecated one-method interface that supplies a String key.
 */
package app.instance;

@Deprecated
public interface IdProvider {
    String getKey();
}
