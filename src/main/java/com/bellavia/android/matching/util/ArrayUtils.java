package com.bellavia.android.matching.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
    /**
     * Adds list2 into list1 in place and returns list1 itself; a null list2 leaves list1
     * unchanged.
     */
    public static <T> List<T> append(List<T> list1, List<T> list2) {
        if (list2 == null) {
            return list1;
        }
        list1.addAll(list2);
        return list1;
    }

    /**
     * Null input gives null. Each element goes through String.valueOf, so [1, null] becomes ["1",
     * "null"].
     */
    public static List<String> castToStringList(List<?> rawVectorList) {
        if (rawVectorList == null) {
            return null;
        }
        List<String> strList = new ArrayList<>();
        for (Object element : rawVectorList) {
            strList.add(String.valueOf(element));
        }
        return strList;
    }
}
