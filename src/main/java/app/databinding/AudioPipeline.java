/*
 * Groups five untyped references whose meaning depends on which constructor ran: layout views, an
 * audio config with its executor and listener, or four strings. A reader must know which
 * constructor built the object before casting any field.
 */
package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.ExecutorService;

import audio.AudioConfig;
import app.audiofocus.AudioFocusHelper;
import app.audiofocus.AudioRecordFactory;

public final class AudioPipeline {
    public final Object audioConfig;

    public final Object callback;

    public final Object executor;

    /**
     * The one field that is not final; the second constructor leaves it at its default null and
     * the third sets null explicitly.
     */
    public Object session;

    public final Object state;
	public AudioPipeline(RelativeLayout audioConfig, Button executor, CheckBox callback, ImageView session,
            RelativeLayout state ) {
        this.audioConfig = audioConfig;
        this.executor = executor;
        this.callback = callback;
        this.session = session;
        this.state = state;
    }

    public AudioPipeline(AudioConfig audioConfig, ExecutorService executor, AudioFocusHelper stateListener) {
        // state is always the shared default record factory here, never a caller argument.
        AudioRecordFactory state = AudioRecordFactory.DEFAULT;
        this.audioConfig = audioConfig;
        this.state = state;
        this.executor = executor;
        this.callback = stateListener;
    }

    /**
     * The strings go to audioConfig, state, executor and callback in that order, so the parameter
     * names don't match the fields they fill.
     */
    public AudioPipeline(String pipelineThread, String backgroundThread,
            String sampleRate, String callbackThread) {
        this.audioConfig = pipelineThread;
        this.state = backgroundThread;
        this.executor = sampleRate;
        this.callback = callbackThread;
		this.session = null;
	}
}
