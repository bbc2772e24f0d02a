/*
 * Holds a ToastUtils instance for SecureKeyManager's fallback path.
 */
package app.securestore;

import adid.ToastUtils;

public final class KeyStoreHelper {
    public final ToastUtils keyStorage;

    public KeyStoreHelper() {
        ToastUtils keyStorage = new ToastUtils();
        this.keyStorage = keyStorage;
    }
}
