/*
 * Shared completable that, on each subscription, hands the observer an EmptyDisposable and then
 * completes it at once, keeping no state between subscribers.
 */
package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class CompletableEmpty extends Completable {

    public static final CompletableEmpty EMPTY;

    static {
        EMPTY = new CompletableEmpty();
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
