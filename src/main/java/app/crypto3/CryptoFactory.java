/*
 * Builds and caches CryptoProvider instances by type name; only the keystore type is registered,
 * mapped to RsaKeyStoreCrypto.
 */
package app.crypto3;

import android.util.Log;

import java.util.HashMap;

public final class CryptoFactory {
    public final static HashMap<String, Class> typeClasses;
    public final static HashMap<String, CryptoProvider> instances;

    static {
        typeClasses = new HashMap<>();
        typeClasses.put("TYPE_KEYSTORE_M", RsaKeyStoreCrypto.class);

        instances = new HashMap<>();
    }
    /**
     * Synchronized on the class. If reflective construction throws, the exception is swallowed,
     * null is returned and nothing is cached, so the next call tries again.
     */
    public static synchronized CryptoProvider getProvider() {
        CryptoProvider result = instances.get("TYPE_KEYSTORE_M");
        if (result == null) {
            final Class clazz = typeClasses.get("TYPE_KEYSTORE_M");
            if (clazz == null) throw new NullPointerException("unknown type=TYPE_KEYSTORE_M");

            try {
                result = (CryptoProvider) clazz.newInstance();
                instances.put("TYPE_KEYSTORE_M", result);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }

        return result;
    }
}
