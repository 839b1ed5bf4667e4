/*
 * Stand-in for the Agora video SDK's IRtcEngineEventHandler (see RtcEngine): the engine's events.
 * Every method does nothing unless overridden.
 */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
    }

    public void onError(int err) {
    }
}
