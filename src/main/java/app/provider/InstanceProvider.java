/*
 * Returns the same object, fixed at construction, from every get call; nothing is created later.
 */
package app.provider;

public final class InstanceProvider<T> implements ProviderSource<T>
{
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
