package audio.recognition;

/**
 * Receives the timeout of a recognition that heard nothing (RecognitionController.pendingCallback).
 */
public interface VoiceCallback {
}
