/*
 * Sends debug and error logs to the LogInterface supplied by OsModelSettings, and drops them when
 * none is set. Debug output is sent only in debug mode and is split into 5000-character chunks.
 * Error output is passed through whole.
 */
package com.bellavia.spmodel.util;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.osinterface.LogInterface;

public class ModelLog {

    public static void d(String tag, Object str) {
        // A null object is dropped before toString is called, so a null value never throws here.
        if (str == null) {
            return;
        }

        d(tag, str.toString());
    }

    public static void d(String tag, String str) {
        d(tag, str, null);
    }

    public static void d(String tag, String str, Throwable tr) {
        if (OsModelSettings.isDebug()) {
            LogInterface logInterface = OsModelSettings.getInstance().getLogIf();
            if (logInterface == null || str == null) return;

            // 長い文字列は分割して出力する
            final int strLength = 5000;
            int start = 0, end = strLength;
            // For a 12000-character string, the loop logs characters 0 to 5000 and 5000 to 10000,
            // then the last call logs 10000 to 12000. The throwable goes out with every chunk. An
            // empty string skips the loop and logs one empty chunk.
            while (end < str.length()) {
                logInterface.d(tag, str.substring(start, end), tr);
                start = end;
                end = end + strLength;
            }
            logInterface.d(tag, str.substring(start), tr);
        }
    }

    public static void e(String tag, String str) {
        e(tag, str, null);
    }

    public static void e(String tag, String str, Throwable tr) {
        // Errors are logged whether or not debug mode is on.
        LogInterface logInterface = OsModelSettings.getInstance().getLogIf();
        if (logInterface != null) {
            logInterface.e(tag, str, tr);
        }
    }
}
