/*
 * Stand-in for firebase-auth's PhoneAuthCredential (the library is not served here): a
 * verification id with the SMS code entered for it.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    String getSmsCode() {
        return smsCode;
    }
}
