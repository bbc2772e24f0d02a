package app.voice.animation;

/**
 * Told when the closing animation of the beating view has finished.
 */
public interface BeatingListener {
    void onDone();
}
