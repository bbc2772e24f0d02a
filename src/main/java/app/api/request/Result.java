/*
 * A two-case sealed result. Success carries a value of type V and Failure an error of type E. In
 * each case, equality, hash code and text depend only on that single field. getValue returns the
 * success value, or null for a Failure, so a null return can also mean Success(null).
 */
package app.api.request;

import kotlin.jvm.internal.Intrinsics;

public abstract sealed class Result<V, E> permits Result.Success, Result.Failure {

	public final V getValue() {
		if (this instanceof Success) {
			Success success = (Success) Result.this;
			return (V) success.value;
		}
		return null;
	}

	public static final class Success<V, E> extends Result<V, E> {
		public final V value;

		public Success(V value) {
			this.value = value;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			// A Failure never equals a Success, even when the two hold equal values.
			if (!(obj instanceof Success)) {
				return false;
			}
			// Intrinsics.areEqual treats two nulls as equal, so Success(null) equals
			// Success(null).
			if (!Intrinsics.areEqual(this.value, ((Success) obj).value)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			V v = this.value;
			// A null value hashes to 0, which fits equals treating two nulls as equal.
			if (v == null) {
				return 0;
			}
			return v.hashCode();
		}

		@Override
		public final String toString() {
			// For example, a value of 42 gives "Success(value=42)".
			StringBuilder stringBuilder = new StringBuilder("Success(value=");
			stringBuilder.append(this.value);
			stringBuilder.append(')');
			return stringBuilder.toString();
		}
	}

	public static final class Failure<V, E> extends Result<V, E> {
		public final E value;

		public Failure(E value) {
			this.value = value;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof Failure)) {
				return false;
			}
			// Compared the same way as Success, so Failure(null) equals Failure(null).
			if (!Intrinsics.areEqual(this.value, ((Failure) obj).value)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			E e = this.value;
			if (e == null) {
				return 0;
			}
			return e.hashCode();
		}

		@Override
		public final String toString() {
			// For example, an error whose toString is "E1" gives "Failure(value=E1)".
			StringBuilder stringBuilder = new StringBuilder("Failure(value=");
			stringBuilder.append(this.value);
			stringBuilder.append(')');
			return stringBuilder.toString();
		}
	}
}
