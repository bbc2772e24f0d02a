/*
 * Keeps a single-thread executor for background work and a LiveData of one-shot login result
 * events, both tied to the ViewModel's lifetime.
 */
package app.account.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import adid.Event;
import adid.Resource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.Unit;

public final class BackgroundViewModel extends AndroidViewModel {

    public static final Companion Companion = new Companion();

    public final ExecutorService executor;

    public final MutableLiveData<Event<Resource<Unit>>> loginResult = new MutableLiveData<>();

    /**
     * The same object as loginResult, exposed under a raw type.
     */
    public final MutableLiveData loginResultData = loginResult;

    public BackgroundViewModel(Application app) {
        super(app);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.executor = newSingleThreadExecutor;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets queued tasks finish but refuses new ones; a task submitted after this
        // throws RejectedExecutionException.
        executor.shutdown();
    }

    public static final class Companion {}
}
