/*
 * Runs one speech-recognition session around a RecognitionTask. TaskCallback receives the task's
 * lifecycle events. onStart starts the recorder and builds a recognizer. Each onChunk reads about
 * 3200 ms of audio, adds its length to a timeout tracker and feeds it to the recognizer. Results,
 * errors and the timeout action go out on callbackExecutor, while start, stop and start-point
 * notices are posted to the main thread. onStart must run before onChunk, onStop or onError,
 * because it sets the dataSource and recognizer fields they use.
 */
package audio.recognition;

import androidx.activity.b_2;
import androidx.activity.h_2;
import androidx.activity.i_2;
import androidx.appcompat.widget.m_2;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.callbacks.CallbackDispatcher;
import app.device.SilenceTracker;
import speech.config.RecognizerConfig2;
import audio.AudioRecorder;
import audio.AudioRecorderApi;
import audio.AudioRecorderFactory;
import audio.format.SampleBit;
import audio.format.SampleRate;
import app.core.callbacks.ApiFunction;
import audio.task.RecognitionTask;
import app.voice.panel.RecognizerCallbackAdapter;
import app.voice.panel.VoiceUiController;
import app.voice.panel.VoicePanel;
import app.voice.panel.VoiceRecognizerController;
import kotlin.jvm.internal.Intrinsics;
import app.net.http.ApiException;

public final class RecognitionController {

  /**
   * dataSource and recognizer stay null until onStart. The chunk sizes are fixed in final fields
   * at construction from the holder's format at that moment.
   */
  public final class TaskCallback implements RecognitionTask.Listener {

    /**
     * Accumulates the duration of every chunk read. Once the total passes the configured limit,
     * onChunk stops handing audio to the recognizer.
     */
    public final SilenceTracker silenceTracker;
    public final int chunkBytes;
    public final int tailBytes;

    public AudioRecorderApi dataSource;
    public RecognizerFactory2.Recognizer recognizer;

    public TaskCallback() {
      m_2 holder = RecognitionController.this.dataSourceHolder;
      // bytes for 3200 ms of audio
      AudioRecorderApi.SampleFormat sampleFormat = holder.d().getFormat();
      int channelCount = 1;
      // For a mono 16000 Hz, 16-bit format this gives 16000 * 2 * 1 * 3200 / 1000 = 102400 bytes.
      // The long cast keeps the product from overflowing int before the division.
      chunkBytes = (int) ((long) (sampleFormat.sampleRate.value) * (sampleFormat.sampleBit.value / 8) * channelCount * 3200 / 1000);

      // bytes for 80 ms of audio
      sampleFormat = holder.d().getFormat();
      // The same formula at 80 ms gives 16000 * 2 * 80 / 1000 = 2560 bytes in the 16000 Hz, 16-bit
      // case. It is used only as the tail size passed to createRecognizer.
      tailBytes = (int) ((long) (sampleFormat.sampleRate.value) * (sampleFormat.sampleBit.value / 8) * channelCount * 80 / 1000);

      silenceTracker = new SilenceTracker(RecognitionController.this.sessionOptions.timeoutMillis);
    }

    @Override
    public void onStart(RecognitionTask.State state) {
      Intrinsics.checkNotNullParameter(state, "state");
      RecognizerCallback recognizerCallback = RecognitionController.this.resultCallback;
      if (recognizerCallback != null) {
        RecognizerCallbackAdapter adapter = (RecognizerCallbackAdapter) recognizerCallback;
        // The UI is notified before the recorder is started.
        VoiceRecognizerController.postToMainThread(adapter.controller, new b_2(adapter.listener, 9));
      }
      // The started recorder is kept in dataSource, which onChunk reads from and onStop and
      // onError close.
      AudioRecorder recorder = RecognitionController.this.dataSourceHolder.d().start();
      dataSource = recorder;
      SampleRate sampleRate = recorder.format.sampleRate;
      SampleBit sampleBit = recorder.getFormat().sampleBit;
      // The recognizer takes its rate and sample width from the started recorder's format, so it
      // matches the bytes onChunk feeds it.
      recognizer = RecognitionController.this
          .recognizerFactory.createRecognizer(sampleRate, sampleBit, tailBytes);
    }

    @Override
    public void onStop(RecognitionTask.State state) {
      Intrinsics.checkNotNullParameter(state, "state");
      // The wakeword timestamp and the holder's field are cleared before closing, so neither
      // outlives this session.
      sessionOptions.wakewordEndTime = null;
      RecognitionController.this.dataSourceHolder.b = null;
      dataSource.close();
      // Only the Stopped status calls finish() and delivers a final result. Any other status skips
      // finish() and delivers nothing.
      if (state.status == RecognitionTask.TaskStatus.Stopped) {
        RecognizeResult endResult = recognizer.finish();
        RecognitionController.this.callbackExecutor.execute(new ResultDispatcher(RecognitionController.this, endResult, 0));
      }
      // A failure in close() is ignored so that the stop notice below is still posted.
      try {
        recognizer.close();
      } catch (Throwable e) {
        // swallowed
      }

      RecognizerCallback recognizerCallback = RecognitionController.this.resultCallback;
      if (recognizerCallback != null) {
        RecognizerCallbackAdapter adapter = (RecognizerCallbackAdapter) recognizerCallback;
        VoiceRecognizerController.postToMainThread(adapter.controller, new i_2(adapter.listener, 11));
      }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onError(RecognitionTask.State state, Throwable throwable) {
      Intrinsics.checkNotNullParameter(state, "state");
      RecognizerConfig2 options = RecognitionController.this.sessionOptions;
      // If a cleanup step throws, the original failure is still the one reported. A failing close
      // therefore still produces an error event.
      try {
        options.wakewordEndTime = null;
        dataSource.close();
        RecognitionController.this.dataSourceHolder.b = null;
      } catch (Throwable e) {
        // cleanup failure does not replace the original error
      }
      reportError(state, throwable);
    }

    public void reportError(RecognitionTask.State state, Throwable throwable) {
      // An error arriving in any status not in this list produces no callback.
      RecognitionTask.TaskStatus[] statuses = new RecognitionTask.TaskStatus[] {
          RecognitionTask.TaskStatus.New,
          RecognitionTask.TaskStatus.Running,
          RecognitionTask.TaskStatus.Stopped,
          RecognitionTask.TaskStatus.Canceled};
      boolean matched = false;
      for (RecognitionTask.TaskStatus status : statuses) {
        if (status == state.status) {
          matched = true;
          break;
        }
      }
      if (matched) {
        RecognizerException recognizerException;
        // Both branches wrap the throwable in a WrappedException. ApiException uses the
        // one-argument constructor, and everything else uses the constructor with an extra 0.
        if (throwable instanceof ApiException) {
          ((ApiException) throwable).getCode();
          recognizerException = new RecognizerException.WrappedException(throwable);
        } else {
          recognizerException = new RecognizerException.WrappedException(throwable, 0);
        }
        // Errors go through the same executor as results.
        RecognitionController.this.callbackExecutor.execute(
            new RecognitionErrorTask(RecognitionController.this, recognizerException));
      }
    }

    @Override
    public boolean onChunk(RecognitionTask.State state) {
      Intrinsics.checkNotNullParameter(state, "state");

      AudioRecorderApi dataSource1 = this.dataSource;
      // The duration below is computed from remaining(), so a short read counts as less time.
      ByteBuffer byteBuffer = dataSource1.readBuffer(this.chunkBytes);

      AudioRecorderApi dataSource2 = this.dataSource;
      AudioRecorderApi.SampleFormat format = dataSource2.getFormat();
      int count = byteBuffer.remaining(); // bytes

      int channelCount = 1;
      // Gives the chunk length in milliseconds, truncated. For example, 102400 bytes at 16000 Hz,
      // 16-bit mono gives 102400000 / 32000 = 3200.
      int duration = count * 1000 / (format.sampleBit.value / 8 * channelCount * format.sampleRate.value);

      SilenceTracker tracker = this.silenceTracker;
      int timeoutMillis = tracker.limit;
      // A limit of 0 skips both the accumulation and the timeout check.
      if (timeoutMillis != 0) {
        // The sum is done in long, so an elapsed total that would pass Integer.MAX_VALUE raises
        // BufferOverflowException instead of wrapping negative.
        long total = (long) tracker.elapsed + duration;
        if (total > Integer.MAX_VALUE) {
          throw new BufferOverflowException();
        }
        tracker.elapsed += duration;
      }
      boolean detectStartPoint = false;
      // The check runs after this chunk is added, so the chunk that crosses the limit is not
      // processed. With a 6000 ms limit and 3200 ms chunks, the first chunk brings elapsed to 3200
      // and is processed, and the second brings it to 6400 and is dropped.
      if (timeoutMillis != 0 && tracker.elapsed > timeoutMillis){
        detectStartPoint = true;
      }

      RecognizerFactory2.Recognizer recognizer1 = recognizer;
      if (detectStartPoint){
        if (state.status == RecognitionTask.TaskStatus.Running) {
          // The timeout task is posted only while Running. In every state, this branch returns
          // false without calling process.
          RecognitionController.this.callbackExecutor.execute(new b_2(RecognitionController.this, 10));
        }
        return false;
      }

      // A null result skips the level update and all callbacks, and onChunk returns true.
      RecognizeResult result = recognizer1.process(byteBuffer);
      if (result != null) {
        LevelMeter levelMeter = RecognitionController.this.levelMeter;
        if (levelMeter != null) {
          // read the samples as little-endian 16-bit values
          ByteBuffer buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
          ((Buffer) buffer).rewind();
          ShortBuffer buffer1 = buffer.asShortBuffer();

          double rms = 0.0d;
          if (buffer1.limit() != 0) {
            int limit = buffer1.limit();

            for(int index = 0; index < limit; ++index) {
              short sample = buffer1.get(index);
              rms += Math.pow((double)sample, (double)2);
            }

            // This is the root mean square of the 16-bit samples. An empty buffer leaves rms at 0.
            rms = Math.sqrt(rms / buffer1.limit());
          }
          VoicePanel panel = ((VoiceUiController.ControllerListener) ((VoiceRecognizerController) ((CallbackDispatcher) levelMeter).payload).listener).controller.start();
          // scale the RMS value to a level between 0 and 1
          float level = (float) Math.pow((int) rms / 10000.0F, 0.7);
          if (level < 0.0F) {
            level = 0.0F;
          } else if (level > 1.0F) {
            level = 1.0F;
          }
          float[] levels = panel.beatingView.ringScales;
          // These lines only raise the two ring scales and never lower them.
          levels[0] = Math.max(level, levels[0]);
          levels[1] = Math.max(level, levels[1]);
        }
        // Callbacks fire only while Running. In any other status the result is dropped and true is
        // returned.
        if (state.status == RecognitionTask.TaskStatus.Running) {
          if (result.isStartPointDetected) {
            RecognizerCallback recognizerCallback = RecognitionController.this.resultCallback;
            if (recognizerCallback != null) {
              RecognizerCallbackAdapter adapter = (RecognizerCallbackAdapter) recognizerCallback;

              VoiceRecognizerController.postToMainThread(adapter.controller, new h_2(adapter.listener, 10));

            }
          }

          // A finished result is dispatched with a third argument of 0, the same as onStop's final
          // result. The method then returns whether continuous is exactly TRUE, so null counts as
          // false.
          if (result.isFinished) {
            RecognitionController.this.callbackExecutor.execute(new ResultDispatcher(RecognitionController.this, result, 0));
            return Intrinsics.areEqual(RecognitionController.this.sessionOptions.continuous, Boolean.TRUE);
          }
          // Interim results are dispatched with 1, and only when resultPartial is set.
          if (RecognitionController.this.sessionOptions.resultPartial) {
            RecognitionController.this.callbackExecutor.execute(new ResultDispatcher(RecognitionController.this, result, 1));
          }
          return true;
        }
        return true;
      }
      return true;
    }
  }

  /**
   * Taken from the recognizer factory's config. TaskCallback reads timeoutMillis, continuous and
   * resultPartial from it and clears wakewordEndTime.
   */
  public final RecognizerConfig2 sessionOptions;
  /**
   * Runs the result, error and timeout tasks. UI start, stop and start-point notices go to the
   * main thread through the callback adapter instead.
   */
  public final Executor callbackExecutor;
  public RecognitionTask stateMachine;
  /**
   * TaskCallback reads the audio format from, and starts the recorder through, d(), and sets b to
   * null on stop or error.
   */
  public final m_2 dataSourceHolder;
  public final RecognizerFactory2 recognizerFactory;
  public RecognizerCallback resultCallback;
  public ApiFunction audioFormat;
  public VoiceCallback pendingCallback;
  /**
   * When this is null, onChunk skips the RMS calculation entirely.
   */
  public LevelMeter levelMeter;
  public final ExecutorService singleThreadExecutor;

  public RecognitionController(AudioRecorderFactory dataSourceFactory,
      RecognizerFactory recognizerFactory, Executor callbackExecutor) {
    this.recognizerFactory = recognizerFactory;
    this.callbackExecutor = callbackExecutor;
    // This is a reference to the factory's own config object, so changes such as clearing
    // wakewordEndTime are visible through the factory too.
    this.sessionOptions = recognizerFactory.config;
    this.singleThreadExecutor = Executors.newSingleThreadExecutor();
    this.dataSourceHolder = new m_2(dataSourceFactory);
  }

}
