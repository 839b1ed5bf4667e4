/*
 * Stand-in for the Agora video SDK's RtcEngineConfig (see RtcEngine): what RtcEngine.create needs.
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
