/*
 * Hosts the outgoing video chat screen. It shows CallerFragment first and copies the launch extras
 * into the view model. It builds that view model through a factory that passes in a video chat
 * manager, a Firestore manager and a provider backed by the shared HTTP client. When the FINISH
 * transition arrives through receiverMap, the shared opposite-user state is set back to WAITING
 * and the activity closes. Back presses do nothing, so the screen is left only through that path.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityVideoChatCallerBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreManager
import com.bellavia.android.matching.thirdParty.videoChat.VCubeManager
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.videoChat.VideoChatProviderImpl
import com.omiai_jp.R

class VideoChatCallerActivity : MVVMBaseActivity<VideoChatCallerViewModel, ActivityVideoChatCallerBinding>(VideoChatCallerViewModel::class.java) {
    companion object {
    }

    override val layoutResource = R.layout.activity_video_chat_caller
    /**
     * The fragment instance is created once, when the activity object is constructed.
     */
    override val firstFragment: Fragment = CallerFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override fun bindViewModel(viewModel: VideoChatCallerViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Calls the base setup first, then fills the view model from the intent extras.
     */
    override fun initialize() {
        super.initialize()

        // Calling toString on a missing extra gives the text "null", not an empty string, unlike
        // the ?: "" fallbacks used below.
        viewModel.documentName = intent.getStringExtra("bundle_key_document_name").toString()
        viewModel.channelID = intent.getStringExtra("bundle_key_channel_id").toString()
        // A missing opposite user ID becomes 0.
        viewModel.oppositeUserID = intent.getLongExtra("bundle_key_opposite_user_id", 0)
        viewModel.oppositeDevice = intent.getStringExtra("bundle_key_opposite_device") ?: ""
        viewModel.isOkOppositeToVideoChat = intent.getBooleanExtra("bundle_key_opposite_is_ok_to_video_chat", false)
        viewModel.isOkToVideoChat = intent.getBooleanExtra("bundle_key_is_ok_to_video_chat", false)
        viewModel.initialOppositeNickName = intent.getStringExtra("bundle_key_opposite_nick_name")?: ""
        viewModel.initialOppositeImageURL = intent.getStringExtra("bundle_key_opposite_image_url")?: ""
        // Video defaults to on when the extra is absent, while the remaining time defaults to 0.
        viewModel.initialIsVideoOn = intent.getBooleanExtra("bundle_key_is_video_on", true)
        viewModel.initialRemainingTime = intent.getLongExtra("bundle_key_remaining_time", 0L)
    }

    /**
     * Evaluated during construction, before onCreate, so VCubeManager receives this activity and
     * its lifecycle object before any lifecycle callback has run.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = run {
        val videoChatManager = VCubeManager(this, lifecycle)
        val cloudStoreManager = FireStoreManager()
        val okHttpClientIf = OsModelSettings.getInstance().okHttpClientIf
        val videoChatProvider = VideoChatProviderImpl(okHttpClientIf)
        VideoChatCallerViewModelFactory(
            videoChatCallerActivity = this,
            videoChatManager = videoChatManager,
            cloudStorageManager = cloudStoreManager,
            videoChatProvider = videoChatProvider
        )
    }

    /**
     * Only FINISH has a handler here, and it routes to finishActivity.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        VideoChatCallerTransitionState.FINISH to this::finishActivity,
    )

    /**
     * Resets the shared opposite-user state to WAITING before closing, so the value does not keep
     * whatever state the call left it in.
     */
    fun finishActivity() {
        VideoChatState.oppositeUserState.value = VideoChatState.OppositeUserState.WAITING
        finish()
    }

    // Back press is ignored on this screen.
    override fun onBackPressed() {
    }
}
