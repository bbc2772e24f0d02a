/*
 * Adapts a Completable to a Reactive Streams Subscriber that never receives items. Completion and
 * errors pass straight through, request is a no-op, and cancel disposes the stored upstream.
 */
package app.rx.observer;

import app.scheduling.SchedulerUtils;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

import disposables.DisposableHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ForwardingSubscriber<T> implements CompletableObserver, Subscription {
    public final Subscriber<? super T> downstream;
    public Disposable upstream;

    public ForwardingSubscriber(final Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Accepts only the first non-null Disposable. A null one is reported as an error; a second one
     * is disposed at once and reported through reportDisposableSet. In both of those cases the
     * downstream is not subscribed again. Only the first valid call stores upstream and hands this
     * object to downstream.onSubscribe.
     */
    @Override
    public final void onSubscribe(final Disposable upstream) {
        final Disposable current = this.upstream;
        int i = 0;
        check: {
            if (upstream == null) {
                SchedulerUtils.reportError(new NullPointerException("next is null"));
            }
            else if (current != null) {
                upstream.dispose();
                DisposableHelper.reportDisposableSet();
            }
            else {
                i = 1;
                break check;
            }
            i = 0;
        }
        if (i != 0) {
            this.upstream = upstream;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void request(final long n) {
    }

    @Override
    public final void cancel() {
        this.upstream.dispose();
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(final Throwable t) {
        this.downstream.onError(t);
    }
}
