/*
 * Checks and formats a start and end pair of search-condition values for display. isIllegalLegData
 * flags a numeric range whose start is greater than its end. The convert methods turn the pair
 * into a range string, or into a no-value label when either bound is empty; the age variant first
 * adds the age unit to each bound through ProfileStringUtils.
 */
package com.bellavia.android.matching.util;

import android.content.Context;

import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;

public class ConditionUtil {

    public static boolean isIllegalLegData(String start, String end) {
        boolean isIllegal = false;
        try {
            // Both bounds must parse as int: "30" and "20" give true, equal bounds give false, and
            // null or non-numeric input ends in the catch with false.
            isIllegal = Integer.parseInt(start) > Integer.parseInt(end);
        } catch (NumberFormatException e) {
            // 数値でない場合は不正とみなさない
        }
        return isIllegal;
    }

    public static String convertForLegData(Context context, String start, String end) {
        final String strValue;
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            strValue = context.getString(R.string.SearchConditionListNoValue);
        } else {
            // Both bounds are passed in order into the CommonRange format string.
            strValue = context.getString(R.string.CommonRange, start, end);
        }
        return strValue;
    }

    public static String convertForAgeLegData(Context context, String start, String end) {
        final String strValue;
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            strValue = context.getString(R.string.SearchConditionListNoValue);
        } else {
            // Each bound is already non-empty here, so convertWithAgeUnit formats both, and
            // convertForLegData then builds the range from the unit strings.
            strValue = convertForLegData(context,
                    ProfileStringUtils.convertWithAgeUnit(context, start),
                    ProfileStringUtils.convertWithAgeUnit(context, end));
        }
        return strValue;
    }
}
