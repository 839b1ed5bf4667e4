/*
 * Contract for a video chat backend: setup with a result callback, connect, disconnect, three mute
 * toggles, local preview and destroy, all taking untyped arguments.
 */
package com.bellavia.android.matching.thirdParty.videoChat

interface VideoChatManager {
    fun setup(videoChatEntity: VideoChatEntity?, callback: (Any?) -> Unit)
    fun connect(value: Any?)
    fun disconnect(value: Any?)
    fun destroy()
    fun switchMuteLocalAudio(value: Any?)
    fun switchMuteLocalVideo(value: Any?)
    fun switchMuteRemoteVideo(value: Any?)
    fun displayLocalStream(value: Any?)
}
