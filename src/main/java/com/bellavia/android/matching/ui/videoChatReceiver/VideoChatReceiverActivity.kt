/*
 * Hosts the incoming video call screen, starting with ReceiverFragment. Its view model comes from
 * a factory wired to the VCube video manager, a Firestore manager, and a video chat provider that
 * uses the shared OkHttp client. In initialize, it copies the launch intent extras into the view
 * model. When the FINISH transition arrives, receiverMap runs finishActivity, which resets the
 * shared opposite-user state to WAITING and closes the activity. Back presses are ignored.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityVideoChatReceiverBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreManager
import com.bellavia.android.matching.thirdParty.videoChat.VCubeManager
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.videoChat.VideoChatProviderImpl
import com.omiai_jp.R

class VideoChatReceiverActivity : MVVMBaseActivity<VideoChatReceiverViewModel, ActivityVideoChatReceiverBinding>(VideoChatReceiverViewModel::class.java) {

    companion object {
        /**
         * Keys for the intent extras read in initialize. They are private, so only code inside
         * this class can refer to them.
         */
        private const val BUNDLE_KEY_DOCUMENT_NAME = "bundle_key_document_name"
        private const val BUNDLE_KEY_CHANNEL_ID = "bundle_key_channel_id"
        private const val BUNDLE_KEY_OPPOSITE_USER_ID = "bundle_key_opposite_user_id"

        private const val BUNDLE_KEY_OPPOSITE_NICK_NAME = "bundle_key_opposite_nick_name"
        private const val BUNDLE_KEY_OPPOSITE_IMAGE_URL = "bundle_key_opposite_image_url"

        private const val BUNDLE_KEY_REMAINING_TIME = "bundle_key_remaining_time"
    }

    override val layoutResource: Int = R.layout.activity_video_chat_receiver
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
    override val firstFragment: Fragment = ReceiverFragment()

    /**
     * Only the FINISH transition has a handler here, and it is bound to finishActivity.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        VideoChatReceiverTransitionState.FINISH to ::finishActivity
    )

    /**
     * Built while the activity is being constructed. The VCubeManager receives this activity and
     * its lifecycle.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        VideoChatReceiverViewModelFactory(
            this,
            VCubeManager(
                this,
                lifecycle
            ),
            FireStoreManager(),
            VideoChatProviderImpl(
                OsModelSettings.getInstance().okHttpClientIf
            )
        )

    override fun bindViewModel(viewModel: VideoChatReceiverViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()

        // 画面の構築に必要な情報を受け取る
        viewModel.documentName = intent.getStringExtra(BUNDLE_KEY_DOCUMENT_NAME).toString()
        viewModel.channelID = intent.getStringExtra(BUNDLE_KEY_CHANNEL_ID).toString()
        // A missing user ID, nickname or image URL becomes an empty string, and a missing
        // remaining time becomes 0.
        viewModel.oppositeUserID = intent.getStringExtra(BUNDLE_KEY_OPPOSITE_USER_ID) ?: ""

        viewModel.initialOppositeNickName = intent.getStringExtra(BUNDLE_KEY_OPPOSITE_NICK_NAME) ?: ""
        viewModel.initialOppositeImageURL = intent.getStringExtra(BUNDLE_KEY_OPPOSITE_IMAGE_URL) ?: ""
        viewModel.initialRemainingTime = intent.getLongExtra(BUNDLE_KEY_REMAINING_TIME, 0)
    }

    /**
     * 呼び出し側に制御を戻す。
     */
    private fun finishActivity() {
        // Resets the shared opposite-user state before finishing, so code observing VideoChatState
        // sees WAITING once this screen closes.
        VideoChatState.oppositeUserState.value = VideoChatState.OppositeUserState.WAITING
        finish()
    }

    /**
     * 戻るボタンを無効化
     */
    override fun onBackPressed() {}
}
