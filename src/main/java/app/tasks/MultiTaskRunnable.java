package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.i_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.core.callbacks.EmptyListProvider;

import app.audiofocus.AudioCaptureListener;
import app.audiofocus.AudioRecordException;
import app.audiofocus.AudioRecordFactory;

import app.databinding.AudioPipeline;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import audio.AudioConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Future;

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

import components.LazyProviderSet;

import rpc.MessagingRpc;

import checks.NullChecks;

/**
 * Runs one of several unrelated tasks chosen by kind, casting first and second to the types that
 * kind needs. Every kind above 4 takes the audio capture branch.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object obj = this.first;
        switch (kind) {
            case 0:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) obj;
                Context context = (Context) this.second;
                profileInstallerInitializer.getClass();
                // Posts the delayed task on the main looper after a randomized delay
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                int max = Math.max(1000, 1);
                // nextInt(1000) gives 0 to 999, so the task runs 5000 to 5999 ms after posting.
                int nextInt = new Random().nextInt(max);
                handler.postDelayed(new i_2(context, 3), nextInt + 5000);
                return;
            case 1:
                ((EmptyListProvider) obj).getClass();
                new ArrayList<>(0);
                throw null;
            case 2:
                LazyProviderSet lazySet = (LazyProviderSet) obj;
                inject.ValueProvider provider = (inject.ValueProvider) this.second;
                Object item = provider;
                synchronized (lazySet) {
                    // Before values exists, the provider itself is queued in providers; afterwards
                    // it is resolved with get() and added to values. The lock keeps the choice and
                    // the add together.
                    Set set = lazySet.values == null ? lazySet.providers : lazySet.values;
                    if (lazySet.values != null) {
                        item = provider.get();
                    }
                    set.add(item);
                }
                return;
            case 3:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                com.google.firebase.messaging.a_2 sharedStore = FirebaseMessaging.m;
                firebaseMessaging.getClass();
                try {
                    MessagingRpc messagingRpc = firebaseMessaging.e;
                    messagingRpc.getClass();
                    Bundle bundle = new Bundle();
                    // Tasks.await blocks until the delete request completes, so this branch must
                    // not run on the main thread.
                    bundle.putString("delete", "1");
                    Tasks.await(messagingRpc.unwrap(messagingRpc.send(bundle, rpc.RpcMetadata.senderId(messagingRpc.app), "*")));
                    com.google.firebase.messaging.a_2 store = FirebaseMessaging.d(firebaseMessaging.d);
                    String token = firebaseMessaging.e();
                    String senderId = rpc.RpcMetadata.senderId(firebaseMessaging.a);
                    // The stored token entry is removed only after the remote delete succeeded;
                    // commit() writes synchronously.
                    synchronized (store) {
                        String key = com.google.firebase.messaging.a_2.a(token, senderId);
                        SharedPreferences.Editor editor = store.a.edit();
                        editor.remove(key);
                        editor.commit();
                    }
                    taskCompletionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 4:
                int flags = RevealAnimationLayout.DEFAULT_FLAGS;
                ((RevealAnimationLayout) obj).animateReveal(true, (reveal.RevealListener) this.second);
                return;
            default:
                AudioPipeline audioPipeline = (AudioPipeline) obj;
                AudioCaptureListener audioCaptureListener = (AudioCaptureListener) this.second;
                NullChecks.checkParameter(audioPipeline, "this$0");
                try {
                    AudioRecord createAudioRecord = ((AudioRecordFactory) audioPipeline.state).createAudioRecord((AudioConfig) audioPipeline.audioConfig);
                    try {
                        // State 0 is AudioRecord.STATE_UNINITIALIZED; recording never starts, but
                        // the finally block still releases the recorder.
                        if (createAudioRecord.getState() == 0) {
                            if (audioCaptureListener != null) {
                                audioCaptureListener.onError(new AudioRecordException(createAudioRecord.getState()));
                                return;
                            }
                            return;
                        }
                        createAudioRecord.startRecording();
                        if (audioCaptureListener != null) {
                            audioCaptureListener.onStart();
                        }
                        // Reads until the thread is interrupted or the session is cleared
                        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(((AudioConfig) audioPipeline.audioConfig).bufferBytes);
                        while (!Thread.interrupted()) {
                            // Resets position and limit so each read fills the buffer from the
                            // start.
                            allocateDirect.clear();
                            int read = createAudioRecord.read(allocateDirect, ((AudioConfig) audioPipeline.audioConfig).bufferBytes);
                            if (read > 0) {
                                synchronized (audioPipeline) {
                                    // Checking session under the pipeline lock means that once
                                    // another holder of the lock clears it, no further buffer is
                                    // delivered.
                                    if (((Future) audioPipeline.session) != null && !Thread.interrupted()) {
                                        if (audioCaptureListener != null) {
                                            audioCaptureListener.onBuffer(read, allocateDirect);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // A negative count is an AudioRecord error code; it ends capture
                            // without stop() or onStop(). A zero count just reads again.
                            if (read < 0) {
                                if (audioCaptureListener != null) {
                                    audioCaptureListener.onError(new AudioRecordException(read));
                                    return;
                                }
                                return;
                            }
                        }
                        createAudioRecord.stop();
                        if (audioCaptureListener != null) {
                            audioCaptureListener.onStop();
                        }
                        return;
                    } finally {
                        // Runs on normal exit, early return or exception, so the recorder is
                        // always released and session cleared.
                        createAudioRecord.release();
                        audioPipeline.session = null;
                    }
                } catch (Throwable th) {
                    // Failures from creating or recording go to the listener; with no listener
                    // they are dropped.
                    if (audioCaptureListener != null) {
                        audioCaptureListener.onError(th);
                        return;
                    }
                    return;
                }
        }
    }
}
