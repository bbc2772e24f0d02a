/*
 * A CompletableObserver that runs one Action on completion or one error consumer on failure. It
 * holds its upstream Disposable in itself, as an AtomicReference, so it can be disposed from
 * outside. After either terminal event the reference is marked disposed. An exception from a
 * callback is rethrown if fatal and otherwise reported through SchedulerUtils.reportError instead
 * of propagating.
 */
package app.rx.observer;

import androidx.activity.PartnerUtils;

import app.scheduling.SchedulerUtils;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

import disposables.DisposableHelper;

import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Consumer<Throwable> {
    public final Action onCompleteAction;
    public final Consumer<? super Throwable> onErrorConsumer;

    public CallbackCompletableObserver(final Action action, final Consumer<? super Throwable> consumer) {
        this.onErrorConsumer = consumer;
        this.onCompleteAction = action;
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        DisposableHelper.setReference(this, disposable);
    }

    @Override
    public final void accept(final Throwable t) {
        // As a Consumer<Throwable> it reports the given error wrapped in an
        // UndeliverableException.
        SchedulerUtils.reportError(new UndeliverableException(t));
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
    public final void onComplete() {
        try {
            this.onCompleteAction.run();
        }
        catch (Throwable t) {
            PartnerUtils.rethrowIfFatal(t);
            SchedulerUtils.reportError(t);
        }
        // lazySet puts DISPOSED in place without disposing the upstream, which has already
        // terminated; isDisposed then returns true.
        this.lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void onError(final Throwable t) {
        try {
            this.onErrorConsumer.accept(t);
        }
        catch (Throwable t2) {
            PartnerUtils.rethrowIfFatal(t2);
            SchedulerUtils.reportError(t2);
        }
        this.lazySet(DisposableHelper.DISPOSED);
    }
}
