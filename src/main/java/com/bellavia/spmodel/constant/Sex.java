package com.bellavia.spmodel.constant;

/**
 * The sex of an account or member. value is the number the server sends and takes as "sex".
 */
public enum Sex {

    MALE(1),
    FEMALE(2);

    private final int value;

    Sex(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The constant for the server's number, or null for any other number.
     */
    public static Sex of(int value) {
        for (Sex sex : values()) {
            if (sex.value == value) {
                return sex;
            }
        }
        return null;
    }
}
