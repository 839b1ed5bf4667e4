/*
 * Events that VCubeManager sends to its setup callback: remote presence and video changes, the
 * local video stop, and whether engine setup succeeded or failed.
 */
package com.bellavia.android.matching.thirdParty.videoChat

sealed class SubscribeState {
    class OnFirstVideo(val uid: Int = 0, val elapsed: Int = 0) : SubscribeState()
    class Online(val elapsed: Int = 0) : SubscribeState()
    object Offline : SubscribeState()
    class OnVideo(val uid: Int = 0) : SubscribeState()
    class OffVideo(val uid: Int = 0) : SubscribeState()
    object LocalOffline :SubscribeState()
    object Done : SubscribeState()
    class Error(private val exception: Exception? = null) : SubscribeState()
}
