package app.crypto3;

import android.content.Context;

/**
 * Holds the single provider shared by all callers, created and initialized under the lock.
 */
public final class CryptoManager {
    public static final Object lock = new Object();
    public static CryptoProvider provider = null;


    public static CryptoProvider getInitializedProvider(Context context) {
        synchronized (lock) {
            if (provider == null) {
                provider = CryptoFactory.getProvider();
                if (!provider.initialize(context)) {
                    // Discard the cached provider and retry once with a new instance
                    synchronized (CryptoFactory.class) {
                        CryptoFactory.instances.clear();
                    }
                    provider = CryptoFactory.getProvider();
                    // If the new provider also fails to initialize, it is not kept, so a later call
                    // tries again.
                    if (!provider.initialize(context)) {
                        CryptoProvider failed = provider;
                        provider = null;
                        return failed;
                    }
                }
            }
        }
        return provider;
    }
}
