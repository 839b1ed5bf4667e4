/*
 * Hosts the message warning screen: it builds its view model through
 * MessageWarningPageViewModelFactory, shows MessageWarningPageFragment first and sets the safety
 * guide string as the title. Both the Up button and system back become the OnTappedBack action
 * instead of closing the screen directly. The view model answers with the FINISH transition, which
 * receiverMap pairs with finish, and finish then adds the slide-out-to-right animation.
 */
package com.bellavia.android.matching.ui.messageWarningPage

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityMessageWarningPageBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

/**
 * メッセージ注意画面 Activity。初めてメッセージ画面を開いたときに一度だけ出す。
 */
class MessageWarningPageActivity : MVVMBaseActivity<MessageWarningPageViewModel, ActivityMessageWarningPageBinding>(
    MessageWarningPageViewModel::class.java) {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MessageWarningPageActivity::class.java)
        }
    }

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override val layoutResource: Int = R.layout.activity_message_warning_page

    override val firstFragment: Fragment = MessageWarningPageFragment()

    override val receiverMap: Map<TransitionState, () -> Unit> =
        mapOf(MessageWarningPageViewModel.MessageWarningPageTransition.FINISH to ::finish)

    /**
     * The factory receives this activity itself.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = MessageWarningPageViewModelFactory(this)

    override fun bindViewModel(viewModel: MessageWarningPageViewModel) {
        // このレイアウトには ViewModel の変数がない。binding を参照して画面を組み立てる
        binding.lifecycleOwner = this
    }

    override fun initialize() {
        super.initialize()
        initializeWithCustomBackButton()
        setTitle(R.string.AppSettingRowSafetyGuide)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true without calling super, so Up never closes the screen by itself; closing
        // waits for the FINISH transition.
        viewModel.onAction(MessageWarningPageAction.OnTappedBack)
        return true
    }

    /**
     * Does not call super, so back presses always go through the view model.
     */
    override fun onBackPressed() {
        viewModel.onAction(MessageWarningPageAction.OnTappedBack)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the slide-out applies to this closing.
        overrideSlideExitToRightTransition()
    }
}
