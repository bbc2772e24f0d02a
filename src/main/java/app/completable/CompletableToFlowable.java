/*
 * Presents a completable source as a Flowable by wrapping each subscriber in an i6.d_2 and
 * subscribing that wrapper to the source.
 */
package app.completable;

import io.reactivex.CompletableSource;
import io.reactivex.Flowable;

public final class CompletableToFlowable<T> extends Flowable<T> {

    public final CompletableSource source;

    public CompletableToFlowable(CompletableCreate source) {
        this.source = source;
    }

    @Override
    public final void c(hg.b_2<? super T> subscriber) {
        i6.d_2<T> observer = new i6.d_2<T>(subscriber);
        source.a(observer);
    }
}
