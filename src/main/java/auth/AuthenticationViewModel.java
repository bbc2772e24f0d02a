package auth;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.s_2;

import adid.Event;
import adid.Resource;

import tc.Intrinsics;

public final class AuthenticationViewModel extends AndroidViewModel {
    public static final Companion Companion = new Companion();

    /**
     * result refers to the same instance as mutableResult. Values set on one are seen through the
     * other.
     */
    public final s_2<Event<Resource<String>>> mutableResult;

    public final s_2 result;

    public static final class Companion {
    }

    public AuthenticationViewModel(Application application) {
        super(application);
        // A null application is rejected, though only after super has already received it.
        Intrinsics.checkNotNullParameter(application, "app");
        s_2<Event<Resource<String>>> liveData = new s_2<>();
        this.mutableResult = liveData;
        this.result = liveData;
    }
}
