/*
 * Names each category of server error by a fixed string, returned through
 * ErrorTypeInterface.getType. The integer code enums in this package are separate types, and
 * nothing here links a category to its code enum. Any pairing, such as CTRL_INTEREST_INVALID with
 * CtrlInterestInvalidCode, is left to callers.
 */
package com.bellavia.spmodel.serverexception;

public enum ServerErrorType implements ErrorTypeInterface {

    SESSION_TIMEOUT_EXCEPTION("SessionTimeoutException"),
    OMIAI_AUTH_EXCEPTION("OmiaiAuthException"),
    OMIAI_SYSTEM_EXCEPTION("OmiaiSystemException"),
    MASTERINFO_NOT_MODIFIED("MasterInfoNotModified"),
    HTTP_ERROR_EXCEPTION("HttpErrorException"),
    CTRL_INTEREST_INVALID("CtrlInterestInvalid"),
    CTRL_REVENGE_INVALID("CtrlRevengeInvalid"),
    MESSAGE_VIEW_INVALID("MessageViewInvalid"),
    MESSAGE_SENT_INVALID("MessageSentInvalid"),
    SETTING_PROFILE_FINISH_INVALID("SettingProfileFinishInvalid"),
    DATA_READ_EXCEPTION("DataReadException"),
    GOOGLE_PLAY_PAYMENT_EXCEPTION("GooglePlayPaymentException"),
    NO_REQUIRED_PROFILE_EXCEPTION("NoRequiredProfileException"),
    NEED_PREMIUM_MALE_EXCEPTION("NeedPremiumMaleException"),
    NEED_UNBUNDLE_EXCEPTION("NeedUnbundleException"),
    API_SUSPEND_EXCEPTION("ApiSuspendException"),
    NOT_ENOUGH_EXCEPTION("NotEnoughException"),
    NOT_FOUND_EXCEPTION("NotFoundException"),
    PARAMETER_EXCEPTION("ParameterException"),
    INTEREST_FAILED_EXCEPTION("InterestFailedException"),
    FRIEND_INVITATION_EXCEPTION("FriendInvitationException"),
    /**
     * Its string, PresentAcceptInvalid, drops the Exception suffix that the constant name carries,
     * and MASTERINFO_NOT_MODIFIED and the Invalid entries also lack it, so match on getType rather
     * than on text built from the name.
     */
    PRESENT_ACCEPT_INVALID_EXCEPTION("PresentAcceptInvalid"),
    DEVICE_AUTH_EXCEPTION("DeviceAuthException"),
    VIDEO_CALL_EXCEPTION("VideoCallException"),
    UNBUNDLE_PURCHASE_EXCEPTION("UnbundlePurchaseException"),
    CHANCE_TIME_EXCEPTION("ChanceTimeException"),
    ACCOUNT_IDENTITY_VERIFICATION_EXCEPTION("AccountIdentityVerificationException"),
    WORDS_EXCEPTION("WordsException");

    /**
     * Holds the exact text that getType returns, which is independent of the constant name.
     */
    private final String type;

    ServerErrorType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

}
