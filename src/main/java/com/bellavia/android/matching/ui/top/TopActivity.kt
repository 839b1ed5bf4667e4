/*
 * Hosts the top screen on the shared MVVM base activity, which reads the layout, first fragment,
 * animation, receiver map and factory declared here. On setup, initialize logs a one-time
 * AppsFlyer launch event for users without a stored id. It then passes the launching intent's URI
 * to the view model and sends Firebase user properties. onNewIntent forwards the URI of each later
 * intent, and onResume logs a page view and starts the user property task each time the screen
 * returns.
 */
package com.bellavia.android.matching.ui.top

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.appsflyer.AppsFlyerLib
import com.bellavia.android.matching.analysis.AppsFlyerUtils
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.analysis.FirebaseUserPropertyTask
import com.bellavia.android.matching.databinding.ActivityTopBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_1.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_1.TransitionState
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.OsModelSettings
import com.omiai_jp.R

/**
 * TOP画面用 Activity
 */
class TopActivity :
    MVVMBaseActivity<TopViewModel, ActivityTopBinding>(TopViewModel::class.java) {

    /**
     * HTTPクライアントのインターフェース
     */
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    override val layoutResource: Int = R.layout.activity_top

    /**
     * Uses the first constant in TopTransitionState's declaration order, so reordering that enum
     * changes the starting screen.
     */
    override val firstFragment: Fragment = TopTransitionState.values().first().fragment()

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters =
        FragmentTransactionAnimationParameters().rightToLeft()

    /**
     * Empty, so no transition state triggers a receiver on this screen.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = emptyMap()

    override val viewModelProviderFactory: ViewModelProvider.Factory = TopViewModelFactory(topActivity = this)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A later intent replaces the stored URI, and an intent without data sets it to null.
        viewModel.schemaUri = intent.data
    }

    override fun bindViewModel(viewModel: TopViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Both conditions must hold: a user who already has an id skips the launch event even on a
     * first launch.
     */
    override fun initialize() {
        super.initialize()
        // AppsFlyer計測ログ実装（init. app launch.）
        // ユーザ登録前 && 初回起動時の場合
        if (PrefUtils.getUserId(this) == null && PrefUtils.isInitialAppLaunch(this)) {
            // The customer id is cleared because no user id exists yet at this point.
            AppsFlyerLib.getInstance().setCustomerUserId(null)
            AppsFlyerUtils.logEvent(
                this,
                R.string.apps_flyer_initial_app_launch
            )
            // 初回起動の記録
            PrefUtils.setIsInitialAppLaunch(this)
        }
        // 起動時のIntentのURIをViewModelへ渡す
        viewModel.schemaUri = intent.data

        // The application context is passed rather than the activity.
        FirebaseAnalyticsUtils.sendUserPropertiesWhenLaunchingTheApp(applicationContext)
    }

    override fun onResume() {
        super.onResume()
        // TOP画面表示ログ送信
        FirebaseAnalyticsUtils.AnalyticsPage.TopPage.send(this)
        // Runs on every resume, so the page event and the property task repeat whenever the screen
        // comes back to the foreground, not only on first display.
        FirebaseUserPropertyTask.start()
    }


}
