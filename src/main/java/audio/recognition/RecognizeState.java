/*
 * Per-session flags that make speech start and end be reported only once.
 */
package audio.recognition;

public final class RecognizeState {
    public boolean startPointDetected;
    public boolean endPointDetected;

    public RecognizeState() {
    }
}
