/*
 * Runs the Firebase phone sign-in steps. sendPhoneNumber asks Firebase to text a code and reports
 * progress to the given callbacks. sendAuthenticationCode then turns the verification id from
 * those callbacks plus the typed code into a credential and signs in.
 * signInWithPhoneAuthCredential signs in with a credential already in hand, and signOut ends the
 * session. The sign-in and sign-out calls use the default FirebaseAuth instance, while
 * sendPhoneNumber uses the one passed in.
 */
package com.bellavia.android.matching.phoneAuth

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit

object FirebasePhoneAuthUtil {

    /**
     * Firebaseに入力された電話番号を送り認証コードを送る
     */
    fun sendPhoneNumber(
        phoneNumber: String,
        auth: FirebaseAuth,
        token: PhoneAuthProvider.ForceResendingToken?,
        activity: Activity,
        callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    ) {
        // The code request gives up after 60 seconds, and its outcome arrives through the
        // callbacks.
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phoneNumber)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(activity)
            .setCallbacks(callbacks)
        // A token from an earlier request makes this a forced resend; null means a first request.
        token?.let {
            options.setForceResendingToken(it)
        }
        PhoneAuthProvider.verifyPhoneNumber(options.build())
    }

    /**
     * メッセージで送られてきた認証コードをFirebaseにリクエスト
     */
    fun sendAuthenticationCode(
        verificationId: String,
        authenticationCode: String,
        onCompleteListener: OnCompleteListener<AuthResult>
    ) {
        // The verificationId is the one Firebase passed to the callbacks after sendPhoneNumber,
        // and the sign-in result arrives later in the listener.
        val credential = PhoneAuthProvider.getCredential(verificationId, authenticationCode)
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(onCompleteListener)
    }

    /**
     * Firebase Authenticationへのサインイン
     */
    fun signInWithPhoneAuthCredential(
        credential: PhoneAuthCredential,
        onCompleteListener: OnCompleteListener<AuthResult>
    ) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(onCompleteListener)
    }

    /**
     * Firebase Authenticationからのサインアウト
     */
    @JvmStatic
    fun signOut() {
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signOut()
    }
}
