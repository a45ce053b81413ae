package com.selterel.utils.common;

import java.util.Collection;
import java.util.Map;

/**
 * Checks the live rooms make before they touch views, callbacks and data that may already be
 * gone.
 */
public class ConnectivityUtils {

    /** True when any of the objects is null (or none is given). */
    public static boolean isNull(Object... objects) {
        // Only a null array returns here. A call with no arguments passes an empty array, which
        // falls through to false.
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    /** True when any of the objects is null, or an empty text, collection or map. */
    public static boolean isEmpty(Object... objects) {
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            // Only length 0 counts as empty text, so text of spaces alone is not empty.
            if (o == null
                    || o instanceof CharSequence && ((CharSequence) o).length() == 0
                    || o instanceof Collection && ((Collection<?>) o).isEmpty()
                    || o instanceof Map && ((Map<?, ?>) o).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
