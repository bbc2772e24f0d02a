/*
 * Completable that, on each subscription, passes an EmptyDisposable and then the stored error to
 * the observer, so every subscriber receives the same Throwable instance.
 */
package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class CompletableError extends Completable {

    public final Throwable error;

    public CompletableError(Exception error) {
        this.error = error;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(error);
    }
}
