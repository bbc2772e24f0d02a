package disposables;

import io.reactivex.disposables.Disposable;

/**
 * A holder that a disposable can be taken out of again without disposing it.
 */
public interface StreamStore {

    boolean remove(Disposable disposable);
}
