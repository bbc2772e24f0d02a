/*
 * Plays a short sound for each VibrationPattern and, separately, vibrates the pattern's waveform.
 * playSound hands its work to a single-thread executor. There, under lock, one SoundPool is built
 * and every nonzero entry in resourceIds is loaded, which maps each ordinal to a sample id. The
 * load listener records each status and plays a sample parked under key -1 once it has loaded.
 * resourceIds must be filled before the first playSound, because entries added later are never
 * loaded.
 */
package app.speech3;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays the jingle and the vibration of a voice panel event. Jingles are raw resource ids put in
 * resourceIds under the ordinal of their pattern, loaded into one SoundPool on first use.
 */
public final class FeedbackPlayer {
    /**
     * Timings are in milliseconds and alternate off and on, starting with off. FAILURE, for
     * example, waits 0, buzzes 40, pauses 80 and buzzes 40.
     */
    public enum VibrationPattern {
        START(new long[]{0, 40}),
        SUCCESS(new long[]{0, 40}),
        FAILURE(new long[]{0, 40, 80, 40}),
        CANCEL(new long[]{0, 40});

        public final long[] timings;

        VibrationPattern(long[] timings) {
            this.timings = timings;
        }
    }

    public final Context context;
    /** Pattern ordinal to raw resource id. */
    public final HashMap<Integer, Integer> resourceIds = new HashMap<>();
    /** Pattern ordinal to SoundPool sample id. */
    public final HashMap<Integer, Integer> soundIds = new HashMap<>();
    /** Sample id to load status (0 = loaded). */
    public final HashMap<Integer, Integer> loadResults = new HashMap<>();
    /**
     * Guards the maps and soundPool between the executor thread and the load callback.
     */
    public final Object lock = new Object();
    public ExecutorService executor;
    public SoundPool soundPool;

    public FeedbackPlayer(Context context) {
        // Keeps the application context, which outlives any activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Plays only the sound; callers that want the buzz call vibrate as well.
     */
    public void play(VibrationPattern pattern) {
        playSound(pattern);
    }

    /** Loads the jingles on the first call; a jingle still loading plays when its load completes. */
    public void playSound(final VibrationPattern pattern) {
        if (executor == null) {
            // Created on the first call. Its one thread runs the jobs in call order.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (soundPool == null) {
                        // A single stream means only one jingle sounds at a time.
                        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                                synchronized (lock) {
                                    loadResults.put(sampleId, status);
                                    // Key -1 is never an ordinal, so it serves as a single pending
                                    // slot. A newer waiting jingle overwrites an older one.
                                    Integer pending = soundIds.get(-1);
                                    // Status 0 means the load succeeded. A failed load leaves the
                                    // slot filled.
                                    if (status == 0 && pending != null && pending == sampleId) {
                                        soundIds.remove(-1);
                                        pool.play(sampleId, 1f, 1f, 0, 0, 1f);
                                    }
                                }
                            }
                        });
                        for (Integer key : resourceIds.keySet()) {
                            int resId = resourceIds.get(key);
                            if (resId != 0) {
                                // load returns the sample id at once; the listener reports when
                                // the load has finished.
                                soundIds.put(key, soundPool.load(context, resId, 1));
                            }
                        }
                    }
                    Integer soundId = soundIds.get(pattern.ordinal());
                    // A pattern without a nonzero resource id plays nothing.
                    if (soundId == null) {
                        return;
                    }
                    Integer status = loadResults.get(soundId);
                    // No status yet means the load is still running.
                    if (status == null) {
                        // Not loaded yet: played by the load listener.
                        soundIds.put(-1, soundId);
                    } else if (status == 0) {
                        // A nonzero status is a failed load, which is skipped without a sound.
                        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                    }
                }
            }
        });
    }

    public void vibrate(VibrationPattern pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // A repeat index of -1 plays the waveform once. Devices without a vibrator are
            // skipped.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern.timings, -1));
        }
    }
}
