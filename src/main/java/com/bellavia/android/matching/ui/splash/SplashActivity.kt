/*
 * Hosts the splash screen on the MVVM base activity and wires its SplashViewModel through a
 * factory that receives this activity, a billing model and a set of providers that all share one
 * HTTP client taken from OsModelSettings. The first fragment comes from the first
 * SplashTransitionState entry, and no receivers or transition animation parameters are supplied.
 * On initialize, a launch with no stored user id and the first-launch flag set clears the
 * AppsFlyer customer id, logs a first-launch event and then calls PrefUtils.setIsInitialAppLaunch.
 * The incoming intent's data URI is handed to the view model on initialize and again on every new
 * intent, so the latest URI replaces any earlier one.
 */
package com.bellavia.android.matching.ui.splash

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.appsflyer.AppsFlyerLib
import com.bellavia.android.matching.analysis.AppsFlyerUtils
import com.bellavia.android.matching.databinding.ActivitySplashBinding
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel
import com.bellavia.android.matching.ui.base1_1.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_1.TransitionState
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.provider.chanceTime.ChanceTimeProviderImpl
import com.bellavia.spmodel.provider.encryptSwitch.EncryptSwitchProviderImpl
import com.bellavia.spmodel.provider.google.ReflectChargeProviderImpl
import com.bellavia.spmodel.provider.google.ReflectPointProviderImpl
import com.bellavia.spmodel.provider.google.ReflectPremiumProviderImpl
import com.bellavia.spmodel.provider.purchaseProducts.PurchaseProductsProviderImpl
import com.bellavia.spmodel.provider.remoteConfigParameter.RemoteConfigParameterProviderImpl
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.provider.updateCheck.KtUpdateCheckProviderImpl
import com.omiai_jp.R

class SplashActivity : MVVMBaseActivity<SplashViewModel, ActivitySplashBinding>(SplashViewModel::class.java) {

    override val layoutResource = R.layout.activity_splash

    override val fragmentTransactionAnimationParameters: Nothing? = null

    /**
     * Depends on the declaration order of SplashTransitionState, so reordering its entries changes
     * the start screen, and first() throws if the enum has no entries.
     */
    override val firstFragment: Fragment = SplashTransitionState.values().first().fragment()

    override val receiverMap: Map<TransitionState, () -> Unit> = emptyMap()

    // ViewModelProvider Factory
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    /**
     * Built during property initialization, which runs in declaration order, so httpClientIf must
     * stay declared above this factory or the providers would receive an uninitialized client.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        SplashViewModelFactory(
            this,
            KtUpdateCheckProviderImpl(httpClientIf),
            ChanceTimeProviderImpl(httpClientIf),
            GooglePlayBillingModel(),
            PurchaseProductsProviderImpl(httpClientIf),
            // アカウント本人確認状態取得
            AccountIdentityVerificationStateProviderImpl(httpClientIf),
            // サービス概要取得
            ServiceSummaryProviderImpl(httpClientIf),
            // 暗号化スイッチ取得
            EncryptSwitchProviderImpl(httpClientIf),
            // アカウント署名取得
            AccountSignatureProviderImpl(httpClientIf),
            // googleマネー反映
            ReflectChargeProviderImpl(httpClientIf),
            // プレミアム反映
            ReflectPremiumProviderImpl(httpClientIf),
            // ポイント反映
            ReflectPointProviderImpl(httpClientIf),
            // リモートコンフィグパラメータ取得
            RemoteConfigParameterProviderImpl(httpClientIf)
        )


    override fun bindViewModel(viewModel: SplashViewModel) {
        // Sets the data-binding variable so the splash layout's expressions can read from this
        // view model.
        binding.setViewModel(viewModel)
    }

    override fun initialize() {
        super.initialize()
        // 未ログインかつアプリ初回起動の場合
        if (PrefUtils.getUserId(this) == null) {
            // Only checked when no user id is stored, so a logged-in user never triggers the
            // first-launch event.
            if (PrefUtils.isInitialAppLaunch(this)) {
                // Clears any customer user id before the first-launch event is logged.
                AppsFlyerLib.getInstance().setCustomerUserId(null)
                AppsFlyerUtils.logEvent(this, R.string.apps_flyer_initial_app_launch)
                PrefUtils.setIsInitialAppLaunch(this)
            }
        }
        // intent.data is null when the activity starts without a URI, and that null is passed on
        // as is.
        viewModel.schemaUri = intent.data
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the new intent parameter because getIntent() keeps returning the original intent
        // unless setIntent is called.
        viewModel.schemaUri = intent.data
    }
}
