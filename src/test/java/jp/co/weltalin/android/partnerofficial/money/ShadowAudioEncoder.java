package jp.co.weltalin.android.partnerofficial.money;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.weltalin.android.yjvoice.audiocodec.AudioEncoder;

/**
 * The host's stand-in for the native codec library (libyjvoice-audiocodec), which can't be loaded under Robolectric:
 * it "encodes" by copying the 16-bit PCM frames as they are.
 */
@Implements(AudioEncoder.class)
public class ShadowAudioEncoder {
    private static long handles;

    @Implementation
    protected long AudioEncoder_create(String codecName, int sampleRate, int channels, int sampleBit, int param1, int param2) {
        return ++handles;
    }

    @Implementation
    protected int AudioEncoder_destroy(long handle) {
        return 0;
    }

    @Implementation
    protected int AudioEncoder_encode(long handle, ByteBuffer dst, int dstPosition, int dstLimit, ByteBuffer src, int srcPosition, int srcLimit) {
        int length = Math.min(srcLimit - srcPosition, dstLimit - dstPosition);
        for (int i = 0; i < length; i++) {
            dst.put(dstPosition + i, src.get(srcPosition + i));
        }
        return length;
    }
}
