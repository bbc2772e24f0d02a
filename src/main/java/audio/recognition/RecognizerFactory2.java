/*
 * Defines how a recognizer is created for a sample rate, sample width and tail size, and the
 * process, finish and close calls it takes.
 */
package audio.recognition;

import java.nio.ByteBuffer;

import audio.format.SampleBit;
import audio.format.SampleRate;

public interface RecognizerFactory2 {

  RecognizeSession createRecognizer(SampleRate sampleRate, SampleBit sampleBit, int tailBytes);

  public interface Recognizer {

    RecognizeResult process(ByteBuffer byteBuffer);

    RecognizeResult finish();

    void close();
  }
}
