/*
 * Runs the caller side of a one-to-one video chat, from setup through the live call to posting a
 * call log and closing the screen. UI actions in actionLogicMap and video SDK events in
 * subscribeStateMap both call dispatch with a CallerBusinessLogicState, and businessLogicMap pairs
 * each state with the handler that runs for it, so each handler moves the flow on by dispatching
 * the next state. The main path is setup, token fetch, local stream and connect, channel ID write,
 * a 40-second waiting timer, remote join, talking countdown, disconnect, end-of-call write, an
 * optional timeout dialog, log post and finish. Shared mutable state is the CallerData held in
 * propertyMap, the endResult outcome, the ResultRequest log built up across handlers, and the
 * global VideoChatState.userState.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageCallback
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageManager
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreConst
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreUpdateData
import com.bellavia.android.matching.thirdParty.videoChat.SubscribeState
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatEntity
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatManager
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.KtCountDownTimer
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider.CallResultType
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider.ResultRequest
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider.ResultType
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider.TokenRequest
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider.TokenResponse
import com.bellavia.spmodel.util.KtAppDateUtils
import entity.message.video.AccessTokenEntity

/**
 * The initial and parameter fields below must be assigned before the ON_INITIAL action, because
 * setup reads them to build both the log request and the first screen data.
 */
class VideoChatCallerViewModel(
        application: Application,
        private val videoChatManager: VideoChatManager,
        private val cloudStorageManager: CloudStorageManager,
        private val videoChatProvider: VideoChatProvider
) : BaseViewModel(application) {

    companion object {}

    // MARK - Property

    // ⬜️ VideoChatCallerViewModel✏️StateProtocol

    override var businessLogicStateMap: Map<String, BusinessLogicState> = mutableMapOf<String, BusinessLogicState>(
            CallerBusinessLogicState.values().first().id to CallerBusinessLogicState.NONE
    )

    /**
     * Holds a single LiveData, seeded with an empty CallerData in the NONE state; callerData reads
     * from it, so every handler that needs the current values sees the latest screen data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
            CallerScreenState.values().first().id to MutableLiveData<CallerProperty>(CallerProperty(CallerScreenState.NONE, CallerData()))
    )

    /**
     * Every VideoChatCallerTransitionState value as a list; finish moves the screen to the FINISH
     * member.
     */
    val transitionStateList: List<TransitionState> = VideoChatCallerTransitionState.values().asList()
    /**
     * None of the four tag maps has any entries, so no action or screen state carries event or
     * advertisement tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf<Action, List<String>>()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf<Action, List<String>>()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf<FragmentScreenState, List<String>>()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf<FragmentScreenState, List<String>>()
    /**
     * Both timeout dialogs map to requestPostLogs, so the call log is posted only once the user
     * taps the dialog; the disconnect, log and finish requests ignore their data and dispatch
     * without it.
     */
    override val actionLogicMap: Map<Action, (data: Data) -> Unit> = mapOf(
            CallerAction.ON_INITIAL to this::requestInitialize,
            CallerAction.ON_TAPPED_MUTE_AUDIO to this::requestSwitchMuteAudio,
            CallerAction.ON_TAPPED_MUTE_VIDEO to this::requestSwitchMuteVideo,
            CallerAction.ON_TAPPED_DISCONNECT to this::requestDisconnect,
            CallerAction.ON_TAPPED_TIMEOUT_WAITING_DIALOG to this::requestPostLogs,
            CallerAction.ON_TAPPED_TIMEOUT_TALKING_DIALOG to this::requestPostLogs,
            CallerAction.ON_FINISH to this::requestFinish
    )
    /**
     * USER_ACTION_WAITING, which many handlers dispatch, has no entry here; LOCAL_DISCONNECT and
     * REMOTE_DISCONNECT share one handler, with endResult telling the outcomes apart.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data) -> Unit> = mapOf(
            CallerBusinessLogicState.READY_VIDEO_CHAT to this::setup,
            CallerBusinessLogicState.GET_TOKEN to this::getToken,
            CallerBusinessLogicState.SUCCESS_GET_TOKEN to this::successGetToken,
            CallerBusinessLogicState.FAILURE_GET_TOKEN to this::failureGetToken,
            CallerBusinessLogicState.START_LOCAL_STREAM to this::startLocalStream,
            CallerBusinessLogicState.LOCAL_CONNECT to this::localConnect,
            CallerBusinessLogicState.UPDATE_CHANNEL_ID to this::updateChannelID,
            CallerBusinessLogicState.SUCCESS_UPDATE_CHANNEL_ID to this::successUpdateChannelID,
            CallerBusinessLogicState.FAILURE_UPDATE_CHANNEL_ID to this::failureUpdateChannelID,
            CallerBusinessLogicState.START_WAITING_TIMER to this::startWaitingTimer,
            CallerBusinessLogicState.REMOTE_CONNECT to this::remoteConnect,
            CallerBusinessLogicState.NEEDS_BALLOON to this::needsBalloon,
            CallerBusinessLogicState.TIMEOUT_WAITING to this::timeoutWaiting,
            CallerBusinessLogicState.STOP_WAITING_TIMER to this::stopWaitingTimer,
            CallerBusinessLogicState.START_TALKING_TIMER to this::startTalkingTimer,
            CallerBusinessLogicState.SWITCH_MUTE_LOCAL_AUDIO to this::switchMuteLocalAudio,
            CallerBusinessLogicState.SWITCH_MUTE_LOCAL_VIDEO to this::switchMuteLocalVideo,
            CallerBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO to this::switchMuteRemoteVideo,
            CallerBusinessLogicState.LOCAL_DISCONNECT to this::disconnect,
            CallerBusinessLogicState.REMOTE_DISCONNECT to this::disconnect,
            CallerBusinessLogicState.TIMEOUT_TALKING to this::timeoutTalking,
            CallerBusinessLogicState.WRITE_END_VIDEO_CHAT to this::writeEndVideoChat,
            CallerBusinessLogicState.SUCCESS_WRITE_END_VIDEO_CHAT to this::successWriteEndVideoChat,
            CallerBusinessLogicState.FAILURE_WRITE_END_VIDEO_CHAT to this::failureWriteEndVideoChat,
            CallerBusinessLogicState.VALIDATE_END_VIDEO_CHAT to this::validateEndVideoChat,
            CallerBusinessLogicState.NEEDS_TIMEOUT_WAITING_DIALOG to this::needsTimeoutWaitingDialog,
            CallerBusinessLogicState.NEEDS_TIMEOUT_TALKING_DIALOG to this::needsTimeoutTalkingDialog,
            CallerBusinessLogicState.POST_LOGS to this::postLogs,
            CallerBusinessLogicState.SUCCESS_POST_LOGS to this::successPostLogs,
            CallerBusinessLogicState.FAILURE_POST_LOGS to this::failurePostLogs,
            CallerBusinessLogicState.FINISH to this::finish
    )

    /**
     * Passes the view's CallerData on to setup, which needs its videoChatEntity to start the video
     * SDK.
     */
    private fun requestInitialize(data: Data) = dispatch(CallerBusinessLogicState.READY_VIDEO_CHAT, data)
    private fun requestSwitchMuteAudio(data: Data) = dispatch(CallerBusinessLogicState.SWITCH_MUTE_LOCAL_AUDIO, data)
    private fun requestSwitchMuteVideo(data: Data) = dispatch(CallerBusinessLogicState.SWITCH_MUTE_LOCAL_VIDEO, data)
    private fun requestDisconnect(data: Data?) = dispatch(CallerBusinessLogicState.LOCAL_DISCONNECT)
    private fun requestPostLogs(data: Data?) = dispatch(CallerBusinessLogicState.POST_LOGS)
    private fun requestFinish(data: Data?) = dispatch(CallerBusinessLogicState.FINISH)

    // ⬜️ VideoChatCallerViewModel✏️Private

    // MARK: - Variable

    private var endResult = EndResult.NONE
    /**
     * Posts the 40-second waiting timeout on the thread this Handler is bound to; stopWaitingTimer
     * removes it once the remote user joins.
     */
    private val waitingTimer = Handler()
    /**
     * The pending waiting-timeout task; it is kept in a field so stopWaitingTimer can remove it
     * from waitingTimer and null it out.
     */
    private var autoDisconnect: Runnable? = null
    /**
     * Counts down the talking time once a second, pushing the remaining time to the screen and
     * dispatching TIMEOUT_TALKING when it reaches the end.
     */
    private val countDownTimer = KtCountDownTimer()
    /**
     * The call log sent by postLogs; it is created in setup and then filled in by the SDK event
     * handlers and by validateEndVideoChat, so it stays null only if setup never ran.
     */
    private var resultRequest: ResultRequest? = null
    /**
     * Elapsed milliseconds reported when the remote user came online; OnFirstVideo subtracts it to
     * see how soon remote video began.
     */
    private var oppositeUserJoinedElapsed: Int = 0

    // MARK: - Initial Parameter

    internal var isOkToVideoChat = false
    /**
     * Turned into a POSITIVE or NEGATIVE value for toUserStatus in the log request.
     */
    internal var isOkOppositeToVideoChat = false
    internal var oppositeUserID = 0L
    internal var initialOppositeNickName = ""
    internal var initialOppositeImageURL = ""
    internal var initialIsVideoOn = true
    /**
     * Talking time in seconds; setup multiplies it by 1000 for the time text, so 300 shows as the
     * text for 300000 ms.
     */
    internal var initialRemainingTime = 0L

    // MARK: - Parameter

    internal var documentName = ""
    /**
     * Used as the token request's channel, as the channel passed to connect, and as the channel_id
     * written to the cloud document.
     */
    internal var channelID = ""
    internal var oppositeDevice = ""

    // MARK: - Calculated Variable

    val callerData: CallerData
        get() = propertyMap[CallerScreenState.values().first().id]?.value?.data as CallerData

    // MARK: - Subscribe State Map

    private val subscribeStateMap = mapOf<String, (data: Any, callerData: CallerData) -> Unit>(
            SubscribeState.Done::class.java.simpleName to { _: Any, callerData: CallerData ->
                this@VideoChatCallerViewModel.dispatch(
                        CallerBusinessLogicState.GET_TOKEN,
                        callerData
                )
            },
            SubscribeState.Error::class.java.simpleName to
                    { _: Any, _: CallerData ->
                        this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
                    },
            SubscribeState.Online::class.java.simpleName to
                    { data: Any, _: CallerData ->
                        val online = data as SubscribeState.Online
                        // Remote user joined: the elapsed time is stored for the OnFirstVideo
                        // check, and the log switches to a talk result.
                        this@VideoChatCallerViewModel.oppositeUserJoinedElapsed = online.elapsed
                        this@VideoChatCallerViewModel.dispatch(
                                CallerBusinessLogicState.REMOTE_CONNECT
                        )
                        // answerTimestamp is assigned only here in this class, and postLogs
                        // computes talkTime only when it is set; answerTime turns elapsed
                        // milliseconds into whole seconds, so 7450 becomes 7.
                        resultRequest?.answerTimestamp = unixTime
                        resultRequest?.answerTime = online.elapsed.toLong() / 1000
                        resultRequest?.callResult = CallResultType.TALK.value
                        resultRequest?.toUserStartFunction = ResultType.NEGATIVE.value
                        resultRequest?.toUserWhileFunction = ResultType.NEGATIVE.value
                        // Copies the caller's start-of-call video flag in as its while-talking
                        // value; switchMuteLocalVideo later raises it to POSITIVE if the caller
                        // turns video on.
                        resultRequest?.fromUserWhileFunction = resultRequest?.fromUserStartFunction
                    },
            SubscribeState.Offline::class.java.simpleName to
                    { _: Any, _: CallerData ->
                        if (callerData.remainingTime < 2)
                            // The lambda ignores its own data, so this reads the callerData
                            // property; a remote hang-up with under 2 seconds left counts as a
                            // talking timeout, which leads to the timeout dialog instead of a
                            // plain log post.
                            endResult = EndResult.TIMEOUT_TALKING
                        this@VideoChatCallerViewModel.dispatch(
                                CallerBusinessLogicState.REMOTE_DISCONNECT
                        )
                    },
            SubscribeState.OnFirstVideo::class.java.simpleName to
                    { data: Any, callerData: CallerData ->
                        val onFirstVideo = data as SubscribeState.OnFirstVideo
                        // The remote video started within 2 seconds of the opposite user joining
                        if (onFirstVideo.elapsed - oppositeUserJoinedElapsed < 2000 &&
                                !this@VideoChatCallerViewModel.callerData.isVideoOn
                        ) {
                            // Remote video began quickly, for example joined at 5000 ms and first
                            // video at 6200 ms gives 1200, while the caller's own video is off, so
                            // a balloon is shown.
                            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.NEEDS_BALLOON)
                        }
                        // The same 2-second window marks the remote user as having started and
                        // kept video on in the log.
                        if (onFirstVideo.elapsed - oppositeUserJoinedElapsed < 2000) {
                            resultRequest?.toUserStartFunction = ResultType.POSITIVE.value
                            resultRequest?.toUserWhileFunction = ResultType.POSITIVE.value
                        }
                        val videoChatEntity =
                                callerData.videoChatEntity as VideoChatEntity.VCubeEntity
                        // Keeps the remote UID and marks remote video as unmuted, then hands this
                        // new entity to switchMuteRemoteVideo through a copied CallerData.
                        val newVideoChatEntity = videoChatEntity.copy(
                                oppositeUID = onFirstVideo.uid,
                                remoteVideoMuteOn = false
                        )
                        this@VideoChatCallerViewModel.dispatch(
                                CallerBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO,
                                callerData.copy(videoChatEntity = newVideoChatEntity)
                        )
                    },
            SubscribeState.OnVideo::class.java.simpleName to
                    { data: Any, callerData: CallerData ->
                        val videoChatEntity =
                                callerData.videoChatEntity as VideoChatEntity.VCubeEntity
                        val newVideoChatEntity = videoChatEntity.copy(
                                oppositeUID = (data as SubscribeState.OnVideo).uid,
                                remoteVideoMuteOn = false
                        )
                        this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO, callerData.copy(videoChatEntity = newVideoChatEntity))
                        // Remote video turned back on during the call, so the remote user's
                        // while-talking video flag is set to POSITIVE.
                        resultRequest?.toUserWhileFunction = ResultType.POSITIVE.value
                    },
            SubscribeState.OffVideo::class.java.simpleName to { data: Any, callerData: CallerData ->
                val videoChatEntity =
                        callerData.videoChatEntity as VideoChatEntity.VCubeEntity
                // Same as OnVideo but marks remote video as muted; the log is left unchanged.
                val newVideoChatEntity = videoChatEntity.copy(
                        oppositeUID = (data as SubscribeState.OffVideo).uid,
                        remoteVideoMuteOn = true
                )
                this@VideoChatCallerViewModel.dispatch(
                        CallerBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO, callerData.copy(videoChatEntity = newVideoChatEntity))
            },
            SubscribeState.LocalOffline::class.java.simpleName to
                    { _: Any, _: CallerData ->
                        if (this@VideoChatCallerViewModel.endResult != EndResult.TIMEOUT_WAITING &&
                                this@VideoChatCallerViewModel.endResult != EndResult.TIMEOUT_TALKING &&
                                VideoChatState.userState != VideoChatState.UserState.NONE) {
                            // Ignored after either timeout, which already handle the disconnect,
                            // and once userState is NONE; disconnect and finish set NONE, so a
                            // LocalOffline that arrives after they have run does not start a
                            // second disconnect.
                            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.LOCAL_DISCONNECT)
                        }
                    }
    )

    // MARK - BusinessLogicProtocol

    // ⬜️ VideoChatCallerViewModel✏️BusinessLogicProtocol

    private fun setup(data: Data) {
        // Flags are turned into POSITIVE or NEGATIVE values; callResult starts as OTHER and is
        // replaced later by TALK, TIMEOUT or CANCEL depending on how the call goes.
        val isInitialVideoOn =
                if (initialIsVideoOn) VideoChatProvider.ResultType.POSITIVE.value else VideoChatProvider.ResultType.NEGATIVE.value
        val isOkToVideoChatString =
                if (isOkToVideoChat) VideoChatProvider.ResultType.POSITIVE.value else VideoChatProvider.ResultType.NEGATIVE.value
        val isOkOppositeToVideoChatString =
                if (isOkOppositeToVideoChat) VideoChatProvider.ResultType.POSITIVE.value else VideoChatProvider.ResultType.NEGATIVE.value
        resultRequest = ResultRequest(
                fromUserID = LoginManager.getInstance().accountEntity.basis.userId,
                toUserID = oppositeUserID,
                callTimestamp = unixTime,
                callResult = CallResultType.OTHER.value,
                fromUserStartFunction = isInitialVideoOn,
                fromUserStatus = isOkToVideoChatString,
                toUserStatus = isOkOppositeToVideoChatString,
                fromUserDevice = "3",
                toUserDevice = oppositeDevice
        )
        // Fills the screen data with the initial values through changeScreenState before the SDK
        // starts, so startLocalStream can later read isVideoOn from callerData.
        val callerData = data as CallerData
        changeScreenState(
                CallerScreenState.UPDATE_TALKING_TIMER,
                callerData.copy(
                        oppositeNickName = initialOppositeNickName,
                        oppositeImageURL = initialOppositeImageURL,
                        isVideoOn = initialIsVideoOn,
                        remainingTime = initialRemainingTime,
                        remainingTimeText = KtAppDateUtils.getTimeStringWithColon(1000 * initialRemainingTime)
                )
        )
        // SDK events are routed by their class simple name; a name with no entry in
        // subscribeStateMap is ignored. Each handler gets the current callerData property, not the
        // data passed to setup.
        videoChatManager.setup(callerData.videoChatEntity) { state ->
            subscribeStateMap[(state as SubscribeState).javaClass.simpleName]
                    ?.invoke(state, this@VideoChatCallerViewModel.callerData)
        }
    }

    /**
     * Runs after SubscribeState.Done; success or failure both dispatch a copy of the given
     * CallerData, carrying either the token or the ApiError.
     */
    private fun getToken(data: Data) {
        val isEncrypt =
                GlobalState.EncryptSwitch.isEncrypted("message/video/access_token")
        videoChatProvider.token(
                isEncrypt,
                TokenRequest(channelID),
                object : TokenResponse {
                    override fun onResponse(result: AccessTokenEntity) {
                        this@VideoChatCallerViewModel.dispatch(
                                CallerBusinessLogicState.SUCCESS_GET_TOKEN,
                                (data as CallerData).copy(
                                        token = result.token
                                )
                        )
                    }

                    override fun onErrorResponse(error: ApiError) {
                        this@VideoChatCallerViewModel.dispatch(
                                CallerBusinessLogicState.FAILURE_GET_TOKEN,
                                (data as CallerData).copy(
                                        apiError = error
                                )
                        )
                    }
                }
        )
    }

    /**
     * The data passed on carries the token that localConnect needs.
     */
    internal fun successGetToken(data: Data) = dispatch(CallerBusinessLogicState.START_LOCAL_STREAM, data)

    internal fun failureGetToken(data: Data) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        // The call stops here, and the only thing left is the failure dialog shown for the token
        // error.
        changeScreenState(CallerScreenState.DISPLAY_FAILURE_GET_TOKEN_DIALOG, data)
    }

    /**
     * Dispatches LOCAL_CONNECT with the token data, then reads the callerData property so that a
     * caller who starts with video off has the local video muted at once.
     */
    internal fun startLocalStream(data: Data) {
        videoChatManager.displayLocalStream(null)
        dispatch(CallerBusinessLogicState.LOCAL_CONNECT, data)
        val callerData = callerData
        if (!callerData.isVideoOn) {
            changeScreenState(CallerScreenState.SWITCHED_LOCAL_MUTE_VIDEO)
            videoChatManager.switchMuteLocalVideo(value = !callerData.isVideoOn)
        }
    }

    internal fun localConnect(data: Data) {
        // Joins the channel with the fetched token, then records the channel ID in the cloud
        // document.
        videoChatManager.connect(Pair((data as CallerData).token, channelID))
        dispatch(CallerBusinessLogicState.UPDATE_CHANNEL_ID)
    }

    internal fun updateChannelID(data: Data?) {
        // Writes channel_id into the documentName document of the video_chat collection; success
        // and failure both lead to the waiting timer, so a failed write does not stop the call.
        val data = FireStoreUpdateData(
                databaseName = "video_chat",
                schemaName = documentName,
                callback = object : CloudStorageCallback {
                    override fun onComplete(result: Any?) =
                            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.SUCCESS_UPDATE_CHANNEL_ID)

                    override fun onError(error: Exception?) =
                            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.FAILURE_UPDATE_CHANNEL_ID)
                },
                data = hashMapOf(
                        "channel_id" to channelID
                )
        )
        cloudStorageManager.update(data)
    }

    internal fun successUpdateChannelID(data: Data?) = dispatch(CallerBusinessLogicState.START_WAITING_TIMER)

    internal fun failureUpdateChannelID(data: Data?) = dispatch(CallerBusinessLogicState.START_WAITING_TIMER)

    /**
     * If no remote user joins within 40000 ms, the task dispatches TIMEOUT_WAITING, unless
     * userState is already NONE because the call was ended in the meantime.
     */
    private fun startWaitingTimer(data: Data?) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        autoDisconnect = Runnable {
            if (VideoChatState.userState == VideoChatState.UserState.NONE) return@Runnable
            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.TIMEOUT_WAITING)
        }
        waitingTimer.postDelayed({
            autoDisconnect?.run()
        }, 40000)
    }

    /**
     * Stops the waiting timeout, which also starts the talking countdown, and marks the global
     * user state as talking.
     */
    private fun remoteConnect(data: Data?) {
        dispatch(CallerBusinessLogicState.STOP_WAITING_TIMER)
        VideoChatState.userState = VideoChatState.UserState.TALKING
        changeScreenState(CallerScreenState.DISPLAY_VIDEO_CHAT)
    }

    private fun needsBalloon(data: Data?) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(CallerScreenState.DISPLAY_BALLOON)
    }

    /**
     * Sets endResult before disconnecting, so that a LocalOffline from the SDK is ignored and
     * validateEndVideoChat picks the waiting-timeout dialog.
     */
    private fun timeoutWaiting(data: Data?) {
        endResult = EndResult.TIMEOUT_WAITING
        dispatch(CallerBusinessLogicState.WRITE_END_VIDEO_CHAT)
        videoChatManager.disconnect(null)
    }

    /**
     * Both starts the talking timer and cancels the pending waiting-timeout task.
     */
    private fun stopWaitingTimer(data: Data?) {
        dispatch(CallerBusinessLogicState.START_TALKING_TIMER)
        autoDisconnect?.let {
            waitingTimer.removeCallbacks(it)
        }
        autoDisconnect = null
    }

    private fun startTalkingTimer(data: Data?) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        // Counts down from the current remainingTime in seconds; the callback gets milliseconds,
        // so 65000 is stored as 65 and shown as the text for 65000 ms.
        countDownTimer.startCount(
                interval = 1000L,
                fromSecond = callerData.remainingTime,
                countFunction = {
                    changeScreenState(
                            CallerScreenState.UPDATE_TALKING_TIMER,
                            callerData.copy(
                                    remainingTime = it / 1000,
                                    remainingTimeText = KtAppDateUtils.getTimeStringWithColon(it)
                            )
                    )
                },
                finishFunction = {
                    dispatch(CallerBusinessLogicState.TIMEOUT_TALKING)
                }
        )
    }

    /**
     * Passes the entity's localAudioMuteOn flag as it stands to the manager.
     */
    private fun switchMuteLocalAudio(data: Data) {
        val videoChatEntity =
                (data as CallerData).videoChatEntity as VideoChatEntity.VCubeEntity
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        videoChatManager.switchMuteLocalAudio(value = videoChatEntity.localAudioMuteOn)
    }

    /**
     * The given data already holds the new isVideoOn value, so muting is its negation; turning
     * video on during the call marks the caller's while-talking video flag as POSITIVE.
     */
    private fun switchMuteLocalVideo(data: Data) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(CallerScreenState.SWITCHED_LOCAL_MUTE_VIDEO, data)
        data as CallerData
        videoChatManager.switchMuteLocalVideo(value = !data.isVideoOn)
        if (data.isVideoOn) {
            resultRequest?.fromUserWhileFunction = ResultType.POSITIVE.value
        }
    }

    /**
     * Shows the remote mute state first, then applies it for the remote UID carried in the entity.
     */
    private fun switchMuteRemoteVideo(data: Data) {
        val videoChatEntity =
                (data as CallerData).videoChatEntity as VideoChatEntity.VCubeEntity
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(CallerScreenState.SWITCHED_REMOTE_MUTE_VIDEO, data)
        videoChatManager.switchMuteRemoteVideo(
                Pair(
                        videoChatEntity.oppositeUID,
                        videoChatEntity.remoteVideoMuteOn
                )
        )

    }

    /**
     * Ending while still CALLING with no outcome set counts as a cancel; userState is reset to
     * NONE before the SDK disconnect, so the LocalOffline that may follow is ignored.
     */
    private fun disconnect(data: Data?) {
        if (endResult == EndResult.NONE && VideoChatState.userState == VideoChatState.UserState.CALLING) {
            endResult = EndResult.CANCEL
        }
        VideoChatState.userState = VideoChatState.UserState.NONE
        countDownTimer.stopCount()
        dispatch(CallerBusinessLogicState.WRITE_END_VIDEO_CHAT)
        videoChatManager.disconnect(null)
    }

    /**
     * Runs when the countdown finishes; endResult is set before disconnecting so
     * validateEndVideoChat shows the talking-timeout dialog.
     */
    private fun timeoutTalking(data: Data?) {
        endResult = EndResult.TIMEOUT_TALKING
        countDownTimer.stopCount()
        dispatch(CallerBusinessLogicState.WRITE_END_VIDEO_CHAT)
        videoChatManager.disconnect(null)
    }

    /**
     * Writes the time left to the cloud document and clears channel_id; for example, 1 second left
     * is stored as 0, while 2 or more is stored as is.
     */
    private fun writeEndVideoChat(data: Data?) {
        // Less than 2 seconds left is stored as no time left
        val remainingTime =
                if (callerData.remainingTime < 2L) 0L else callerData.remainingTime
        val newData = mapOf<String, Any>(
                FireStoreConst.getRemainingTimeKey() to remainingTime
        )
        // remaining_time is stored as a nested map keyed by FireStoreConst.getRemainingTimeKey();
        // success and failure both go on to validation.
        val data = FireStoreUpdateData(
                databaseName = "video_chat",
                schemaName = documentName,
                callback = object : CloudStorageCallback {
                    override fun onComplete(result: Any?) =
                            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.SUCCESS_WRITE_END_VIDEO_CHAT)

                    override fun onError(error: Exception?) =
                            this@VideoChatCallerViewModel.dispatch(CallerBusinessLogicState.FAILURE_WRITE_END_VIDEO_CHAT)
                },
                data = hashMapOf<String, Any>(
                        "channel_id" to "",
                        "remaining_time" to newData
                )
        )
        cloudStorageManager.update(data)
    }

    private fun successWriteEndVideoChat(data: Data?) = dispatch(CallerBusinessLogicState.VALIDATE_END_VIDEO_CHAT)

    private fun failureWriteEndVideoChat(data: Data?) = dispatch(CallerBusinessLogicState.VALIDATE_END_VIDEO_CHAT)

    /**
     * Chooses the next step from endResult: a waiting timeout is logged as TIMEOUT and shows a
     * dialog, a cancel is logged as CANCEL and posted at once, and any other outcome keeps the
     * callResult set so far.
     */
    internal fun validateEndVideoChat(data: Data?) {
        when {
            this.endResult == EndResult.TIMEOUT_WAITING -> {
                resultRequest?.callResult = CallResultType.TIMEOUT.value
                dispatch(CallerBusinessLogicState.NEEDS_TIMEOUT_WAITING_DIALOG)
            }
            this.endResult == EndResult.CANCEL -> {
                resultRequest?.callResult = CallResultType.CANCEL.value
                dispatch(CallerBusinessLogicState.POST_LOGS)
            }
            // The talking-timeout dialog's tap action maps to requestPostLogs, so logs are posted
            // after the user dismisses it.
            this.endResult == EndResult.TIMEOUT_TALKING -> {
                dispatch(CallerBusinessLogicState.NEEDS_TIMEOUT_TALKING_DIALOG)
            }
            else -> dispatch(CallerBusinessLogicState.POST_LOGS)
        }
    }

    internal fun needsTimeoutWaitingDialog(data: Data?) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(CallerScreenState.DISPLAY_TIMEOUT_WAITING_DIALOG)
    }

    internal fun needsTimeoutTalkingDialog(data: Data?) {
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(CallerScreenState.DISPLAY_TIMEOUT_TALKING_DIALOG)
    }

    /**
     * resultRequest is null only if setup never ran, and then the screen finishes without posting;
     * otherwise talkTime is hang-up minus answer, so answering at 1000 and hanging up at 1180
     * gives 180 seconds.
     */
    internal fun postLogs(data: Data?) {
        if (resultRequest == null) {
            dispatch(CallerBusinessLogicState.FINISH)
        } else {
            val isEncrypt =
                    GlobalState.EncryptSwitch.isEncrypted("message/video/result")
            resultRequest?.answerTimestamp?.toLong()?.let {
                val now = unixTime
                resultRequest?.hangupTimestamp = now
                resultRequest?.talkTime = now - it
            }
            // The left branch of the either is the ApiError and goes to the failure handler; both
            // outcomes end in FINISH.
            videoChatProvider.result(isEncrypt, resultRequest!!) { result ->
                result.either(this::postLogsFailureResult, this::postLogsSuccessResult)
            }
        }
    }

    internal fun successPostLogs(data: Data?) {
        dispatch(CallerBusinessLogicState.FINISH)
    }

    internal fun failurePostLogs(data: Data?) {
        dispatch(CallerBusinessLogicState.FINISH)
    }

    /**
     * Final step: releases the video SDK, clears the global user state, and moves the screen to
     * its FINISH transition.
     */
    internal fun finish(data: Data?) {
        videoChatManager.destroy()
        VideoChatState.userState = VideoChatState.UserState.NONE
        dispatch(CallerBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(VideoChatCallerTransitionState.FINISH)
    }

    // MARK: - 🍏 Private

    private fun postLogsSuccessResult(result: Unit?) {
        dispatch(CallerBusinessLogicState.SUCCESS_POST_LOGS)
    }

    private fun postLogsFailureResult(error: ApiError) {
        dispatch(CallerBusinessLogicState.FAILURE_POST_LOGS)
    }

    /**
     * Current time in whole seconds, used for the call, answer and hang-up timestamps.
     */
    private val unixTime: Long
        get() = System.currentTimeMillis() / 1000

}
