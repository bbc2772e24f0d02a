/*
 * Disposable holder built on an atomic reference. dispose hands the reference to DisposableHelper,
 * which replaces its content with the DISPOSED marker.
 */
package disposables;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    public AtomicDisposable() {
    }

    @Override // Disposable
    public final void dispose() {
        DisposableHelper.disposeReference(this);
    }
}
