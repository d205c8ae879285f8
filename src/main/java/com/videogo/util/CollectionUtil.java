/*
 * A null collection counts as empty, and isNotEmpty is the exact negation, so the two agree on
 * every input.
 */
package com.videogo.util;

import java.util.Collection;

/** Null-safe emptiness checks for collections. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
