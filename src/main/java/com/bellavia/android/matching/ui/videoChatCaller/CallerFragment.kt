/*
 * Runs the caller side of a video chat screen, turning taps on the mute toggles and the disconnect
 * button into actions sent through onAction. It receives screen states from the view model through
 * receiverMap, where each state runs one method that changes view visibility, shows a dialog or
 * updates the timer. initialize builds a VCubeEntity around the local and remote stream
 * containers, wires the listeners, sets up the waiting layout and then sends ON_INITIAL with that
 * entity. The timeout dialogs carry request codes 12001 and 12002, which onActivityResult turns
 * back into actions when the result is OK. The balloon is shown for ten seconds through a handler
 * whose pending hide onDestroyView removes.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import com.bellavia.android.matching.databinding.FragmentCallerBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatEntity
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.widget.common.DotProgressBar
import com.omiai_jp.R

class CallerFragment :
        BaseFragment<VideoChatCallerViewModel, FragmentCallerBinding>(
                VideoChatCallerViewModel::class.java
        ){

    override val layoutResource: Int = R.layout.fragment_caller
    /**
     * Each CallerScreenState maps to the receiver that runs when that state arrives; a receiver
     * that needs fields casts its Data to CallerData.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
            CallerScreenState.DISPLAY_FAILURE_GET_TOKEN_DIALOG to this::displayFailureGetTokenDialog,
            CallerScreenState.DISPLAY_VIDEO_CHAT to this::switchLayoutToTalking,
            CallerScreenState.DISPLAY_TIMEOUT_WAITING_DIALOG to this::displayTimeoutWaitingDialog,
            CallerScreenState.DISPLAY_TIMEOUT_TALKING_DIALOG to this::displayTimeoutTalkingDialog,
            CallerScreenState.SWITCHED_LOCAL_MUTE_VIDEO to this::hideBalloon,
            CallerScreenState.SWITCHED_REMOTE_MUTE_VIDEO to this::switchVoiceOrVideoLayout,
            CallerScreenState.UPDATE_TALKING_TIMER to this::updateTalkingTimer,
            CallerScreenState.DISPLAY_BALLOON to this::displayBalloon
    )

    // final property
    override val propertyId: String = CallerScreenState.values().first().id
    /**
     * Lazy, so viewLifecycleOwner is first read when a dialog is shown, after the view exists,
     * rather than when the fragment is constructed.
     */
    private val dialogController: DialogController by lazy {
        DialogController(
                this@CallerFragment.viewLifecycleOwner,
                this@CallerFragment.childFragmentManager
        )
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private val balloonHandler = Handler()
    /**
     * Posted by displayBalloon and removed in onDestroyView, so it does not touch the binding
     * after the view is gone.
     */
    private val hideBalloonRunnable = Runnable {
        binding.balloon.visibility = View.GONE
    }

    /**
     * Sets the layout's viewModel variable so the binding expressions can read from it.
     */
    override fun bindViewModel(viewModel: VideoChatCallerViewModel) {
        this@CallerFragment.binding.viewModel = viewModel
    }

    /**
     * Assumes every property this fragment receives is a CallerProperty; its screen state drives
     * the binding.
     */
    override fun updateBinding(property: Property) {
        // NOTE コントローラービューのところはここ触って変える
        this@CallerFragment.binding.screenState = (property as CallerProperty).fragmentScreenState
    }

    override fun initialize() {
        // NOTE UIタッチのコンポーネント触るときはここで

        val entity = VideoChatEntity.VCubeEntity(
                binding.localStreamViewContainer,
                binding.remoteStreamViewContainer
        )

        // Every tap copies the entity built in initialize with only localAudioMuteOn changed, so
        // the entity's other fields keep their initial values rather than later ones.
        binding.muteAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            onAction(
                    CallerAction.ON_TAPPED_MUTE_AUDIO,
                    data = viewModel.callerData.copy(videoChatEntity = entity.copy(
                            localAudioMuteOn = isChecked
                    ))
            )
        }
        // A checked toggle means the local video is off, as the binding sets it from isVideoOn.
        binding.muteVideoToggle.setOnCheckedChangeListener { _, isChecked ->
            onAction(
                    CallerAction.ON_TAPPED_MUTE_VIDEO,
                    data = viewModel.callerData.copy(isVideoOn = !isChecked)
            )
        }
        // Sends no data, unlike the toggles.
        binding.disconnectButton.setOnClickListener {
            onAction(CallerAction.ON_TAPPED_DISCONNECT)
        }

        setUpLayout()

        // Sent after the listeners and the waiting layout are in place, and carries the entity so
        // the view model gets both stream containers.
        onAction(
                CallerAction.ON_INITIAL,
                data = viewModel.callerData.copy(videoChatEntity = entity)
        )
    }

    // ビューの初期化
    private fun setUpLayout() {
        // voiceChatTalkingTextは待ち受け状態では非表示
        binding.voiceChatTalkingText.visibility = View.INVISIBLE

        // remoteStreamViewContainerは最初は非表示、通話開始時にVISIBLE
        binding.remoteStreamViewContainer.visibility = View.INVISIBLE
        // The balloon stays hidden until displayBalloon shows it.
        binding.balloon.visibility = View.GONE

        val dotProgressBar = DotProgressBar.Builder()
                .setMargin(1)
                .setNumberOfDots(3)
                .build(requireContext())
        binding.beforeTalkingDotProgressBarContainer.addView(dotProgressBar)

        // The dot animation starts 400 ms after the bar is added to its container.
        Handler().postDelayed({
            dotProgressBar.startAnimation()
        }, 400)
    }

    /*------------------------*/
    /*       Receivers        */
    /*------------------------*/

    // 接続失敗エラーダイアログ表示
    fun displayFailureGetTokenDialog(data: Data) {
        (data as CallerData).apiError?.let {
            // When apiError is null, no dialog is shown.
            ErrorDialogFragment.show(it, dialogController)
        }
    }

    // 通話中レイアウト切替
    fun switchLayoutToTalking(data: Data) {
        // Hides the waiting text, the dots and the voice cover views; the cover views come back
        // only through switchVoiceOrVideoLayout when the remote video is muted.
        binding.beforeTalkingText.visibility = View.INVISIBLE
        binding.beforeTalkingDotProgressBarContainer.visibility = View.INVISIBLE
        binding.voiceChatImage.visibility = View.INVISIBLE
        binding.voiceChatNickName.visibility = View.INVISIBLE
        binding.voiceChatTalkingText.visibility = View.INVISIBLE

        // 映像が来ているのでVISIBILE
        binding.remoteStreamViewContainer.visibility = View.VISIBLE
    }

    // 通話前側のタイムアウト
    fun displayTimeoutWaitingDialog(data: Data) {
        // Request code 12001 is matched in onActivityResult, and the back key does not dismiss the
        // dialog, so it closes through its OK button.
        val dialog = KtConfirmationDialogBuilder(requireContext())
                .setBody(R.string.video_chat_common_canceled_dialog_text)
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold()
                .setCancelableBack(false)
                .setRequestCode(12001)
                .create()
        dialogController.show("timeout_waiting", dialog)
    }

    // 通話後側のタイムアウト
    fun displayTimeoutTalkingDialog(data: Data) {
        // Same as the waiting dialog, but with request code 12002 and the time-over text.
        val dialog = KtConfirmationDialogBuilder(requireContext())
                .setBody(R.string.video_chat_common_time_over_dialog_text)
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold()
                .setCancelableBack(false)
                .setRequestCode(12002)
                .create()
        dialogController.show("timeout_talking", dialog)
    }

    // 表示中のballoonを消す
    fun hideBalloon(data: Data) {
        // Returns without change if the balloon is already hidden.
        if (binding.balloon.visibility == View.VISIBLE) {
            binding.balloon.visibility = View.GONE
        }
    }

    // 通話中のカバービュー切替
    fun switchVoiceOrVideoLayout(data: Data) {
        // 通話中以外は処理しない
        if (VideoChatState.userState != VideoChatState.UserState.TALKING) return

        // データ取り出し
        val callerData = data as CallerData
        // Assumes the entity is a VCubeEntity. If remoteVideoMuteOn is true, the cover views
        // become VISIBLE and the timer gets the bordered background; if false, they become
        // INVISIBLE and the timer gets the borderless one.
        val remoteVideoMuteOn = (callerData.videoChatEntity as VideoChatEntity.VCubeEntity).remoteVideoMuteOn

        val visibility = if (remoteVideoMuteOn) View.VISIBLE else View.INVISIBLE
        binding.voiceChatImage.visibility = visibility
        binding.voiceChatNickName.visibility = visibility
        binding.voiceChatTalkingText.visibility = visibility

        /**
         * 相手の映像ミュート状態によって残り時間の背景を変化させる
         */
        val timer = if (remoteVideoMuteOn) R.drawable.shape_bg_video_chat_timer
        else R.drawable.shape_bg_video_chat_timer_without_border

        binding.timer.setBackgroundResource(timer)
    }

    // 通話時間更新
    fun updateTalkingTimer(data: Data) {
        // The view model formats the text; the fragment only shows it.
        binding.timer.text = (data as CallerData).remainingTimeText
    }

    // ふきだし表示
    fun displayBalloon(data: Data) {
        binding.balloon.visibility = View.VISIBLE
        // Each call posts another hide without removing earlier ones. For example, a balloon shown
        // at 0 s and again at 6 s is hidden at 10 s by the first post.
        balloonHandler.postDelayed(hideBalloonRunnable, 10000)
    }

    /*---------------------------*/
    /* Override Fragment Methods */
    /*---------------------------*/

    override fun onDestroyView() {
        // Removing the pending hide first keeps it from running against the binding after the view
        // is destroyed.
        balloonHandler.removeCallbacks(hideBalloonRunnable)
        super.onDestroyView()
    }

    // ダイアログ結果をキャッチして割り込み
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than OK are ignored.
        if (resultCode != Activity.RESULT_OK) return

        // These codes match the ones set on the two timeout dialogs; any other code is ignored.
        when(requestCode) {
            12001 -> {
                onAction(CallerAction.ON_TAPPED_TIMEOUT_WAITING_DIALOG)
            }
            12002 -> {
                onAction(CallerAction.ON_TAPPED_TIMEOUT_TALKING_DIALOG)
            }

            else -> { }
        }
    }

    companion object {}
}
