/*
 * Connects a Single to two Consumer callbacks with the same disposal bookkeeping as
 * CallbackCompletableObserver: the upstream is stored in this AtomicReference and disposed through
 * DisposableHelper.
 */
package app.rx.observer;

import androidx.activity.PartnerUtils;

import app.scheduling.SchedulerUtils;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import disposables.DisposableHelper;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Single observer that hands the value or the error to its consumer and keeps its own upstream
 * Disposable.
 */
public final class CallbackMaybeObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Consumer<? super T> onSuccessConsumer;

    public CallbackMaybeObserver(final Consumer<? super T> onSuccessConsumer, final Consumer<? super Throwable> onErrorConsumer) {
        this.onSuccessConsumer = onSuccessConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        DisposableHelper.setReference(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper.disposeReference(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onError(final Throwable t) {
        // The reference is marked DISPOSED before the consumer runs, so isDisposed is already true
        // inside the callback. CallbackCompletableObserver marks it afterwards instead.
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorConsumer.accept(t);
        }
        catch (Throwable t2) {
            PartnerUtils.rethrowIfFatal(t2);
            // A failing error consumer is reported together with the original error as a
            // CompositeException, so neither is lost; a fatal one is rethrown first.
            SchedulerUtils.reportError(new CompositeException(t, t2));
        }
    }

    @Override
    public final void onSuccess(final T t) {
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.onSuccessConsumer.accept(t);
        }
        catch (Throwable t2) {
            PartnerUtils.rethrowIfFatal(t2);
            // A failing success consumer is reported on its own, since there is no earlier error
            // to combine it with.
            SchedulerUtils.reportError(t2);
        }
    }
}
