/*
 * Caches the first result of a delegate's get under a lock, hands that result back on every later
 * call, and then drops the delegate. A sentinel object marks the empty state, so a null result
 * also counts as computed.
 */
package app.provider;

import s6.a_2;

// Lazily obtains the value from the delegate once and caches it.
public final class ScopedProvider<T> implements a_2<T>
{
    /**
     * Distinct from every other value, null included, so a delegate that returns null is still
     * cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile a_2<T> delegate;
    public volatile Object value = UNINITIALIZED;

    public static <T> a_2<T> of(ProviderSource<T> delegate) {
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }

        return new ScopedProvider<>(delegate);
    }

    public ScopedProvider(ProviderSource<T> delegate) {
        this.delegate = delegate;
    }

    @Override // s6.a_2
    public T get() {
        // Fast path: once a value is stored, one volatile read with no lock; the second check
        // inside the lock stops two threads from both calling the delegate.
        Object current = this.value;

        if (current == UNINITIALIZED) {
            synchronized (this)
            {
                current = this.value;

                if (current == UNINITIALIZED) {
                    current = this.delegate.get();

                    // Re-read after the delegate runs, because the lock is reentrant: a delegate
                    // that calls back into this get on the same thread may already have stored a
                    // value, and a different one signals a cycle.
                    Object currentInner = this.value;
                    if (currentInner != UNINITIALIZED && currentInner != current) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning " +
                                "different results: " + currentInner + " & " + current + ". This is likely " +
                                "due to a circular dependency."
                        );
                    }

                    this.value = current;

                    // Later calls never reach the delegate once the value is stored, so the
                    // reference is cleared to release it.
                    this.delegate = null;
                }
            }
        }

        return (T) current;
    }
}
