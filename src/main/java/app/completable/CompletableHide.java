package app.completable;

/**
 * Wraps a completable source and subscribes observers to it directly.
 */
public final class CompletableHide extends b6.a_2 {

    public final b6.e_2 source;

    public CompletableHide(b6.e_2 source) {
        this.source = source;
    }

    @Override
    public final void c(b6.c_2 observer) {
        // The observer is passed straight to the source with no wrapping or added signals.
        source.a(observer);
    }
}
