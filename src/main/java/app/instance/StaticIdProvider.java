/*
 * Implements IdProvider by returning the String passed to its constructor, unchanged on every
 * call.
 */
package app.instance;

public final class StaticIdProvider implements IdProvider {
    public final String value;

    public StaticIdProvider(final String value) {
        this.value = value;
    }

    @Override
    public final String getKey() {
        return value;
    }
}
