package recommend;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * A no-argument function (arity 0 via super) that returns a new MutableLiveData on each call.
 */
public final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    public LiveDataFactory() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
