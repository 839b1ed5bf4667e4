/*
 * Turns profile values into display strings. Lists are joined with commas, newlines or a given
 * delimiter, ages get a unit from resources, and interest counts and income codes become labels.
 * ConditionUtil also calls convertWithAgeUnit when it formats age ranges.
 */
package com.bellavia.android.matching.util;

import android.content.Context;

import com.omiai_jp.R;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * プロフィール欄に項目を表示する際の変換等を記述する
 */
public class ProfileStringUtils {

    /**
     * Null items are skipped and a comma goes only between kept items, so ["a", null, "b"] gives
     * "a,b".
     */
    public static String getConcatValue(List<String> items) {
        String strValue = "";
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                if (!strValue.equals("")) {
                    strValue = strValue.concat(",");
                }
                strValue = strValue.concat(items.get(i));
            }
        }
        return strValue;
    }

    public static String convertMultipleValueToString(List<String> values) {
        String result = "";
        if (values != null && values.size() > 0) {
            Iterator<String> iterator = values.iterator();
            while (iterator.hasNext()) {
                // String concatenation turns a null element into the text "null".
                result += iterator.next() + "\n";
            }
            // Each element added one trailing newline, so dropping the last character removes only
            // the final one; ["a", "b"] gives "a\nb".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String convertToStringDelimited(String delimiter, List<String> values) {
        String result = "";
        if (values != null && values.size() > 0) {
            Iterator<String> iterator = values.iterator();
            while (iterator.hasNext()) {
                result += iterator.next() + delimiter;
            }
            // Removes the one trailing delimiter: with " / " and ["a", "b"], the loop builds "a /
            // b / " and this leaves "a / b".
            result = result.substring(0, result.length() - delimiter.length());
        }
        return result;
    }

    public static String convertWithAgeUnit(Context context, String age) {
        // Empty or null input returns an empty string instead of a bare unit.
        if (StringUtils.isEmpty(age)) {
            return "";
        }
        return context.getString(R.string.CommonProfileAgeUnit, age);
    }

    public static String getReceivedInterestsString(Context context, int interestCount) {
        final String strCount;
        if (interestCount > 5) {
            strCount = String.valueOf(interestCount);
        } else {
            // Counts of 5 or less are not shown exactly; for example, 3 becomes the CommonRange
            // string with an empty start and 5 as its end.
            strCount = context.getString(R.string.CommonRange, "", String.valueOf(5));
        }
        return strCount;
    }

    public static String getPickupAnnualIncome(Context context, int annualIncome) {
        final String strIncome;
        if (annualIncome <= 0) {
            strIncome = "-";
        } else {
            final String[] founds = context.getResources().getStringArray(R.array.PickupAnnualIncome);
            // annualIncome is a 1-based code: 1 picks the first array entry, a code past the
            // array's end gives an empty string, and 0 or less has already given "-".
            final int index = annualIncome - 1;
            if (index < founds.length) {
                strIncome = founds[index];
            } else {
                strIncome = "";
            }
        }
        return strIncome;
    }


}
