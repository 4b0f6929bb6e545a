package com.melraren.mobile.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple package of common static methods.
 */
public class ListUtils {
    /**
     * Retrieves the index-th element in the list if the list is non-null and
     * index is in-bounds; otherwise, returns elseEl.
     *
     * @param list   A list that may be null
     * @param index  Index of the wanted element
     * @param elseEl Value returned when there is no such element
     */
    public static <T> T elementOr( List<? extends T> list, int index, T elseEl ) {
        // A negative or too-large index falls back: with a 3-element list, index 3 or -1 returns
        // elseEl. A stored null element is returned as null.
        if( list == null || index < 0 || index >= list.size() )
            return elseEl;

        return list.get( index );
    }

    /**
     * Return an equivalent list that is guaranteed to
     * be non-null.
     *
     * @param list A list that may be null
     * @return An equivalent list that is guaranteed to be non-null.
     */
    public static List nonNullList( List list ) {
        // Returns the same list, not a copy; only null gets a new empty list.
        if( list == null )
            return new ArrayList();
        return list;
    }

    public static Boolean isNotEmpty(List arrayList) {
        // Never null despite the boxed return type.
        return arrayList != null && !arrayList.isEmpty();
    }
}
