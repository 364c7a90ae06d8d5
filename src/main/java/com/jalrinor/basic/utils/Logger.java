/*
 * Builds a log tag from a class's simple name, without its package.
 */
package com.jalrinor.basic.utils;

public class Logger {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }
}
