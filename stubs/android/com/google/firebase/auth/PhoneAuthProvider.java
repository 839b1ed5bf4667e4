/*
 * Stand-in for firebase-auth's PhoneAuthProvider (the library is not served here; there is no
 * SMS on this machine). verifyPhoneNumber "sends" a random 6-digit code: it is written to the log
 * (tag PhoneAuthProvider) and kept in this process, where getSentCode reads it as the phone's
 * inbox would. onCodeSent follows on the main thread; a credential made with the right code signs
 * in through FirebaseAuth.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthProvider";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SENT = new LinkedHashMap<>();

    private PhoneAuthProvider() {
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static void verifyPhoneNumber(final PhoneAuthOptions options) {
        final String phoneNumber = options.phoneNumber.replaceAll("[\\s-]", "");
        final Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+?[0-9]{8,15}")) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    options.callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect."));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i(TAG, "SMS code for " + phoneNumber + ": " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * The last code sent to the phone number, or null: the stand-in's SMS inbox.
     */
    public static String getSentCode(String phoneNumber) {
        String normalized = phoneNumber.replaceAll("[\\s-]", "");
        String code = null;
        synchronized (SENT) {
            for (String[] sent : SENT.values()) {
                if (sent[0].equals(normalized)) code = sent[1];
            }
        }
        return code;
    }

    /**
     * The phone number when the code is the one sent for the verification id, else null.
     */
    static String checkCode(String verificationId, String code) {
        synchronized (SENT) {
            String[] sent = verificationId == null ? null : SENT.get(verificationId);
            if (sent != null && sent[1].equals(code)) {
                return sent[0];
            }
        }
        return null;
    }
}
