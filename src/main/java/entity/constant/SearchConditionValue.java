/*
 * Maps the JSON string "exclude" to its only constant and lets callers compare a raw string
 * against that value.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 検索条件値
 */
public enum SearchConditionValue {
    /**
     * 除外
     */
    @SerializedName("exclude")
    EXCLUDE_SEARCH_CONDITION_ITEM("exclude");

    private String conditionValue;

    SearchConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    /**
     * Compares by String.equals, so a null or differently cased value gives false.
     */
    public boolean equalsConditionValue(String  value) {
        return conditionValue.equals(value);
    }
}
