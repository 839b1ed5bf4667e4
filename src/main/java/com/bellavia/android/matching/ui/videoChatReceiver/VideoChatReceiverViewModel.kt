/*
 * Drives the incoming video-call screen as a state machine. UI actions in actionLogicMap become
 * business-logic states, and each state in businessLogicMap runs one step and dispatches the next.
 * Accepting a call passes through the manner dialog, a camera and microphone permission check, and
 * a Firestore read confirming that the call still has a channel_id. It then sets up video chat,
 * fetches a token, starts the local stream and connects. Rejecting or cancelling goes straight to
 * clearing channel_id and finishing. Video-chat SDK events enter through subscribeStateMap, and
 * the global VideoChatState.userState plus the endResult field decide whether clearing channel_id
 * starts the talk timer and whether ending shows the timeout dialog.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageCallback
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageManager
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreConst
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreReadData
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
import com.bellavia.android.matching.util.PermissionUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider
import com.bellavia.spmodel.util.KtAppDateUtils
import entity.message.video.AccessTokenEntity

/**
 * One incoming call. The internal fields documentName, channelID and the initial* values must be
 * set before ON_INITIAL is sent, because initialize, checkIsCanceled, getToken, localConnect,
 * deleteChannelID and writeEndVideoChat read them directly instead of taking them from the
 * dispatched data.
 */
class VideoChatReceiverViewModel(
    application: Application,
    private val videoChatManager: VideoChatManager,
    private val cloudStorageManager: CloudStorageManager,
    private val videoChatProvider: VideoChatProvider
) : BaseViewModel(application) {

    private val transitionStateList: List<TransitionState> =
        VideoChatReceiverTransitionState.values().asList()

    /**
     * Only one screen property exists, keyed by the id of the first ReceiverScreenState entry. The
     * receiverData getter, requestCheckOsPermission and writeEndVideoChat all read it back with
     * that same key, so the key must stay on the first enum entry.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        ReceiverScreenState.values().first().id to MutableLiveData(
            // 初期画面の状態を設定
            ReceiverProperty(ReceiverScreenState.NONE, ReceiverData())
        )
    )

    /**
     * One timer per view model. startTalkingTimer starts it; disconnect and timeoutTalking stop
     * it.
     */
    private val countDownTimer = KtCountDownTimer()
    /**
     * Set to TIMEOUT_TALKING by timeoutTalking, or by a remote Offline with under 2 seconds left.
     * validateEndVideoChat then shows the timeout dialog instead of finishing, and the
     * LocalOffline handler stops dispatching LOCAL_DISCONNECT. Nothing in this class sets it back
     * to NONE.
     */
    private var endResult: EndResult = EndResult.NONE

    /**
     * SDK elapsed value recorded when the other user comes online. OnFirstVideo subtracts it from
     * its own elapsed value to decide whether to show the balloon.
     */
    private var oppositeUserJoinedElapsed: Int = 0

    /**
     * Name of the document in the video_chat database. It is read to check for cancellation, has
     * its channel_id cleared, and receives the remaining_time record.
     */
    internal var documentName: String = ""
    /**
     * Sent in the token request, and again to connect together with the fetched token.
     */
    internal var channelID: String = ""
    internal var oppositeUserID: String = ""
    /**
     * initialize treats this as seconds and multiplies it by 1000 before formatting; for example,
     * 90 is formatted from 90000 ms.
     */
    internal var initialRemainingTime: Long = 0L
    internal var initialOppositeNickName: String = ""
    internal var initialOppositeImageURL: String = ""

    /**
     * No actions or screen states are tagged for events or advertisements on this screen.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Most request functions forward the incoming data. Reject, disconnect, finish and the
     * canceled-dialog OK dispatch without data, and the manner-dialog tap uses the current screen
     * property instead. A permission grant resumes at CHECK_IS_CANCELED without rechecking
     * permissions. Both the timeout-dialog tap and ON_FINISH end in finish.
     */
    override val actionLogicMap: Map<Action, (data: Data) -> Unit> = mapOf(
        ReceiverAction.ON_INITIAL to ::requestInitial,
        ReceiverAction.ON_CHECK_VIDEO_ON to ::requestCheckVideoOn,
        ReceiverAction.ON_TAPPED_REJECT to ::requestReject,
        ReceiverAction.ON_TAPPED_ACCEPT to ::requestAccept,
        ReceiverAction.ON_TAPPED_MANNER_DIALOG to ::requestCheckOsPermission,
        ReceiverAction.ON_OS_PERMISSION_GRANTED to ::requestCheckIsCanceled,
        ReceiverAction.ON_OS_PERMISSION_DENIAL to ::requestDisplayPermissionDialog,
        ReceiverAction.ON_TAPPED_OK_IN_CANCELED_DIALOG to ::requestOkInCanceledDialog,
        ReceiverAction.ON_TAPPED_MUTE_AUDIO to ::requestSwitchMuteAudio,
        ReceiverAction.ON_TAPPED_MUTE_VIDEO to ::requestSwitchMuteVideo,
        ReceiverAction.ON_TAPPED_DISCONNECT to ::requestDisconnect,
        ReceiverAction.ON_TAPPED_TIMEOUT_TALKING_DIALOG to ::requestFinish,
        ReceiverAction.ON_FINISH to ::requestFinish
    )

    /**
     * Each state runs one step, and LOCAL_DISCONNECT and REMOTE_DISCONNECT share disconnect.
     * USER_ACTION_WAITING has no entry here; steps dispatch it when they hand control back to the
     * user or the SDK before changing the screen.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data) -> Unit> = mapOf(
        ReceiverBusinessLogicState.INITIALIZE to ::initialize,
        ReceiverBusinessLogicState.CHECK_VIDEO_ON to ::checkVideoOn,
        ReceiverBusinessLogicState.REJECT to ::reject,
        ReceiverBusinessLogicState.ACCEPT to ::accept,
        ReceiverBusinessLogicState.VALIDATE_DISPLAY_MANNER_DIALOG to ::validateDisplayMannerDialog,
        ReceiverBusinessLogicState.NEEDS_MANNER_DIALOG to ::needsMannerDialog,
        ReceiverBusinessLogicState.CHECK_OS_PERMISSION to ::checkOsPermission,
        ReceiverBusinessLogicState.NEEDS_OS_PERMISSION to ::needsOsPermission,
        ReceiverBusinessLogicState.NEEDS_PERMISSION_DIALOG to ::displayPermissionDialog,
        ReceiverBusinessLogicState.CHECK_IS_CANCELED to ::checkIsCanceled,
        ReceiverBusinessLogicState.SUCCESS_CHECK_IS_CANCELED to ::successCheckIsCanceled,
        ReceiverBusinessLogicState.FAILURE_CHECK_IS_CANCELED to ::failureCheckIsCanceled,
        ReceiverBusinessLogicState.NEEDS_DISPLAY_CANCELED_DIALOG to ::needsDisplayCanceledDialog,
        ReceiverBusinessLogicState.TAPPED_OK_IN_CANCELED_DIALOG to ::canceled,
        ReceiverBusinessLogicState.READY_VIDEO_CHAT to ::setup,
        ReceiverBusinessLogicState.GET_TOKEN to ::getToken,
        ReceiverBusinessLogicState.SUCCESS_GET_TOKEN to ::successGetToken,
        ReceiverBusinessLogicState.FAILURE_GET_TOKEN to ::failureGetToken,
        ReceiverBusinessLogicState.START_LOCAL_STREAM to ::startLocalStream,
        ReceiverBusinessLogicState.LOCAL_CONNECT to ::localConnect,
        ReceiverBusinessLogicState.DELETE_CHANNEL_ID to ::deleteChannelID,
        ReceiverBusinessLogicState.SUCCESS_DELETE_CHANNEL_ID to ::successDeleteChannelID,
        ReceiverBusinessLogicState.FAILURE_DELETE_CHANNEL_ID to ::failureDeleteChannelID,
        ReceiverBusinessLogicState.START_TALKING_TIMER to ::startTalkingTimer,
        ReceiverBusinessLogicState.REMOTE_CONNECT to ::remoteConnect,
        ReceiverBusinessLogicState.NEEDS_BALLOON to ::needsBalloon,
        ReceiverBusinessLogicState.SWITCH_MUTE_LOCAL_AUDIO to ::switchMuteLocalAudio,
        ReceiverBusinessLogicState.SWITCH_MUTE_LOCAL_VIDEO to ::switchMuteLocalVideo,
        ReceiverBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO to ::switchMuteRemoteVideo,
        ReceiverBusinessLogicState.LOCAL_DISCONNECT to ::disconnect,
        ReceiverBusinessLogicState.REMOTE_DISCONNECT to ::disconnect,
        ReceiverBusinessLogicState.TIMEOUT_TALKING to ::timeoutTalking,
        ReceiverBusinessLogicState.WRITE_END_VIDEO_CHAT to ::writeEndVideoChat,
        ReceiverBusinessLogicState.SUCCESS_WRITE_END_VIDEO_CHAT to ::successWriteEndVideoChat,
        ReceiverBusinessLogicState.FAILURE_WRITE_END_VIDEO_CHAT to ::failureWriteEndVideoChat,
        ReceiverBusinessLogicState.VALIDATE_END_VIDEO_CHAT to ::validateEndVideoChat,
        ReceiverBusinessLogicState.NEEDS_TIMEOUT_TALKING_DIALOG to ::needsTimeoutTalkingDialog,
        ReceiverBusinessLogicState.FINISH to ::finish
    )

    /**
     * Starts at NONE under the id of the first ReceiverBusinessLogicState entry.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        ReceiverBusinessLogicState.values().first().id to ReceiverBusinessLogicState.NONE
    )

    // VideoChatの購読状態(クラス名)ごとの処理
    private val subscribeStateMap: Map<String, (state: Any?, receiverData: ReceiverData) -> Unit> =
        mapOf(
            SubscribeState.Done::class.java.simpleName to { _, receiverData ->
                // VideoChatのトークン取得
                dispatch(
                    ReceiverBusinessLogicState.GET_TOKEN,
                    receiverData
                )
            },
            SubscribeState.Error::class.java.simpleName to { _, _ ->
                dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)
            },
            SubscribeState.Online::class.java.simpleName to { state, _ ->
                state as SubscribeState.Online
                // Stored for the later OnFirstVideo comparison.
                oppositeUserJoinedElapsed = state.elapsed

                dispatch(ReceiverBusinessLogicState.REMOTE_CONNECT)
            },
            SubscribeState.Offline::class.java.simpleName to { _, _ ->
                if (receiverData.remainingTime < 2) {
                    // The second lambda argument is ignored here, so receiverData means the class
                    // property. With under 2 seconds left (for example 1), the other user leaving
                    // is counted as a timeout, and the end flow shows the timeout dialog.
                    endResult = EndResult.TIMEOUT_TALKING
                }

                // Handled by the same disconnect step as a local hang-up.
                dispatch(ReceiverBusinessLogicState.REMOTE_DISCONNECT)
            },
            SubscribeState.OnFirstVideo::class.java.simpleName to { it, receiverData ->
                it as SubscribeState.OnFirstVideo

                // 接続時のバルーン　参加時間の差が約2秒以内かつ自分がVideoOFFの場合表示
                if ((it.elapsed - oppositeUserJoinedElapsed < 2000) && !this.receiverData.isVideoOn) {
                    // Example: the other user came online at elapsed 4000 and the first frame
                    // arrives at 5300. The difference of 1300 is under 2000, so if the local
                    // camera is off the balloon is shown. The video-on flag comes from the current
                    // property, not from the lambda argument.
                    dispatch(ReceiverBusinessLogicState.NEEDS_BALLOON)
                }

                // The cast assumes a VCube entity; any other entity type throws here.
                val videoChatEntity =
                    receiverData.videoChatEntity as VideoChatEntity.VCubeEntity
                // Records whose stream has started and marks remote video as unmuted; the mute
                // step then publishes the data and applies it to the SDK.
                val copiedEntity = videoChatEntity.copy(
                    oppositeUID = it.uid,
                    remoteVideoMuteOn = false,
                )

                dispatch(
                    ReceiverBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO,
                    receiverData.copy(videoChatEntity = copiedEntity)
                )
            },
            SubscribeState.OnVideo::class.java.simpleName to { it, receiverData ->
                val videoChatEntity =
                    receiverData.videoChatEntity as VideoChatEntity.VCubeEntity
                // Same handling as the first-video case, without the balloon check.
                val copiedEntity = videoChatEntity.copy(
                    oppositeUID = (it as SubscribeState.OnVideo).uid,
                    remoteVideoMuteOn = false,
                )

                dispatch(
                    ReceiverBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO,
                    receiverData.copy(videoChatEntity = copiedEntity)
                )
            },
            SubscribeState.OffVideo::class.java.simpleName to { it, receiverData ->
                val videoChatEntity =
                    receiverData.videoChatEntity as VideoChatEntity.VCubeEntity
                // Marks the reported user's remote video as muted so the mute step hides it.
                val copiedEntity = videoChatEntity.copy(
                    oppositeUID = (it as SubscribeState.OffVideo).uid,
                    remoteVideoMuteOn = true,
                )

                dispatch(
                    ReceiverBusinessLogicState.SWITCH_MUTE_REMOTE_VIDEO,
                    receiverData.copy(videoChatEntity = copiedEntity)
                )
            },
            SubscribeState.LocalOffline::class.java.simpleName to { _, _ ->
                if (endResult != EndResult.TIMEOUT_TALKING && VideoChatState.userState != VideoChatState.UserState.NONE) {
                    // This is skipped after a timeout because timeoutTalking already stopped the
                    // timer and wrote the end record. It is also skipped once disconnect or finish
                    // has reset userState to NONE. Without the check, the LocalOffline raised by
                    // our own disconnect would run the end sequence a second time.
                    dispatch(ReceiverBusinessLogicState.LOCAL_DISCONNECT)
                }
            }
        )

    /**
     * 現在のReceiverDataを取得する。
     */
    val receiverData: ReceiverData
        get() = (propertyMap[ReceiverScreenState.values().first().id]?.value?.data as ReceiverData)

    /**
     * 着信Activityにて、初期データ設定と画面遷移を行う。
     *
     * @param data ReceiverData
     */
    private fun requestInitial(data: Data?) {
        dispatch(ReceiverBusinessLogicState.INITIALIZE, data)
    }

    /**
     * VideoChat開始時にVideoの(ON/OFF)をチェックする
     *
     * @param data ReceiverData
     */
    private fun requestCheckVideoOn(data: Data?) {
        dispatch(ReceiverBusinessLogicState.CHECK_VIDEO_ON, data)
    }

    /**
     * 拒否ボタンが押されたときの処理を呼び出す
     *
     * @param data ReceiverData
     */
    private fun requestReject(data: Data?) {
        // The data is dropped; deleteChannelID relies only on documentName.
        dispatch(ReceiverBusinessLogicState.REJECT)
    }

    /**
     * 受話ボタンが押されたときの処理を呼び出す
     *
     * @param data ReceiverData
     */
    private fun requestAccept(data: Data?) {
        dispatch(ReceiverBusinessLogicState.ACCEPT, data)
    }

    /**
     * Permissionの確認を行う
     * ReceiverDataは最新のものを使用する
     *
     * @param data ReceiverData
     */
    private fun requestCheckOsPermission(data: Data?) {
        // Uses the latest screen property rather than the data passed with the tap, so later steps
        // such as setup and localConnect work from what the screen currently holds.
        val receiverProperty =
            propertyMap[ReceiverScreenState.values().first().id]?.value as ReceiverProperty

        dispatch(ReceiverBusinessLogicState.CHECK_OS_PERMISSION, receiverProperty.data)
    }

    private fun requestOkInCanceledDialog(data: Data?) {
        dispatch(ReceiverBusinessLogicState.TAPPED_OK_IN_CANCELED_DIALOG)
    }

    /**
     * Reached after the OS grants permission; permissions are not checked again.
     */
    private fun requestCheckIsCanceled(data: Data?) {
        dispatch(ReceiverBusinessLogicState.CHECK_IS_CANCELED, data)
    }

    private fun requestDisplayPermissionDialog(data: Data?) {
        dispatch(ReceiverBusinessLogicState.NEEDS_PERMISSION_DIALOG, data)
    }

    private fun requestSwitchMuteAudio(data: Data?) {
        dispatch(ReceiverBusinessLogicState.SWITCH_MUTE_LOCAL_AUDIO, data)
    }

    private fun requestSwitchMuteVideo(data: Data?) {
        dispatch(ReceiverBusinessLogicState.SWITCH_MUTE_LOCAL_VIDEO, data)
    }

    private fun requestDisconnect(data: Data?) {
        dispatch(ReceiverBusinessLogicState.LOCAL_DISCONNECT)
    }

    private fun requestFinish(data: Data?) {
        dispatch(ReceiverBusinessLogicState.FINISH)
    }

    /**
     * 画面の初期化
     * ReceiverDataにはVideoChat開始に必要なデータ等がすでに設定されている。
     * 画面にオブジェクトを反映する。
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun initialize(data: Data?) {
        // The waiting state is dispatched before each screen change that waits for the user.
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // Overlays the other user's name, image and remaining time from the internal fields onto
        // the passed data. For example, initialRemainingTime 300 produces remainingTimeText
        // formatted from 300000 ms.
        changeScreenState(
            ReceiverScreenState.INITIALIZED,
            (data as ReceiverData).copy(
                oppositeNickName = initialOppositeNickName,
                oppositeImageURL = initialOppositeImageURL,
                remainingTime = initialRemainingTime,
                remainingTimeText = KtAppDateUtils.getTimeStringWithColon(initialRemainingTime * 1000)
            )
        )
    }

    /**
     * VideoChat開始時にVideoのON/OFF状態を確認する
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun checkVideoOn(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // なにもしないで画面を出す
        changeScreenState(ReceiverScreenState.SWITCH_VIDEO_ON, data)
    }

    /**
     * 拒否ボタンを押された場合の処理
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun reject(data: Data?) {
        dispatch(ReceiverBusinessLogicState.DELETE_CHANNEL_ID)
    }

    /**
     * 受話ボタンを押された場合の処理
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun accept(data: Data?) {
        dispatch(ReceiverBusinessLogicState.VALIDATE_DISPLAY_MANNER_DIALOG, data)
    }

    /**
     * マナー動画ダイアログの表示要否を確認する
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun validateDisplayMannerDialog(data: Data?) {
        // なにもしないで表示する
        dispatch(ReceiverBusinessLogicState.NEEDS_MANNER_DIALOG, data)
    }

    /**
     * マナー動画ダイアログ表示処理
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun needsMannerDialog(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(ReceiverScreenState.DISPLAY_MANNER_DIALOG, data)
    }

    /**
     * Permissionの確認を行う
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    internal fun checkOsPermission(data: Data?) {
        // Camera and record-audio permissions must both be granted. If either is missing the OS
        // request is shown, and a later grant resumes at CHECK_IS_CANCELED.
        if (PermissionUtils.isCameraGranted(getApplication<Application>()) && PermissionUtils.isRecordAudioGranted(
                getApplication<Application>()
            )
        ) {
            dispatch(ReceiverBusinessLogicState.CHECK_IS_CANCELED, data)
        } else {
            dispatch(ReceiverBusinessLogicState.NEEDS_OS_PERMISSION, data)
        }
    }

    /**
     * OSのPermission要求を行う
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    internal fun needsOsPermission(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(ReceiverScreenState.REQUEST_OS_PERMISSION, data)
    }

    /**
     * Permissionが許可されていない場合にダイアログを表示する
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    internal fun displayPermissionDialog(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(ReceiverScreenState.DISPLAY_PERMISSION_DIALOG, data)
    }

    /**
     * 通話がキャンセルされたかどうか確認する
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun checkIsCanceled(data: Data?) {
        // Captured so the asynchronous callback can copy the Firestore fields into it.
        val receiverData = data as ReceiverData
        val callback = object : CloudStorageCallback {
            override fun onComplete(result: Any?) {
                // A null result is handled like a read error; both lead to the canceled dialog.
                if (result == null) {
                    dispatch(ReceiverBusinessLogicState.FAILURE_CHECK_IS_CANCELED)
                } else {
                    // The result is cast to a field map, whose channel_id successCheckIsCanceled
                    // then inspects.
                    dispatch(
                        ReceiverBusinessLogicState.SUCCESS_CHECK_IS_CANCELED,
                        receiverData.copy(fireStoreReadData = result as Map<String, Any>)
                    )
                }
            }

            override fun onError(e: Exception?) {
                dispatch(ReceiverBusinessLogicState.FAILURE_CHECK_IS_CANCELED)
            }
        }

        // Reads the document named by documentName in the video_chat database.
        val fireStoreReadData = FireStoreReadData(
            databaseName = "video_chat",
            schemaName = documentName,
            callback = callback
        )
        cloudStorageManager.read(fireStoreReadData)
    }

    /**
     * channel_idが空の場合(=通話がキャンセルされた場合)、専用の画面に遷移する
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun successCheckIsCanceled(data: Data?) {
        // A null field map is treated as a cancelled call.
        if ((data as ReceiverData).fireStoreReadData == null) {
            // データがNullの場合
            dispatch(ReceiverBusinessLogicState.NEEDS_DISPLAY_CANCELED_DIALOG)

            return
        }

        val readData = data.fireStoreReadData!!
        // A missing key gives null; a present key is cast to String.
        val channelID =
            if (readData["channel_id"] == null) null else readData["channel_id"] as String

        // A null or an empty channel_id both count as cancelled, because deleteChannelID clears
        // the field by writing an empty string. For example, channel_id "" leads to the canceled
        // dialog.
        if (!channelID.isNullOrEmpty()) {
            // "channel_id"が取得出来た場合
            dispatch(ReceiverBusinessLogicState.READY_VIDEO_CHAT, data)

            return
        } else {
            // "channel_id"が取得できなかった場合
            dispatch(ReceiverBusinessLogicState.NEEDS_DISPLAY_CANCELED_DIALOG)

            return
        }
    }

    /**
     * キャンセルされた場合と同じく処理する
     *
     * @param data
     */
    private fun failureCheckIsCanceled(data: Data?) {
        // The user sees any failed read as a cancellation.
        dispatch(ReceiverBusinessLogicState.NEEDS_DISPLAY_CANCELED_DIALOG)
    }

    /**
     * 「通話がキャンセルされた」ダイアログの表示
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun needsDisplayCanceledDialog(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)
        // Changes the screen without passing data.
        changeScreenState(ReceiverScreenState.DISPLAY_CANCELED_DIALOG)
    }

    /**
     * 「通話がキャンセルされた」ダイアログのOKボタンをタップしたときの処理
     * 呼び出し元：ViewModel
     *
     * @param data ReceiverData
     */
    private fun canceled(data: Data?) {
        // Clears channel_id even though the call never started. With no call in progress, the
        // delete handlers dispatch FINISH.
        dispatch(ReceiverBusinessLogicState.DELETE_CHANNEL_ID)
    }

    /**
     * VideoChatの準備として必要な情報を設定する。
     * そして、購読を開始する。
     *
     * @param data ReceiverData
     */
    private fun setup(data: Data?) {
        // Registers the SDK subscription. Each emitted state is looked up by its class simple name
        // and invoked with the screen data current at that moment, not the data passed to setup.
        // States with no entry in subscribeStateMap are ignored.
        videoChatManager.setup(
            (data as ReceiverData).videoChatEntity
        ) {
            subscribeStateMap[(it as SubscribeState).javaClass.simpleName]?.invoke(it, receiverData)
        }
    }

    /**
     * VideoChatの認証を行う。認証後、VideoChatのトークンが取得される。
     *
     * @param data ReceiverData
     */
    private fun getToken(data: Data?) {
        // The encryption flag is looked up by API path before the token request.
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("message/video/access_token")

        // Asynchronous. Both callbacks copy their result (the error or the token) into the data
        // that was passed to getToken.
        videoChatProvider.token(
            isEncrypted,
            VideoChatProvider.TokenRequest(
                channelID = channelID
            ),
            object : VideoChatProvider.TokenResponse {
                override fun onErrorResponse(error: ApiError) {
                    dispatch(
                        ReceiverBusinessLogicState.FAILURE_GET_TOKEN,
                        (data as ReceiverData).copy(
                            apiError = error
                        )
                    )
                }

                override fun onResponse(result: AccessTokenEntity) {
                    dispatch(
                        ReceiverBusinessLogicState.SUCCESS_GET_TOKEN,
                        (data as ReceiverData).copy(
                            token = result.token
                        )
                    )
                }
            }
        )
    }

    /**
     * VideoChatの認証成功時のLogic
     *
     * @param data ReceiverData
     */
    private fun successGetToken(data: Data?) {
        dispatch(ReceiverBusinessLogicState.START_LOCAL_STREAM, data)
    }

    /**
     * VideoChatの認証失敗時のLogic
     *
     * @param data ReceiverData
     */
    private fun failureGetToken(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(ReceiverScreenState.DISPLAY_FAILURE_GET_TOKEN_DIALOG, data)
    }

    /**
     * ローカルストリームの表示を開始するLogic
     *
     * @param data ReceiverData
     */
    private fun startLocalStream(data: Data?) {
        // Starts the local preview before connecting.
        videoChatManager.displayLocalStream(null)

        dispatch(ReceiverBusinessLogicState.LOCAL_CONNECT, data)
    }

    /**
     * ローカル接続を確立するLogic
     *
     * @param data ReceiverData
     */
    private fun localConnect(data: Data?) {
        // Must be set before DELETE_CHANNEL_ID, so that its success and failure handlers see
        // TALKING and start the talk timer instead of finishing. disconnect and finish set it back
        // to NONE.
        VideoChatState.userState = VideoChatState.UserState.TALKING

        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // Connects with the token from SUCCESS_GET_TOKEN and the stored channelID.
        videoChatManager.connect(
            Pair(
                (data as ReceiverData).token,
                channelID
            )
        )

        // channel_idを削除する
        dispatch(ReceiverBusinessLogicState.DELETE_CHANNEL_ID)

        // The mute flag is the inverse of the screen's video-on flag: video on means not muted.
        // remoteConnect applies it again once the other user is online.
        videoChatManager.switchMuteLocalVideo(!receiverData.isVideoOn)
    }

    /**
     * 選択肢の削除
     * [channel_id]のみ削除する
     *
     * @param data ReceiverData
     */
    private fun deleteChannelID(data: Data?) {
        // Writes an empty string rather than removing the field; successCheckIsCanceled treats an
        // empty value the same as a missing one.
        val map: HashMap<String, Any> = hashMapOf(
            "channel_id" to ""
        )

        val callback: CloudStorageCallback = object : CloudStorageCallback {
            override fun onComplete(result: Any?) {
                dispatch(ReceiverBusinessLogicState.SUCCESS_DELETE_CHANNEL_ID)
            }

            override fun onError(e: Exception?) {
                dispatch(ReceiverBusinessLogicState.FAILURE_DELETE_CHANNEL_ID)
            }
        }

        val fireStoreUpdateData = FireStoreUpdateData(
            databaseName = "video_chat",
            schemaName = documentName,
            callback = callback,
            data = map
        )

        cloudStorageManager.update(fireStoreUpdateData)
    }

    /**
     * 選択肢を削除に成功時
     *
     * @param data ReceiverData
     */
    private fun successDeleteChannelID(data: Data?) {
        // TALKING means this delete came from localConnect, so the talk timer starts. Otherwise
        // the delete came from reject or cancel, and the screen finishes.
        if (VideoChatState.userState == VideoChatState.UserState.TALKING) {
            dispatch(ReceiverBusinessLogicState.START_TALKING_TIMER)
        } else {
            dispatch(ReceiverBusinessLogicState.FINISH)
        }
    }

    /**
     * 選択肢の削除に失敗時
     *
     * @param data ReceiverData
     */
    private fun failureDeleteChannelID(data: Data?) {
        // A failed delete branches the same way as a successful one, so it never stops a call in
        // progress.
        if (VideoChatState.userState == VideoChatState.UserState.TALKING) {
            dispatch(ReceiverBusinessLogicState.START_TALKING_TIMER)
        } else {
            // 切断済みの場合
            dispatch(ReceiverBusinessLogicState.FINISH)
        }
    }

    /**
     * トークが開始したときのLogicを実行する。
     *
     * @param data ReceiverData
     */
    private fun startTalkingTimer(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // Ticks every 1000 and counts from the current remainingTime. Tick values are in
        // milliseconds: for example, 59000 becomes remainingTime 59 along with its colon-formatted
        // text.
        countDownTimer.startCount(
            1000,
            receiverData.remainingTime,
            {
                changeScreenState(
                    ReceiverScreenState.UPDATE_TALKING_TIMER,
                    receiverData.copy(
                        remainingTime = it / 1000,
                        remainingTimeText = KtAppDateUtils.getTimeStringWithColon(it)
                    )
                )
            },
            {
                // When the countdown expires, the call ends through timeoutTalking.
                dispatch(ReceiverBusinessLogicState.TIMEOUT_TALKING)
            }
        )
    }

    /**
     * リモート接続し、トーク画面に遷移するLogic
     *
     * @param data ReceiverData
     */
    private fun remoteConnect(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // Shown once the SDK reports the other user online.
        changeScreenState(ReceiverScreenState.DISPLAY_TALKING)

        // Reapplies the local video mute from the video-on flag now that both sides are connected.
        videoChatManager.switchMuteLocalVideo(!receiverData.isVideoOn)
    }

    /**
     * 接続時にバルーンが必要な場合に実行するLogic
     *
     * @param data ReceiverData
     */
    private fun needsBalloon(data: Data?) {
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // Changes the screen without passing data.
        changeScreenState(ReceiverScreenState.DISPLAY_BALLOON)
    }

    /**
     * ローカルストリームの音声ONマイク、OFFマイクを切り替えるLogic
     *
     * @param data ReceiverData
     */
    private fun switchMuteLocalAudio(data: Data?) {
        // The mute flag is read from the passed data, so the caller must send an entity that
        // already holds the new value.
        val videoChatEntity = (data as ReceiverData).videoChatEntity as VideoChatEntity.VCubeEntity

        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        videoChatManager.switchMuteLocalAudio(videoChatEntity.localAudioMuteOn)
    }

    /**
     * ローカルストリームの映像の表示・非表示を切り替えるLogic
     * 表示非表示でバルーン表示も変化する。
     *
     * @param data ReceiverData
     */
    private fun switchMuteLocalVideo(data: Data?) {
        // As with audio, the passed entity must already carry the new localVideoMuteOn value.
        val videoChatEntity = (data as ReceiverData).videoChatEntity as VideoChatEntity.VCubeEntity

        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // ここでデータ更新を行う
        changeScreenState(ReceiverScreenState.SWITCHED_LOCAL_MUTE_VIDEO, data)

        // Applied after the screen update, so the view and the SDK follow the same flag.
        videoChatManager.switchMuteLocalVideo(videoChatEntity.localVideoMuteOn)
    }

    /**
     * リモートストリームの映像の表示・非表示を切り替えるLogic
     *
     * @param data ReceiverData
     */
    private fun switchMuteRemoteVideo(data: Data?) {
        val videoChatEntity = (data as ReceiverData).videoChatEntity as VideoChatEntity.VCubeEntity

        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // ここでデータ更新を行う
        changeScreenState(ReceiverScreenState.SWITCHED_REMOTE_MUTE_VIDEO, data)

        // Sends the uid together with its mute flag, so the SDK updates that user's stream.
        videoChatManager.switchMuteRemoteVideo(
            Pair(
                videoChatEntity.oppositeUID,
                videoChatEntity.remoteVideoMuteOn
            )
        )
    }

    /**
     * 通話を切断するLogic
     *
     * @param data ReceiverData
     */
    private fun disconnect(data: Data?) {
        // endResult is left unchanged here, so a remote Offline flagged as a timeout still ends at
        // the timeout dialog.
        VideoChatState.userState = VideoChatState.UserState.NONE
        countDownTimer.stopCount()

        // The end record is requested before the SDK disconnect; either outcome of the write
        // continues to VALIDATE_END_VIDEO_CHAT.
        dispatch(ReceiverBusinessLogicState.WRITE_END_VIDEO_CHAT)

        videoChatManager.disconnect(null)
    }

    /**
     * トークタイムが終了した場合にトークを終了するLogic
     *
     * @param data ReceiverData
     */
    private fun timeoutTalking(data: Data?) {
        // Unlike disconnect, this leaves userState unchanged. Only endResult keeps the
        // LocalOffline handler from running the end sequence twice.
        endResult = EndResult.TIMEOUT_TALKING
        countDownTimer.stopCount()

        dispatch(ReceiverBusinessLogicState.WRITE_END_VIDEO_CHAT)

        videoChatManager.disconnect(null)
    }

    /**
     *
     * Firestoreにremaining_timeの記録を行う
     *
     * @param data ReceiverData
     */
    private fun writeEndVideoChat(data: Data?) {
        // Uses the remaining time last stored in the screen property, which each timer tick
        // replaces.
        val timeout =
            (propertyMap[ReceiverScreenState.values().first().id]?.value?.data as ReceiverData).remainingTime
        // Anything under 2 seconds is recorded as 0: 1 becomes 0, while 45 stays 45.
        val realizedTimeout = if (timeout < 2) {
            0L
        } else {
            timeout
        }

        // The value is nested under a key from FireStoreConst inside the remaining_time field.
        val timeoutData = mapOf(
            FireStoreConst.getRemainingTimeKey() to realizedTimeout
        )
        val map: HashMap<String, Any> = hashMapOf(
            "remaining_time" to timeoutData
        )

        // Both outcomes continue to VALIDATE_END_VIDEO_CHAT, so a failed write never blocks ending
        // the call.
        val callback: CloudStorageCallback = object : CloudStorageCallback {
            override fun onComplete(result: Any?) {
                dispatch(ReceiverBusinessLogicState.SUCCESS_WRITE_END_VIDEO_CHAT)
            }

            override fun onError(e: Exception?) {
                dispatch(ReceiverBusinessLogicState.FAILURE_WRITE_END_VIDEO_CHAT)
            }
        }

        val fireStoreUpdateData = FireStoreUpdateData(
            databaseName = "video_chat",
            schemaName = documentName,
            callback = callback,
            data = map
        )

        cloudStorageManager.update(fireStoreUpdateData)
    }

    /**
     * Firestoreにremaining_timeの記録成功時
     *
     * @param data ReceiverData
     */
    private fun successWriteEndVideoChat(data: Data?) {
        dispatch(ReceiverBusinessLogicState.VALIDATE_END_VIDEO_CHAT)
    }

    /**
     * Firestoreにremaining_timeの記録失敗時
     *
     * @param data ReceiverData
     */
    private fun failureWriteEndVideoChat(data: Data?) {
        // エラーだけど処理を進める
        dispatch(ReceiverBusinessLogicState.VALIDATE_END_VIDEO_CHAT)
    }

    /**
     * Firestoreへの書き込み後に通話終了を行うLogic
     *
     * @param data ReceiverData
     */
    private fun validateEndVideoChat(data: Data?) {
        // A timeout waits on the timeout dialog, whose tap then reaches finish; any other result
        // finishes immediately.
        if (endResult == EndResult.TIMEOUT_TALKING) {
            dispatch(ReceiverBusinessLogicState.NEEDS_TIMEOUT_TALKING_DIALOG)
        } else {
            dispatch(ReceiverBusinessLogicState.FINISH)
        }
    }

    /**
     * タイムアウト後のダイアログを表示するLogic
     *
     * @param data ReceiverData
     */
    private fun needsTimeoutTalkingDialog(data: Data?) {
        // Changes the screen without passing data.
        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(ReceiverScreenState.DISPLAY_TIMEOUT_TALKING_DIALOG)
    }

    /**
     * 該当画面のFragmentを終了させるLogic
     *
     * @param data ReceiverData
     */
    private fun finish(data: Data?) {
        // 後片付け
        videoChatManager.destroy()
        // Reset after destroy, so the LocalOffline handler no longer dispatches LOCAL_DISCONNECT.
        VideoChatState.userState = VideoChatState.UserState.NONE

        dispatch(ReceiverBusinessLogicState.USER_ACTION_WAITING)

        // Leaves the screen through a transition state rather than a screen state.
        changeScreenState(VideoChatReceiverTransitionState.FINISH)
    }
}
