/*
 * Checks an object for emptiness by its runtime type, so one call serves texts, collections, maps
 * and bundles.
 */
package com.dorvarex.client.Util;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
    /** Null, an empty text, collection, map or bundle count as empty. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only the length counts, so a text of only spaces is not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof Bundle) {
            return ((Bundle) obj).isEmpty();
        }
        // Any other type, such as an Integer 0 or an array, is never empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
