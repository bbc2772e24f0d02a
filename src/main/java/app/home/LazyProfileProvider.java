/*
 * Kotlin zero-argument function that, on each invoke, builds a new Debouncer around an
 * ActionDispatcher for the held ProfileAdapter with code 6. super(0) declares that arity.
 */
package app.home;

import app.classification.Debouncer;
import app.core.callbacks.ActionDispatcher;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyProfileProvider extends Lambda implements Function0 {
    public final ProfileAdapter adapter;

    public LazyProfileProvider(ProfileAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        return new Debouncer(new ActionDispatcher((ProfileAdapter) this.adapter, 6));
    }
}
