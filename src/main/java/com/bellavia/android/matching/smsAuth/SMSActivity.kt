/*
 * Hosts the SMS authentication flow on the shared MVVMBaseActivity base: its fragments share one
 * SMSViewModel, built by SMSViewModelFactory, and every TransitionState swaps the fragment in the
 * container. The register flag from the intent is copied into the view model after the base setup.
 * A back press goes to the shown fragment when it handles back.
 */
package com.bellavia.android.matching.smsAuth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivitySmsBinding
import com.bellavia.android.matching.listener.OnBackPressedListener
import com.bellavia.android.matching.ui.base1_1.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_1.TransitionState
import com.omiai_jp.R

/**
 * SMS認証画面。電話番号入力、国選択、認証コード入力の各Fragmentを切り替える。
 * 認証に成功すると "bundle_key_firebase_uid" を付けて RESULT_OK で閉じる(各Fragmentが行う)。
 */
class SMSActivity : MVVMBaseActivity<SMSViewModel, ActivitySmsBinding>(SMSViewModel::class.java) {

    override val layoutResource: Int = R.layout.activity_sms

    override val fragmentTransactionAnimationParameters: Nothing? = null

    /**
     * The first SMSTransitionState decides the opening screen, so reordering that enum changes it;
     * this same instance is what the base class compares to skip the back stack.
     */
    override val firstFragment: Fragment = SMSTransitionState.values().first().fragment()

    /**
     * Empty, so every TransitionState is handled by the base class's fragment switching.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = emptyMap()

    override val viewModelProviderFactory: ViewModelProvider.Factory = SMSViewModelFactory(this)

    override fun bindViewModel(viewModel: SMSViewModel) {
        // バインド変数はない。binding に触れて画面(container)を作る
        binding.lifecycleOwner = this
    }

    override fun initialize() {
        super.initialize()
        // 新規登録から開いた場合は番号を確認してから送信する
        viewModel.isFromRegister = intent.getBooleanExtra(INTENT_KEY_IS_REGISTER, false)
    }

    /**
     * 表示中のFragmentが戻る操作を扱う場合はそちらに渡す
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is OnBackPressedListener) {
            fragment.onBackPressed()
            return
        }
        // Reached only when the container holds no fragment, or one that doesn't implement
        // OnBackPressedListener.
        super.onBackPressed()
    }

    companion object {
        private const val INTENT_KEY_IS_REGISTER = "intent_key_is_register"
    }
}
