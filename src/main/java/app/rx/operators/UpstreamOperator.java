/*
 * Base for Flowable operators; it keeps the source Flowable they subscribe to in upstream.
 */
package app.rx.operators;

import io.reactivex.Flowable;

public abstract class UpstreamOperator<T, R> extends Flowable<R> {
    public final Flowable<T> upstream;

    public UpstreamOperator(Flowable<T> flowable) {
        this.upstream = flowable;
    }
}
