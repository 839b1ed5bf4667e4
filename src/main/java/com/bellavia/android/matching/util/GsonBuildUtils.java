/*
 * Builds a Gson instance that writes null fields explicitly and formats dates with the pattern
 * string taken from a SimpleDateFormat built here.
 */
package com.bellavia.android.matching.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class GsonBuildUtils {

    public static Gson create() {
        final GsonBuilder builder = new GsonBuilder();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
        dateFormat.setTimeZone(TimeZone.getTimeZone("JST"));
        builder.serializeNulls().setDateFormat(dateFormat.toPattern());
        return builder.create();
    }
}
