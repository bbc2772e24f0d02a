/*
 * Keeps one LiveData of Event-wrapped Resource<String> values for the authentication screen,
 * living as long as the ViewModel does.
 */
package auth;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import adid.Event;
import adid.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticationViewModel extends AndroidViewModel {
    public static final Companion Companion = new Companion();

    public final MutableLiveData<Event<Resource<String>>> mutableResult;

    public final MutableLiveData result;

    public static final class Companion {
    }

    public AuthenticationViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        MutableLiveData<Event<Resource<String>>> liveData = new MutableLiveData<>();
        this.mutableResult = liveData;
        // Both fields hold the same instance, so a value set through mutableResult is what
        // observers of result receive.
        this.result = liveData;
    }
}
