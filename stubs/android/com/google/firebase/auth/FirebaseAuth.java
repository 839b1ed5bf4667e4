/*
 * Stand-in for firebase-auth's FirebaseAuth (the library is not served here). Phone sign-in only:
 * a credential made by PhoneAuthProvider from a sent code signs in when the code matches; the user
 * id is derived from the phone number, so the same number is always the same user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds for a phone credential whose code is the one sent for its verification id.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseException("unsupported credential"));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String phoneNumber = PhoneAuthProvider.checkCode(phone.getVerificationId(), phone.getSmsCode());
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseException("The sms verification code is invalid."));
        }
        final FirebaseUser user = new FirebaseUser(FirebaseUser.uidFor(phoneNumber), phoneNumber);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
