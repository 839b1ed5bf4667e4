/*
 * Runs the receiving side of a video chat. It wires the pre-call and in-call controls to
 * ReceiverAction values sent through onAction, and reacts to screen states by showing dialogs,
 * asking for camera and microphone permission, or switching between the waiting and talking
 * layouts. Most actions carry a copy of viewModel.receiverData with one field changed. Results
 * come back through receiverMap, which pairs each ReceiverScreenState with a handler that takes
 * that state's Data. One VCubeEntity, built in initialize, holds both stream containers and is
 * copied into the initial, accept and mute actions.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import com.bellavia.android.matching.databinding.FragmentReceiverBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.MannerDialogFragment
import com.bellavia.android.matching.dialog.NeedVideoChatPermissionDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatEntity
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.widget.common.DotProgressBar
import com.omiai_jp.R

class ReceiverFragment : BaseFragment<VideoChatReceiverViewModel, FragmentReceiverBinding>(
    VideoChatReceiverViewModel::class.java
), MannerDialogFragment.OnClickListener, NeedVideoChatPermissionDialogFragment.OnClickListener {

    /**
     * The tags name each dialog for dialogController. The request codes tell the permission result
     * apart from the two confirmation dialogs when their results return to
     * onRequestPermissionsResult and onActivityResult.
     */
    companion object {
        private const val DIALOG_MANNER = "manner"
        private const val DIALOG_NEED_VIDEO_CHAT_PERMISSION = "need_video_chat_permission"
        private const val OS_PERMISSION_REQUEST_CODE = 13001
        private const val TIMEOUT_TALKING_DIALOG_REQUEST_CODE = 13002
        private const val DIALOG_TIMEOUT_TALKING = "timeout_talking"
        private const val CANCELED_DIALOG_REQUEST_CODE = 13003
        private const val DIALOG_CANCELED = "canceled"
    }

    override val layoutResource: Int = R.layout.fragment_receiver

    /**
     * Each entry binds a screen state to the method that updates the view for it. Several handlers
     * cast the Data they receive to ReceiverData, so those states must carry that type.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        ReceiverScreenState.DISPLAY_MANNER_DIALOG to this::displayMannerDialog,
        ReceiverScreenState.REQUEST_OS_PERMISSION to this::requestOsPermission,
        ReceiverScreenState.DISPLAY_PERMISSION_DIALOG to this::displayPermissionDialog,
        ReceiverScreenState.DISPLAY_FAILURE_GET_TOKEN_DIALOG to this::displayFailureGetTokenDialog,
        ReceiverScreenState.DISPLAY_TALKING to this::switchLayoutToTalking,
        ReceiverScreenState.DISPLAY_TIMEOUT_TALKING_DIALOG to this::displayTimeoutTalkingDialog,
        ReceiverScreenState.SWITCHED_LOCAL_MUTE_VIDEO to this::hideBalloon,
        ReceiverScreenState.SWITCHED_REMOTE_MUTE_VIDEO to this::switchVoiceOrVideoLayout,
        ReceiverScreenState.UPDATE_TALKING_TIMER to this::updateTalkingTimer,
        ReceiverScreenState.DISPLAY_BALLOON to this::displayBalloon,
        ReceiverScreenState.DISPLAY_CANCELED_DIALOG to this::displayCanceledDialog
    )

    /**
     * The id of the first ReceiverScreenState is the key that onRequestPermissionsResult uses to
     * read the current data from viewModel.propertyMap.
     */
    override val propertyId: String = ReceiverScreenState.values().first().id

    /**
     * This is lazy because viewLifecycleOwner can only be read once the fragment's view exists,
     * and reading it earlier throws.
     */
    private val dialogController: DialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    override fun bindViewModel(viewModel: VideoChatReceiverViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Any property that is not a ReceiverProperty fails this cast.
     */
    override fun updateBinding(property: Property) {
        binding.screenState = (property as ReceiverProperty).fragmentScreenState
    }

    override fun initialize() {
        val localStreamViewContainer = binding.localStreamViewContainer
        val remoteStreamViewContainer = binding.remoteStreamViewContainer
        // The entity is built once per initialize. The accept, mute and initial actions each send
        // a copy that changes only the named flag, and the captured entity itself stays as it was
        // built.
        val videoChatEntity = VideoChatEntity.VCubeEntity(
            localStreamViewContainer,
            remoteStreamViewContainer
        )

        // Before the call starts, this checkbox records whether the user wants to begin with
        // video, as isVideoOn.
        binding.beforeTalkingCheck.setOnCheckedChangeListener { _, isOn ->
            onAction(
                ReceiverAction.ON_CHECK_VIDEO_ON,
                viewModel.receiverData.copy(isVideoOn = isOn)
            )
        }

        binding.beforeTalkingRejectButton.setOnClickListener {
            onAction(ReceiverAction.ON_TAPPED_REJECT)
        }

        binding.beforeTalkingAcceptButton.setOnClickListener {
            onAction(
                ReceiverAction.ON_TAPPED_ACCEPT,
                viewModel.receiverData.copy(videoChatEntity = videoChatEntity)
            )
        }
        // Each toggle sends the audio mute state on a fresh copy of the base entity, not on the
        // previous copy.
        binding.muteAudioToggle.setOnCheckedChangeListener { _, isOn ->
            onAction(
                ReceiverAction.ON_TAPPED_MUTE_AUDIO, viewModel.receiverData.copy(
                    videoChatEntity = videoChatEntity.copy(
                        localAudioMuteOn = isOn
                    )
                )
            )
        }
        binding.muteVideoToggle.setOnCheckedChangeListener { _, isOn ->
            if (VideoChatState.userState != VideoChatState.UserState.TALKING) {
                return@setOnCheckedChangeListener
            }

            onAction(
                ReceiverAction.ON_TAPPED_MUTE_VIDEO,
                viewModel.receiverData.copy(
                    videoChatEntity = videoChatEntity.copy(
                        localVideoMuteOn = isOn
                    )
                )
            )
        }
        binding.disconnectButton.setOnClickListener {
            onAction(ReceiverAction.ON_TAPPED_DISCONNECT)
        }

        // The layout is reset before ON_INITIAL so that every talking view starts hidden before
        // any state arrives.
        setUpLayout()
        onAction(
            ReceiverAction.ON_INITIAL,
            viewModel.receiverData.copy(videoChatEntity = videoChatEntity)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            OS_PERMISSION_REQUEST_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty()) {
                    onAction(ReceiverAction.ON_OS_PERMISSION_DENIAL)
                    return
                }
                // A single non-granted entry counts as a denial. For example, camera granted and
                // audio denied gives ON_OS_PERMISSION_DENIAL.
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        onAction(ReceiverAction.ON_OS_PERMISSION_DENIAL)
                        return
                    }
                }
                // This passes the data currently stored under propertyId, or null when the map has
                // no entry or value.
                onAction(
                    ReceiverAction.ON_OS_PERMISSION_GRANTED,
                    viewModel.propertyMap[propertyId]?.value?.data
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A dialog closed with any result other than RESULT_OK sends no action.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            TIMEOUT_TALKING_DIALOG_REQUEST_CODE -> {
                onAction(ReceiverAction.ON_TAPPED_TIMEOUT_TALKING_DIALOG)
            }
            CANCELED_DIALOG_REQUEST_CODE -> {
                onAction(ReceiverAction.ON_TAPPED_OK_IN_CANCELED_DIALOG)
            }
        }
    }

    /**
     * isCancelable = false leaves onMannerDialogClick as the only way out of this dialog.
     */
    private fun displayMannerDialog(data: Data) {
        dialogController.show(
            DIALOG_MANNER,
            MannerDialogFragment.newInstance().apply { isCancelable = false }
        )
    }

    override fun onMannerDialogClick() {
        onAction(ReceiverAction.ON_TAPPED_MANNER_DIALOG)
    }

    private fun requestOsPermission(ignore: Data) {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        requestPermissions(permissions, OS_PERMISSION_REQUEST_CODE)
    }

    private fun displayPermissionDialog(data: Data) {
        dialogController.show(
            DIALOG_NEED_VIDEO_CHAT_PERMISSION,
            NeedVideoChatPermissionDialogFragment.newInstance()
        )
    }

    /**
     * This repeats the same permission request under the same code, so its outcome goes through
     * onRequestPermissionsResult again.
     */
    override fun onSettingClick() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        requestPermissions(permissions, OS_PERMISSION_REQUEST_CODE)
    }

    private fun displayFailureGetTokenDialog(data: Data) {
        // The cast to ReceiverData is checked at runtime. When apiError is null, no dialog is
        // shown.
        data as ReceiverData
        data.apiError?.run {
            ErrorDialogFragment.show(this, dialogController)
        }
    }

    /**
     * The pre-call views become INVISIBLE rather than GONE, so they keep their space in the
     * layout.
     */
    private fun switchLayoutToTalking(data: Data) {
        binding.beforeTalkingImage.visibility = View.INVISIBLE
        binding.beforeTalkingIcon.visibility = View.INVISIBLE
        binding.beforeTalkingText.visibility = View.INVISIBLE
        binding.beforeTalkingDotProgressBarContainer.visibility = View.INVISIBLE
        binding.beforeTalkingDescription.visibility = View.INVISIBLE
        binding.beforeTalkingCheck.visibility = View.INVISIBLE
        binding.beforeTalkingAcceptButton.visibility = View.INVISIBLE
        binding.beforeTalkingRejectButton.visibility = View.INVISIBLE

        binding.localStreamViewContainer.visibility = View.VISIBLE
        binding.remoteStreamViewContainer.visibility = View.VISIBLE
        binding.muteAudioToggle.visibility = View.VISIBLE
        binding.disconnectButton.visibility = View.VISIBLE
        binding.muteVideoToggle.visibility = View.VISIBLE
        binding.timer.visibility = View.VISIBLE
        // 動画オフで開始した場合はビデオミュートのトグルをオンにする
        binding.muteVideoToggle.isChecked = !(data as ReceiverData).isVideoOn
    }

    /**
     * Back-press cancel is off, so the OK button with TIMEOUT_TALKING_DIALOG_REQUEST_CODE reaches
     * onActivityResult.
     */
    private fun displayTimeoutTalkingDialog(ignore: Data) {
        dialogController.show(
            DIALOG_TIMEOUT_TALKING,
            KtConfirmationDialogBuilder(requireContext())
                .setBody(R.string.video_chat_common_time_over_dialog_text)
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold()
                .setCancelableBack(false)
                .setRequestCode(TIMEOUT_TALKING_DIALOG_REQUEST_CODE)
                .create()
        )
    }

    /**
     * This hides the balloon only if it is showing. An INVISIBLE or GONE balloon is left as it is.
     */
    private fun hideBalloon(ignore: Data) {
        if (binding.balloon.visibility == View.VISIBLE) {
            binding.balloon.visibility = View.GONE
        }
    }

    private fun switchVoiceOrVideoLayout(data: Data) {
        // Remote mute changes are ignored outside the talking state, so the voice layout cannot
        // appear over the pre-call screen.
        if (VideoChatState.userState != VideoChatState.UserState.TALKING) {
            return
        }

        val remoteVideoMuteOn =
            ((data as ReceiverData).videoChatEntity as VideoChatEntity.VCubeEntity).remoteVideoMuteOn

        // When the remote video is muted, the voice-chat image, nickname and talking text are
        // shown, and the timer gets the bordered background. When the video is on, they are hidden
        // and the timer uses the background without a border.
        val displayMode = if (remoteVideoMuteOn) View.VISIBLE else View.INVISIBLE
        binding.voiceChatImage.visibility = displayMode
        binding.voiceChatNickName.visibility = displayMode
        binding.voiceChatTalkingText.visibility = displayMode

        val timerBackgroundImage = if (remoteVideoMuteOn)
            R.drawable.shape_bg_video_chat_timer
        else
            R.drawable.shape_bg_video_chat_timer_without_border
        binding.timer.setBackgroundResource(timerBackgroundImage)
    }

    private fun updateTalkingTimer(data: Data) {
        // The timer shows remainingTimeText exactly as it arrives in the data; no time is computed
        // here.
        binding.timer.text = (data as ReceiverData).remainingTimeText
    }

    private fun displayBalloon(ignore: Data) {
        // The balloon hides itself 10000 ms (10 seconds) later. Each call posts its own hide, so a
        // second call made within that time is cut short by the first call's hide.
        binding.balloon.visibility = View.VISIBLE
        Handler().postDelayed({ binding.balloon.visibility = View.GONE }, 10000)
    }

    /**
     * This dialog works like the timeout dialog. Its OK button reaches onActivityResult as
     * CANCELED_DIALOG_REQUEST_CODE.
     */
    private fun displayCanceledDialog(ignore: Data) {
        dialogController.show(
            DIALOG_CANCELED,
            KtConfirmationDialogBuilder(requireContext())
                .setBody(R.string.video_chat_common_canceled_dialog_text)
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold()
                .setCancelableBack(false)
                .setRequestCode(CANCELED_DIALOG_REQUEST_CODE)
                .create()
        )
    }

    /**
     * This starts from the waiting layout: the voice-chat and in-call views are hidden.
     */
    private fun setUpLayout() {
        binding.let {
            it.voiceChatImage.visibility = View.INVISIBLE
            it.voiceChatNickName.visibility = View.INVISIBLE
            it.voiceChatTalkingText.visibility = View.INVISIBLE

            it.localStreamViewContainer.visibility = View.INVISIBLE
            it.remoteStreamViewContainer.visibility = View.INVISIBLE
            it.muteAudioToggle.visibility = View.INVISIBLE
            it.disconnectButton.visibility = View.INVISIBLE
            it.muteVideoToggle.visibility = View.INVISIBLE
            it.timer.visibility = View.INVISIBLE
            // The balloon is GONE rather than INVISIBLE, matching hideBalloon and the delayed hide
            // in displayBalloon.
            it.balloon.visibility = View.GONE

            it.beforeTalkingDotProgressBarContainer.apply {
                // This builds a three-dot progress indicator with a margin of 1 and appends it to
                // the container.
                val dotProgressBar = DotProgressBar.Builder()
                    .setMargin(1)
                    .setNumberOfDots(3)
                    .build(requireContext())
                addView(dotProgressBar)
                // The animation starts 400 ms after the view is added.
                Handler().postDelayed({
                    dotProgressBar.startAnimation()
                }, 400)
            }
        }
    }
}
