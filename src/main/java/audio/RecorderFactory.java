/*
 * Supplies AudioRecorder instances; AudioRecorderFactory builds a new one per call.
 */
package audio;

public interface RecorderFactory {
    AudioRecorder create();
}
