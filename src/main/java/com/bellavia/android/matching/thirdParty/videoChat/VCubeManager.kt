/*
 * Wraps an Agora RtcEngine behind the VideoChatManager interface. setup must run first: it stores
 * the two view containers, creates the engine with a handler that turns engine events into
 * SubscribeState values posted to the UI thread, and enables video. connect then joins a channel
 * as a broadcaster, while the display and mute methods attach or remove SurfaceViews in the
 * containers. The lifecycle observer registered at construction leaves the channel on stop and
 * destroys the engine on destroy.
 */
package com.bellavia.android.matching.thirdParty.videoChat

import android.app.Activity
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.bellavia.android.matching.util.PrefUtils
import com.omiai_jp.R
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas

class VCubeManager(private val activity: Activity, lifecycle: Lifecycle) :
    VideoChatManager {
    /**
     * Null until setup succeeds and again after destroy, and every engine call goes through ?., so
     * calls made while it is null do nothing.
     */
    private var rtcEngine: RtcEngine? = null

    private var localStreamContainer: FrameLayout? = null
    private var remoteStreamContainer: FrameLayout? = null
    /**
     * Read from preferences once, on first use, and converted with toInt() for both the local
     * canvas and joinChannel, so the same id is used for video and channel membership.
     */
    private val uid by lazy {
        PrefUtils.getUserId(activity)
    }

    /**
     * Registered in init so lifecycle events reach this manager, though only onStop and onDestroy
     * do any work.
     */
    init {
        lifecycle.addObserver(
            VideoChatLifecycleObserver(
                create = this::onCreate,
                start = this::onStart,
                resume = this::onResume,
                pause = this::onPause,
                stop = this::onStop,
                destroy = this::onDestroy
            )
        )
    }

    /**
     * The containers are stored before the engine is created, so they stay set even if creation
     * fails. A null entity leaves both containers null, and the later addView calls are then
     * skipped.
     */
    override fun setup(entity: VideoChatEntity?, callback: (Any?) -> Unit) {
        localStreamContainer = entity?.localStreamContainer
        remoteStreamContainer = entity?.remoteStreamContainer
        try {
            val eventHandler = object : IRtcEngineEventHandler() {
                override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {

                }

                override fun onUserJoined(uid: Int, elapsed: Int) {
                    // Each engine event is posted with runOnUiThread so the callback can touch
                    // views.
                    activity.runOnUiThread {
                        callback(SubscribeState.Online(elapsed))
                    }
                }

                override fun onUserOffline(uid: Int, reason: Int) {
                    activity.runOnUiThread {
                        callback(SubscribeState.Offline)
                    }
                }

                override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
                    activity.runOnUiThread {
                        callback(SubscribeState.OnFirstVideo(uid, elapsed))
                    }
                }

                override fun onUserMuteVideo(uid: Int, muted: Boolean) {
                    activity.runOnUiThread {
                        // A muted value of true maps to OffVideo and false maps to OnVideo, and
                        // both carry the remote uid.
                        if (muted) {
                            callback(SubscribeState.OffVideo(uid))
                        } else {
                            callback(SubscribeState.OnVideo(uid))
                        }
                    }
                }

                // Notify when the local video stream has stopped.
                override fun onLocalVideoStateChanged(
                    source: Constants.VideoSourceType?,
                    state: Int,
                    error: Int
                ) {
                    super.onLocalVideoStateChanged(source, state, error)
                    // Only the stopped state is reported, and all other local video states and
                    // error codes are ignored.
                    if (state == Constants.LOCAL_VIDEO_STREAM_STATE_STOPPED) {
                        activity.runOnUiThread {
                            callback(SubscribeState.LocalOffline)
                        }
                    }
                }

                override fun onError(err: Int) {
                    super.onError(err)
                }
            }

            val config = RtcEngineConfig()
            config.mContext = activity
            config.mAppId = activity.getString(R.string.agora_app_id)
            config.mEventHandler = eventHandler
            rtcEngine = RtcEngine.create(config)
            rtcEngine?.enableVideo()
            // Done is delivered directly on the calling thread, unlike the engine events, which
            // are posted to the UI thread.
            callback.invoke(SubscribeState.Done)
        } catch (e: Exception) {
            // Any exception during creation is reported as Error, and rtcEngine stays null if
            // create itself threw.
            callback.invoke(SubscribeState.Error(e))
        }

    }

    override fun displayLocalStream(o: Any?) {

        // A container that already has a child counts as showing the stream, so repeated calls
        // never add a second SurfaceView.
        if (localStreamContainer != null && localStreamContainer!!.childCount >= 1) return

        val surfaceView = SurfaceView(activity)

        localStreamContainer?.addView(surfaceView)
        // Hidden render mode fills the view and crops the video where the aspect ratios differ.
        rtcEngine?.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid.toInt()))
    }

    private fun removeLocalStream(o: Any?) {
        localStreamContainer?.removeAllViews()
    }

    fun displayRemoteStream(o: Any?) {
        // The argument must be the remote Int uid, as carried by OnFirstVideo or OnVideo, or the
        // cast throws. This local value shadows the user's own uid property.
        val uid = o as Int
        if (remoteStreamContainer != null && remoteStreamContainer!!.childCount >= 1) return
        val surfaceView = SurfaceView(activity)
        // Marks the remote surface as a media overlay so that it is layered above other
        // SurfaceViews in the window.
        surfaceView.setZOrderMediaOverlay(true)
        remoteStreamContainer?.addView(surfaceView)
        rtcEngine?.setupRemoteVideo(
            VideoCanvas(
                surfaceView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid
            )
        )
    }

    private fun removeRemoteStream(o: Any?) {
        remoteStreamContainer?.removeAllViews()
    }

    override fun connect(o: Any?) {
        // The pair goes to joinChannel in order, so first is taken as the token and second as the
        // channel id. Only the Pair type is checked here, not its element types.
        o as Pair<String, String>
        val channelOption = ChannelMediaOptions()
        // The communication profile with the broadcaster role lets this user both send and receive
        // audio and video.
        channelOption.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION
        channelOption.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        rtcEngine?.joinChannel(o.first, o.second, uid.toInt(), channelOption)
    }

    override fun disconnect(o: Any?) {
        rtcEngine?.leaveChannel()
    }

    override fun switchMuteLocalAudio(o: Any?) {
        o as Boolean
        rtcEngine?.muteLocalAudioStream(o)
    }

    override fun switchMuteLocalVideo(o: Any?) {
        o as Boolean
        rtcEngine?.muteLocalVideoStream(o)
        // Muting also removes the local preview view, and unmuting re-adds it through
        // displayLocalStream, whose child check prevents duplicates.
        if (o) removeLocalStream(null) else displayLocalStream(null)
    }

    override fun switchMuteRemoteVideo(o: Any?) {
        // Expects Pair(remote uid as Int, muted as Boolean). For example, Pair(42, true) mutes uid
        // 42 and empties the remote container, while Pair(42, false) unmutes it and attaches a
        // view that renders uid 42.
        o as Pair<*, *>
        rtcEngine?.muteRemoteVideoStream(o.first as Int, o.second as Boolean)
        if (o.second as Boolean) removeRemoteStream(null) else displayRemoteStream(o.first)
    }

    override fun destroy() {
        // The engine is destroyed through the static RtcEngine.destroy and the reference is
        // cleared, so later calls do nothing until setup runs again.
        RtcEngine.destroy()
        rtcEngine = null
    }

    fun onCreate() {

    }

    fun onStart() {

    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun onStop() {
        // Stopping leaves the channel but keeps the engine alive until onDestroy.
        disconnect(null)
    }

    fun onDestroy() {
        destroy()
    }
}
