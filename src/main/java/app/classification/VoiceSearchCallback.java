package app.classification;

/**
 * The host that receives the text of a voice search.
 */
public interface VoiceSearchCallback {
}
