package audio.recognition;

/**
 * Receives the input level of each processed chunk (RecognitionController.levelMeter).
 */
public interface LevelMeter {
}
