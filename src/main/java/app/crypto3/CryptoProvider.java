/*
 * Contract for a context-initialized byte-array encryptor and decryptor.
 */
package app.crypto3;

import android.content.Context;

public interface CryptoProvider {
    boolean initialize(Context context);

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
