package app.util;

import io.reactivex.functions.Predicate;

/**
 * Shared stateless placeholders: a Runnable that does nothing and a Predicate whose a() always returns
 * true.
 */
public final class Noops {
    public static final EmptyRunnable emptyRunnable = new EmptyRunnable();
    public static final AlwaysTrue alwaysTrue = new AlwaysTrue();

    public static final class EmptyRunnable implements Runnable {
        @Override
        public final String toString() {
            return "EmptyRunnable";
        }

        @Override
        public final void run() {
        }
    }

    public static final class AlwaysTrue implements Predicate<Object> {
        public final boolean a() {
            return true;
        }

        @Override
        public final boolean test(Object obj) {
            return true;
        }
    }
}
