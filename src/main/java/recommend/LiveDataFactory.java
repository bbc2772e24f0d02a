package recommend;

import androidx.lifecycle.s_2;

import sc.Function0;

import tc.Lambda;

/**
 * A no-argument function (arity 0 via super) that returns a new s_2 on each call.
 */
public final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    public LiveDataFactory() {
        super(0);
    }

    @Override // sc.Function0
    public final Object invoke() {
        return new s_2();
    }
}
