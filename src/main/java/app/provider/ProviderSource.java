/*
 * Adds no members to a_2; ScopedProvider.of takes this type as the source it wraps.
 */
package app.provider;

import s6.a_2;

public interface ProviderSource<T> extends a_2<T> {
}
