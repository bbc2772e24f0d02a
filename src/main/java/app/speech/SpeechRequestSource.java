/*
 * Hides how a SpeechRequest, meaning a URL plus its client, is built.
 */
package app.speech;

public interface SpeechRequestSource {
    SpeechRequest buildRequest();
}
