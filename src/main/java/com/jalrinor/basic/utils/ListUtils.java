/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package com.jalrinor.basic.utils;

import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
