/*
 * Helpers for keeping a Disposable in an AtomicReference, with the DISPOSED constant as a terminal
 * marker. Once DISPOSED is stored, replace and set no longer store new values; they dispose them
 * instead. All updates use get, getAndSet or compareAndSet loops rather than locks.
 */
package disposables;

import io.reactivex.disposables.Disposable;
import exceptions.ProtocolException;
import app.scheduling.SchedulerUtils;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    @Override // Disposable
    public final void dispose() {
    }

    /**
     * getAndSet lets only one caller see the previous value. With concurrent or repeated calls,
     * the old disposable is disposed exactly once, and later calls see DISPOSED and return.
     */
    public static void disposeReference(AtomicReference atomicReference) {
        Disposable disposable = (Disposable) atomicReference.get();
        DisposableHelper disposableHelper = DISPOSED;
        if (disposable == disposableHelper) {
            return;
        }
        Disposable disposable2 = (Disposable) atomicReference.getAndSet(disposableHelper);
        if (disposable2 == disposableHelper || disposable2 == null) {
            return;
        }
        disposable2.dispose();
    }

    // Swaps in the new disposable without disposing the old one; disposes the new one if the reference is already disposed.
    public static boolean replaceReference(AtomicReference<Disposable> atomicReference, Disposable disposable) {
        boolean z;
        while (true) {
            Disposable disposable2 = (Disposable) atomicReference.get();
            DisposableHelper disposableHelper = DISPOSED;
            z = false;
            if (disposable2 == disposableHelper) {
                if (disposable != null) {
                    disposable.dispose();
                }
                return false;
            }
            while (true) {
                // A failed compareAndSet is retried while the reference still holds disposable2.
                // If another thread changed it, the inner loop breaks and the outer loop rereads
                // the value, which may now be DISPOSED.
                if (atomicReference.compareAndSet(disposable2, disposable)) {
                    z = true;
                } else if (atomicReference.get() == disposable2) {
                    continue;
                }
                if (z) {
                    return true;
                }
                break;
            }
        }
    }

    public static void reportDisposableSet() {
        SchedulerUtils.reportError(new ProtocolException("Disposable already set!"));
    }

    // Sets the disposable only if the reference is still empty; otherwise disposes it.
    public static boolean setReference(AtomicReference<Disposable> atomicReference, Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("d is null");
        }
        boolean z = true;
        while (true) {
            if (atomicReference.compareAndSet(null, disposable)) {
                z = false;
                break;
            }
            if (atomicReference.get() != null) {
                break;
            }
        }
        // Here z being true means the slot was already occupied.
        if (!z) {
            return true;
        }
        disposable.dispose();
        // Finding DISPOSED is the expected race with disposal and is not reported. Any other
        // occupant means set was called twice, which is reported as a ProtocolException.
        if (atomicReference.get() == DISPOSED) {
            return false;
        }
        reportDisposableSet();
        return false;
    }
}
