/*
 * Two stateless disposables whose dispose does nothing.
 */
package disposables;

import io.reactivex.disposables.Disposable;

public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override // Disposable
    public final void dispose() {
    }
}
