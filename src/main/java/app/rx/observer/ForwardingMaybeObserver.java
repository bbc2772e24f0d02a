/*
 * Relays a Single's success or error unchanged to a downstream SingleObserver. It writes the
 * upstream Disposable into an AtomicReference supplied by its creator, replacing what was there.
 * The downstream's onSubscribe is not called here, so disposing happens through that shared
 * reference.
 */
package app.rx.observer;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingMaybeObserver<T> implements SingleObserver<T> {
    public final AtomicReference<Disposable> disposableRef;
    public final SingleObserver<? super T> downstream;

    public ForwardingMaybeObserver(final AtomicReference<Disposable> disposableRef, final SingleObserver<? super T> downstream) {
        this.disposableRef = disposableRef;
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        DisposableHelper.replaceReference(this.disposableRef, disposable);
    }

    @Override
    public final void onError(final Throwable t) {
        this.downstream.onError(t);
    }

    @Override
    public final void onSuccess(final T t) {
        this.downstream.onSuccess(t);
    }
}
