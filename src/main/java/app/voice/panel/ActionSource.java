package app.voice.panel;

/**
 * The voice panel side of a recognition: told when recognition fails.
 */
public interface ActionSource {
    void onFailure();
}
