/*
 * Stand-in for the Agora video SDK's Constants (io.agora.rtc2; its engine is native and cannot
 * load here, see RtcEngine): the values the app passes and reads.
 */
package io.agora.rtc2;

public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;

    public static final int LOCAL_VIDEO_STREAM_STATE_STOPPED = 0;
    public static final int LOCAL_VIDEO_STREAM_STATE_CAPTURING = 1;

    public static final int USER_OFFLINE_QUIT = 0;

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY,
    }
}
