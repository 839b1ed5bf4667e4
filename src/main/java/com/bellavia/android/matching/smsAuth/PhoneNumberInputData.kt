/*
 * Carries the entered phone number, an error message and the Firebase phone-auth results
 * (verification id, resend token, credential and uid). Every field has a default, so an empty
 * instance can be built.
 */
package com.bellavia.android.matching.smsAuth

import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.bellavia.android.matching.ui.base1_1.Data

data class PhoneNumberInputData(
    val phoneNumber: String = "",
    val errorMessage: String = "",
    val verificationId: String = "",
    val resendingToken: PhoneAuthProvider.ForceResendingToken? = null,
    val credential: PhoneAuthCredential? = null,
    val firebaseAuthUid: String = "",
): Data
