/*
 * Builds the splash screen's view model from the splash activity and a fixed set of providers
 * supplied at construction. When a ViewModelProvider asks for a view model, it calls create with
 * the requested class. Only SplashViewModel is accepted, and it receives every stored provider
 * unchanged plus the activity and its application. Any other class is rejected with an exception,
 * so this factory serves only the splash screen.
 */
package com.bellavia.android.matching.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.thirdParty.billing.BillingModel
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
import com.bellavia.spmodel.providerif.accountSignature.AccountSignatureProvider
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider
import com.bellavia.spmodel.providerif.encryptSwitch.EncryptSwitchProvider
import com.bellavia.spmodel.providerif.google.ReflectChargeProvider
import com.bellavia.spmodel.providerif.google.ReflectPointProvider
import com.bellavia.spmodel.providerif.google.ReflectPremiumProvider
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider
import com.bellavia.spmodel.providerif.service.ServiceSummaryProvider
import com.bellavia.spmodel.providerif.updateCheck.KtUpdateCheckProvider

/**
 * スプラッシュ用のViewModelFactoryクラス
 */
class SplashViewModelFactory(
        private val splashActivity: SplashActivity,
        private val updateCheckProvider: KtUpdateCheckProvider,
        private val chanceTimeProvider: ChanceTimeProvider,
        private val billingModel: BillingModel,
        private val purchaseProductsProvider: PurchaseProductsProvider,
        private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
        private val serviceSummaryProvider: ServiceSummaryProvider,
        private val encryptSwitchProvider: EncryptSwitchProvider,
        private val accountSignatureProvider: AccountSignatureProvider,
        private val reflectChargeProvider: ReflectChargeProvider,
        private val reflectPremiumProvider: ReflectPremiumProvider,
        private val reflectPointProvider: ReflectPointProvider,
        private val remoteConfigParameterProvider: RemoteConfigParameterProvider

) : ViewModelProvider.Factory {

    /**
     * The providers are captured once in the constructor, so every SplashViewModel built by one
     * factory instance shares the same provider objects and the same activity.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The comparison is exact class equality, so a request for a subclass of SplashViewModel
        // does not match and falls through to the exception.
        if (modelClass == SplashViewModel::class.java) {
            // T is erased at runtime, so the compiler cannot check this cast; the equality test
            // above is what guarantees T is SplashViewModel on this branch.
            @Suppress("UNCHECKED_CAST")
            return SplashViewModel(
                    activity = splashActivity,
                    application = splashActivity.application,
                    updateCheckProvider = updateCheckProvider,
                    chanceTimeProvider = chanceTimeProvider,
                    billingModel = billingModel,
                    purchaseProductsProvider = purchaseProductsProvider,
                    accountIdentityVerificationStateProvider = accountIdentityVerificationStateProvider,
                    serviceSummaryProvider = serviceSummaryProvider,
                    encryptSwitchProvider = encryptSwitchProvider,
                    accountSignatureProvider = accountSignatureProvider,
                    reflectChargeProvider = reflectChargeProvider,
                    reflectPremiumProvider = reflectPremiumProvider,
                    reflectPointProvider = reflectPointProvider,
                    remoteConfigParameterProvider = remoteConfigParameterProvider
            ) as T
        } else {
            // The message carries the requested class's fully qualified name, so asking for
            // TopViewModel reports "Unknown ViewModel class : " followed by that name.
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }

    }
}
