/*
 * Reasons a video call is refused, given as integer codes and exposed through getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum VideoCallExceptionCode implements ErrorCodeInterface {

    /**
     * Codes begin at 11 and run without gaps to 16, and nothing below 11 is used.
     */
    MALE_BUT_NOT_PAID(11),
    FEMALE_BUT_NOT_VERIFICATION(12),
    HAVE_VIOLATION_HISTORY(13),
    OPPOSITE_DOES_NOT_MEET_THE_CONDITIONS(14),
    NOT_ENOUGH_MESSAGE(15),
    OPPOSITE_RETIRED_OR_WITH_PROBLEMS(16);

    private final int code;

    VideoCallExceptionCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
