/*
 * Result type with three states: Success with data, Error with a throwable, and Loading. Only
 * Loading overrides equals and hashCode, and it does so by class, so any two Loading instances
 * compare equal. Success and Error keep identity equality, so two results carrying equal data are
 * not equal.
 */
package adid;

import kotlin.jvm.internal.Intrinsics;

public class Resource<T> {

    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public static final class Success<T> extends Resource<T> {

        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public static final class Error<T> extends Resource<T> {

        public final Throwable error;

        public Error(Throwable error) {
            this.error = error;
        }
    }

    public static final class Loading<T> extends Resource<T> {
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // A subclass of Loading would not compare equal, because the classes are compared
            // exactly rather than with instanceof.
            return Intrinsics.areEqual(Loading.class, obj != null ? obj.getClass() : null);
        }

        @Override
        public final int hashCode() {
            return Loading.class.hashCode();
        }
    }
}
