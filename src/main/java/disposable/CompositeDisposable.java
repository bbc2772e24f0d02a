/*
 * Holds Disposable items so they can be released together, in an OpenHashSet that is created on
 * the first add and guarded by this object's lock. The volatile disposed flag is read once without
 * the lock as a fast path and checked again inside it. Once disposed, the container stays empty:
 * later adds dispose their item at once and return false, and deletes return false.
 */
package disposable;

import androidx.activity.PartnerUtils;

import io.reactivex.internal.disposables.DisposableContainer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.exceptions.CompositeException;
import helpers.ExceptionHelper;
import helpers.OpenHashSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public OpenHashSet<Disposable> resources;

    public volatile boolean disposed;

    /**
     * Removes an item without disposing it and returns true only when it was present; a null item
     * throws, and a disposed container or a set not yet created returns false.
     */
    @Override
    public boolean delete(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        } else if (!this.disposed) {
            synchronized (this) {
                if (this.disposed) {
                    return false;
                }
                OpenHashSet<Disposable> set = this.resources;
                if (set != null) {
                    Object[] keys = set.keys;
                    int mask = set.mask;
                    // open addressing lookup: hashed start slot, then linear probing
                    int hash = disposable.hashCode() * -1640531527;
                    // Folding in the high 16 bits and masking gives a slot inside the table; with
                    // mask 15 (16 slots), probing onward from slot 15 wraps to slot 0.
                    int index = (hash ^ (hash >>> 16)) & mask;
                    Object current = keys[index];
                    if (current != null) {
                        if (!current.equals(disposable)) {
                            while (true) {
                                index = (index + 1) & mask;
                                Object next = keys[index];
                                // An empty slot ends the probe chain, so the item is not in the
                                // set.
                                if (next == null) {
                                    return false;
                                } else if (next.equals(disposable)) {
                                    break;
                                }
                            }
                        }
                        set.removeAt(index, mask, keys);
                        return true;
                    }
                }
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            OpenHashSet<Disposable> set = null;
            // The set is detached under the lock, but its items are disposed after the lock is
            // released, so no item's dispose runs while the lock is held.
            synchronized (this) {
                if (!this.disposed) {
                    this.disposed = true;
                    OpenHashSet<Disposable> current = this.resources;
                    this.resources = null;
                    set = current;
                }
            }
            if (set != null) {
                List<Throwable> list = null;
                // Empty slots in the keys array are null, and the instanceof test skips them.
                for (Object item : set.keys) {
                    if (item instanceof Disposable) {
                        try {
                            ((Disposable) item).dispose();
                        } catch (Throwable throwable) {
                            PartnerUtils.onRxError(throwable);
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(throwable);
                        }
                    }
                }
                // A single error is rethrown through ExceptionHelper.wrap; two or more are thrown
                // together as a CompositeException.
                if (list != null) {
                    if (list.size() == 1) {
                        throw ExceptionHelper.wrap(list.get(0));
                    }
                    throw new CompositeException(list);
                }
            }
        }
    }

    /**
     * Adds an item and returns true; a null item throws, and if the container is already disposed,
     * the item is disposed immediately and false is returned.
     */
    public boolean add(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("d is null");
        }
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> set = this.resources;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        this.resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    /**
     * Deletes and then disposes the item; an item that was not in the set is left undisposed, and
     * false is returned.
     */
    public boolean remove(Disposable disposable) {
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }
}
