/*
 * Logging hook that takes a tag, a message and a throwable, at debug and error levels.
 */
package com.bellavia.spmodel.osinterface;

public interface LogInterface {

    void d(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);
}
