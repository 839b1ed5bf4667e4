/*
 * Lists the failure outcomes of a Google Play purchase flow as integer codes, readable generically
 * through ErrorCodeInterface.getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum GooglePlayPaymentExceptionCode implements ErrorCodeInterface {

    /**
     * Codes run without gaps from 1 to 20 in declaration order, but each is stored explicitly, so
     * reordering or inserting constants leaves existing numbers unchanged.
     */
    FALSIFICATION_ERROR(1),
    PURCHASE_CANCELED(2),
    ALREADY_SETTLED(3),
    CAN_NOT_PURCHASE(4),
    GOOGLE_NO_PURCHASE_LOG(5),
    GOOGLE_API_ERROR(6),
    ALREADY_PAID_CHARGE(7),
    PLAN_NOT_EXIST(8),
    AGE_VERIFY_ERROR(9),
    ALREADY_PAID_PREMIUM(10),
    INVALID_PURCHASE_PREMIUM(11),
    POINT_PURCHASE_LIMIT(12),
    INVALID_PURCHASE_POINT(13),
    ALREADY_PAID_POINT(14),
    HAS_PENDING_PAYMENT(15),
    GOOGLE_NETWORK_ERROR(16),
    RECEIPT_STATUS_ERROR(17),
    RECEIPT_PROBLEM_ERROR(18),
    ILLEGAL_STATE_ERROR(19),
    PRODUCT_ID_NOT_EXIST(20);

    private final int code;

    @Override
    public int getCode() {
        return code;
    }
    GooglePlayPaymentExceptionCode(int code) {
        this.code = code;
    }
}
