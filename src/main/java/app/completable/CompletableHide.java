package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/**
 * Wraps a completable source and subscribes observers to it directly.
 */
public final class CompletableHide extends Completable {

    public final CompletableSource source;

    public CompletableHide(CompletableSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        // The observer is passed straight to the source with no wrapping or added signals.
        source.subscribe(observer);
    }
}
