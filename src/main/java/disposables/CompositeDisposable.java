/*
 * Thread-safe container of disposables that disposes all of them at once. A volatile disposed flag
 * gives a lock-free fast path; every change to the list is rechecked under the object's lock.
 * After dispose, add disposes incoming items instead of storing them, and remove always returns
 * false.
 */
package disposables;

import androidx.activity.PartnerUtils;
import io.reactivex.disposables.Disposable;
import errors.ExceptionHelper;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class CompositeDisposable implements Disposable, StreamStore {
    public volatile boolean disposed;
    /**
     * Created lazily on the first add and set to null on dispose, so null means either empty or
     * disposed.
     */
    public LinkedList<Disposable> items;

    @Override // disposables.StreamStore
    public final boolean remove(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        }
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                LinkedList<Disposable> linkedList = this.items;
                if (linkedList != null && linkedList.remove(disposable)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    @Override // Disposable
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList<Disposable> linkedList;
        ArrayList arrayList;
        // The list is detached under the lock but disposed outside it. Disposing items can run
        // arbitrary code, and doing that outside the lock avoids deadlock and keeps later add or
        // remove calls from touching a list that is being iterated.
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.items;
            arrayList = null;
            this.items = null;
        }
        if (linkedList != null) {
            Iterator<Disposable> it = linkedList.iterator();
            while (it.hasNext()) {
                // One failing item does not stop the rest: every item is disposed, and errors are
                // collected and also reported through PartnerUtils.onRxError.
                try {
                    it.next().dispose();
                } catch (Throwable th) {
                    PartnerUtils.onRxError(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
            // After all items are handled, one error is rethrown through
            // ExceptionHelper.wrapOrThrow; two or more are thrown together as a
            // CompositeException.
            if (arrayList != null) {
                if (arrayList.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
                }
                throw new CompositeException(arrayList);
            }
        }
    }

    /**
     * Returns true when stored. If the container is already disposed, or becomes disposed before
     * the lock is taken, the item is disposed at once and false is returned, so it is not leaked.
     */
    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList<Disposable> linkedList = this.items;
                    if (linkedList == null) {
                        linkedList = new LinkedList<>();
                        this.items = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }
}
