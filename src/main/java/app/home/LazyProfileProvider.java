package app.home;

import app.classification.Debouncer;
import app.core.callbacks.ActionDispatcher;
import tc.i_2;

public final class LazyProfileProvider extends i_2 implements sc.a_2 {
    public final ProfileAdapter adapter;

    public LazyProfileProvider(ProfileAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }

    @Override
    public final Object a() {
        // Each call returns a new Debouncer around the adapter; nothing is cached here.
        return new Debouncer(new ActionDispatcher((ProfileAdapter) this.adapter, 6));
    }
}
