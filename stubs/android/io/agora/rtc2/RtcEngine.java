/*
 * Stand-in for the Agora video SDK's RtcEngine (io.agora.rtc2). The SDK's engine is native and
 * cannot load here, so this plain engine carries no media: it keeps channels in this process.
 * Joining a channel reports success, and every engine of the process already in that channel and
 * the joining one see each other join (onUserJoined and, when video is on and not muted,
 * onFirstRemoteVideoFrame); leaving, muting video and destroying are reported to the others in
 * the same way. Events arrive on the main thread, after the call that caused them.
 * create may be called more than once (a caller and a receiver in one process); the static
 * destroy releases the engine created last.
 */
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.agora.rtc2.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 480;

    /** channel name -> engines in it, in joining order */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** engines not yet destroyed, the last created last */
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IRtcEngineEventHandler handler;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private String channel;
    private int uid;
    private long joinedAt;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final Map<Integer, Boolean> remoteVideoMuted = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mEventHandler == null) {
            throw new IllegalArgumentException("context and event handler are required");
        }
        if (config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("app id is required");
        }
        RtcEngine engine = new RtcEngine(config.mEventHandler);
        ENGINES.add(engine);
        return engine;
    }

    /**
     * Releases the engine created last: it leaves its channel first.
     */
    public static synchronized void destroy() {
        if (ENGINES.isEmpty()) return;
        RtcEngine engine = ENGINES.remove(ENGINES.size() - 1);
        engine.leaveChannel();
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas != null) {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /**
     * Joins the channel as uid. Returns 0, or -17 when this engine is already in a channel.
     */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) return -17;
            if (channelId == null || channelId.isEmpty()) return -2;
            this.channel = channelId;
            this.uid = uid;
            this.joinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        final String joined = channelId;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(joined, RtcEngine.this.uid, elapsed());
            }
        });
        for (final RtcEngine other : others) {
            final int otherUid = other.uid;
            post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserJoined(RtcEngine.this.uid, other.elapsed());
                    handler.onUserJoined(otherUid, elapsed());
                    if (sendsVideo()) {
                        other.handler.onFirstRemoteVideoFrame(RtcEngine.this.uid, VIDEO_WIDTH, VIDEO_HEIGHT, other.elapsed());
                    }
                    if (other.sendsVideo()) {
                        handler.onFirstRemoteVideoFrame(otherUid, VIDEO_WIDTH, VIDEO_HEIGHT, elapsed());
                    }
                }
            });
        }
        return 0;
    }

    /**
     * Leaves the channel; the others in it see this uid go offline.
     */
    public int leaveChannel() {
        final List<RtcEngine> others;
        final int leavingUid;
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            others = new ArrayList<>();
            if (members != null) {
                members.remove(this);
                others.addAll(members);
                if (members.isEmpty()) CHANNELS.remove(channel);
            }
            leavingUid = uid;
            channel = null;
            remoteCanvases.clear();
            remoteVideoMuted.clear();
        }
        for (final RtcEngine other : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserOffline(leavingUid, Constants.USER_OFFLINE_QUIT);
                }
            });
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            localAudioMuted = muted;
        }
        return 0;
    }

    /**
     * Stops or restarts sending video; the others in the channel are told. The camera keeps
     * capturing, so the local video state does not change.
     */
    public int muteLocalVideoStream(final boolean muted) {
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (localVideoMuted == muted) return 0;
            localVideoMuted = muted;
            others = othersInChannel();
        }
        for (final RtcEngine other : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserMuteVideo(uid, muted);
                }
            });
        }
        return 0;
    }

    /**
     * Stops or restarts receiving the uid's video.
     */
    public int muteRemoteVideoStream(int remoteUid, boolean muted) {
        synchronized (RtcEngine.class) {
            remoteVideoMuted.put(remoteUid, muted);
        }
        return 0;
    }

    private boolean sendsVideo() {
        synchronized (RtcEngine.class) {
            return videoEnabled && !localVideoMuted;
        }
    }

    private List<RtcEngine> othersInChannel() {
        List<RtcEngine> others = new ArrayList<>();
        if (channel == null) return others;
        List<RtcEngine> members = CHANNELS.get(channel);
        if (members != null) {
            for (RtcEngine member : members) {
                if (member != this) others.add(member);
            }
        }
        return others;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
