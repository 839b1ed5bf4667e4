/*
 * Formats an epoch-millisecond purchase time as yyyy/MM/dd HH:mm:ss text in the device's default
 * time zone.
 */
package com.bellavia.android.matching.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 時刻の変換
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 購入日時（エポックミリ秒）を端末のタイムゾーンで "yyyy/MM/dd HH:mm:ss" の文字列にする
     */
    public static String getConvertedPurchaseDateViaString(long purchaseTime, Context context) {
        // Without a context the Japanese locale is used.
        Locale locale = context == null ? Locale.JAPAN : context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale).format(new Date(purchaseTime));
    }
}
