/*
 * Holds a fixed set of recording settings: sample rate, channel mask, sample bit width, pitch time
 * in ms, audio source and focus mode. It also holds values derived from them. The encoding for
 * AudioRecord is picked from the sample bit, and bufferBytes is the byte count of one pitch.
 * bufferSize wraps AudioBufferSize lazily, so the platform query and its possible exception wait
 * until the value is first read.
 */
package audio;

import audio.format.SampleBit;
import audio.format.SampleRate;

import kotlin.NoWhenBranchMatchedException;

import app.util.EventType;

import kotlin.LazyKt;

import kotlin.Lazy;


public final class AudioConfig {
    public final int audioFocusMode;
    public final int audioSource;
    public final int bitDepthFactor;
    public final int bufferBytes;
    public final Lazy bufferSize;
    public final int channelConfig;
    public final int pitchTime;
    public final SampleBit sampleBit;
    public final SampleRate sampleRate;

    public AudioConfig(int mask) {
        // Every setting takes its default value; the argument is not read.
        this.sampleRate = SampleRate.SampleRate16000;
        this.channelConfig = 16;
        this.sampleBit = SampleBit.SampleBit16;
        this.pitchTime = 100;
        this.audioSource = 6;
        this.audioFocusMode = 1;
        // The encoding follows the enum position, not its value: ordinal 0 gives 3, ordinal 1
        // gives 2, and any other ordinal throws NoWhenBranchMatchedException. Reordering
        // SampleBit's constants would change what AudioRecord receives.
        int ordinal = this.sampleBit.ordinal();
        int encoding;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            encoding = 2;
        } else {
            encoding = 3;
        }
        this.bitDepthFactor = encoding;
        // Bytes for one pitch: bytes per sample * channels * sample rate * pitch time (ms) / 1000.
        this.bufferBytes = (int) ((long) (16 / 8 * 1) * 16000 * 100 / 1000);
        // bufferBytes above works out to 2 * 1 * 16000 * 100 / 1000 = 3200 bytes. Passing this to
        // AudioBufferSize before the constructor returns is fine because the lambda only reads
        // fields once invoked.
        this.bufferSize = LazyKt.lazy(new AudioBufferSize(this));
    }

    public AudioConfig() {
        this(0);
    }

    /**
     * Compares only the six settings; bitDepthFactor, bufferBytes and bufferSize are derived from
     * them and are left out.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioConfig)) {
            return false;
        }
        AudioConfig audioConfig = (AudioConfig) other;
        if (this.sampleRate != audioConfig.sampleRate) {
            return false;
        }
        if (this.channelConfig != audioConfig.channelConfig) {
            return false;
        }
        if (this.sampleBit != audioConfig.sampleBit) {
            return false;
        }
        if (this.pitchTime != audioConfig.pitchTime) {
            return false;
        }
        if (this.audioSource != audioConfig.audioSource) {
            return false;
        }
        if (this.audioFocusMode != audioConfig.audioFocusMode) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same six settings as equals with a multiply-by-31 chain, so equal configs give
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        return ((((((this.sampleRate.hashCode() * 31) + Integer.hashCode(this.channelConfig)) * 31 + this.sampleBit.hashCode()) * 31 + Integer.hashCode(this.pitchTime)) * 31 + Integer.hashCode(this.audioSource)) * 31) + EventType.hashOf(this.audioFocusMode);
    }

    @Override
    public final String toString() {
        return "AudioConfig(sampleRate=" + this.sampleRate + ", channelConfig=" + this.channelConfig + ", sampleBit=" + this.sampleBit + ", pitchTime=" + this.pitchTime + ", audioSource=" + this.audioSource + ", audioFocusMode=" + this.audioFocusMode + ')';
    }
}
