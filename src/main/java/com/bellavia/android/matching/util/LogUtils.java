/*
 * Logging entry points take a tag, a message and optionally a throwable at debug, error, warning
 * and info levels; every body is empty, so calls produce no output.
 */
package com.bellavia.android.matching.util;

public class LogUtils {

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable throwable) {
    }

    public static void w(String tag, String msg, Throwable t) {
    }

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg, Throwable t) {
    }

}
