/*
 * Builds a date key for saving remaining time, in which a day starts at 04:00 local time, and
 * formats it with KtAppDateUtils as UNDER_SCORE_YYYY_MM_DD.
 */
package com.bellavia.android.matching.thirdParty.cloudStrage

import com.bellavia.spmodel.util.KtAppDateUtils
import java.util.Calendar
import java.util.Date

/**
 * Fire Store の定数設定
 *
 **/
object FireStoreConst {
    /**
     * 残り時間保存のキーを計算して返す
     *
     * @return
     */
    fun getRemainingTimeKey(): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val limit = Calendar.getInstance()
        // Sets limit to today at 04:00:00 in the default time zone.
        limit[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE], 4, 0] = 0
        var date = Date()
        // Example: at 02:30 on the 10th the key uses the 9th, and from 04:00 it uses the 10th.
        if (calendar.before(limit)) { // 日を丸める
            calendar.add(Calendar.DATE, -1)
            date = calendar.time
        }

        return KtAppDateUtils.format(date, KtAppDateUtils.DateFormatType.UNDER_SCORE_YYYY_MM_DD.format)
    }
}
