/*
 * Pairs each reason an interest action can be rejected with a fixed integer, returned by getCode
 * so callers can handle it through ErrorCodeInterface.
 */
package com.bellavia.spmodel.serverexception;

public enum CtrlInterestInvalidCode implements ErrorCodeInterface {

    /**
     * Values 6, 7, 10 and 13 are not assigned to any constant.
     */
    NO_TARGET(1),
    SHORTAGE_POINT_PAYING_MEMBER(2),
    SHORTAGE_POINT(3),
    ALREADY_INTERESTED_OR_WITHDRAWAL(4),
    SHORTAGE_POINT_UNCONFIRMED_FEMALE(5),
    ALREADY_INTERESTED(8),
    SHORTAGE_POINT_2(9),
    SHORTAGE_SPECIAL_INTEREST_POINT(11),
    COMBINATION_ERORR(12),
    FINISH_FREE_INTEREST(14);

    private final int code;

    CtrlInterestInvalidCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

}
