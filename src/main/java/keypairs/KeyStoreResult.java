package keypairs;

/**
 * What a key store lookup gave: the data, nothing usable, or a failure of the store.
 */
public abstract class KeyStoreResult<T> {

    public static final class KeyResultSuccess<T> extends KeyStoreResult<T> {
        public final T data;

        public KeyResultSuccess(T data) {
            this.data = data;
        }
    }

    public static final class KeyResultEmpty<T> extends KeyStoreResult<T> {
    }

    public static final class KeyResultError<T> extends KeyStoreResult<T> {
    }
}
