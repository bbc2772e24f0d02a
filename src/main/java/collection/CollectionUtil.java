/*
 * Treats a null collection as empty, so one call covers both cases.
 */
package collection;

import java.util.Collection;

public final class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
