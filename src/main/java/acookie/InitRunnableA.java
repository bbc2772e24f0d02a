package acookie;

import android.content.Context;

import if_.b1_2;
import if_.i0_2;
import if_.i1_2;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function with no arguments that starts a coroutine running HandleCoroutineA for the stored
 * interactor and context, then returns Unit.
 */
public final class InitRunnableA extends Lambda implements Function0
{
    public final InitInteractor interactor;
    public final Context context;

    public InitRunnableA(final InitInteractor interactor, final Context context) {
        super(0);
        this.interactor = interactor;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Launches the handler coroutine with the default context and start mode
        EmptyCoroutineContext launchContext = null;
        final HandleCoroutineA block = new HandleCoroutineA(this.interactor, this.context, null);
        final EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // The mask 3 is fixed, so both flags are set: launchContext becomes the empty context and
        // start becomes 1.
        if ((3 & 1) != 0) {
            launchContext = emptyContext;
        }
        int start;
        if ((3 & 2) != 0) {
            start = 1;
        }
        else {
            start = 0;
        }
        CoroutineContext coroutineContext = if_.t_2.a(emptyContext, launchContext, true);
        final kotlinx.coroutines.scheduling.c_2 defaultDispatcher = i0_2.a;
        // An interceptor already in the context would be kept. None is present here, so the
        // default dispatcher is added.
        if (coroutineContext != defaultDispatcher && coroutineContext.get(ContinuationInterceptor.Key) == null) {
            coroutineContext = coroutineContext.plus(defaultDispatcher);
        }
        final if_.a_2<Unit> coroutine;
        // start is always 1 here, so this branch is not taken.
        if (start == 2) {
            coroutine = new b1_2(coroutineContext, block);
        }
        else {
            coroutine = new i1_2(coroutineContext, true);
        }
        coroutine.Y(start, coroutine, block);
        return Unit.INSTANCE;
    }
}
