package com.bellavia.spmodel.constant;

import java.util.List;

/**
 * Profile items the server may hold for review. value is the key the server lists in
 * "under_inspection_keys".
 */
public enum UnderInspection {

    NICKNAME("nickname"),
    TASTES("tastes"),
    EDUCATION("school_education");

    private final String value;

    UnderInspection(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * True when the member's under-inspection keys hold the given key. A null list holds nothing.
     */
    public static boolean inReview(List<String> underInspectionKeys, String value) {
        return underInspectionKeys != null && underInspectionKeys.contains(value);
    }
}
