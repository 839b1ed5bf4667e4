/*
 * Builds the email authentication view model for ViewModelProvider, passing it the host activity's
 * Application and the VerificationCodeProvider given at construction.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.providerif.verificationCode.VerificationCodeProvider

class EmailAuthenticationViewModelFactory(
    private val emailAuthenticationActivity: EmailAuthenticationActivity,
    private val verificationCodeProvider: VerificationCodeProvider
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because this branch is taken only when modelClass is exactly
     * EmailAuthenticationViewModel; subclasses and all other classes throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        EmailAuthenticationViewModel::class.java ->
            EmailAuthenticationViewModel(emailAuthenticationActivity.application, verificationCodeProvider) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
    }
}
