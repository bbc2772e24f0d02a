package audio.recognition;

/**
 * Receives the start, start-point and end notifications of a recognition
 * (RecognitionController.resultCallback).
 */
public interface RecognizerCallback {
}
