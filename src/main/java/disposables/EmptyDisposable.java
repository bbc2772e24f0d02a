package disposables;

import disposable.Disposable;

/**
 * Stateless disposables whose dispose does nothing. INSTANCE and NEVER behave the same.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override // disposable.Disposable
    public final void dispose() {
    }
}
